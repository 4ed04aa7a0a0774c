/*
 * Reads jump parameters that arrive as a JSON string inside one query parameter of an incoming
 * Uri, and turns them into a typed object with fastjson. The query key comes from BaseJumpParams,
 * and the caller chooses the target class, which need not be a BaseJumpParams subclass. The nested
 * enum lists the in-app destinations, each as a path plus the full Uri string built from it.
 */
package com.cyvenor.auto.local_miscellaneous.jump;

import android.net.Uri;
import android.text.TextUtils;

import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;

/**
 * 外部跳转组件
 *
 */
public class JumpDispatch {

    /**
     * Returns null when the Uri is null, when the parameter is absent or empty, or when parsing
     * throws, so a caller cannot tell these cases apart from the result alone.
     */
    public static <T> T getJumpParams(Uri uri, Class<T> clazz) {
        if ( uri != null ) {
            String params = uri.getQueryParameter(BaseJumpParams.PAGE_JUMP_PARAMS);
            Logger.debug("JumpDispatch", "getData params:" + params);

            if ( !TextUtils.isEmpty(params) ) {
                try {
                    // Any parse failure, such as text that is not valid JSON for clazz, is printed
                    // and swallowed, so the method falls through to null instead of throwing.
                    return JSON.parseObject(params, clazz);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * In every constant, uriData is uriPath appended to one shared scheme-and-host prefix. A new
     * constant must repeat its path exactly in both strings, because nothing derives one from the
     * other.
     */
    public enum JumpUriPath {
        MAIN_PAGE("/main", "mgtv://auto/main"),
        HISTORY_PAGE("/history/main", "mgtv://auto/history/main"),
        SEARCH_PAGE("/search/main", "mgtv://auto/search/main"),
        WEBVIEW_PAGE("/webview/main", "mgtv://auto/webview/main"),
        VOD_PAGE("/vod/detail", "mgtv://auto/vod/detail"),
        PIANKU_PAGE("/pianku/main", "mgtv://auto/pianku/main"),
        LOGIN_PAGE("/user/login", "mgtv://auto/user/login"),
        USER_INFO_PAGE("/user/info", "mgtv://auto/user/info"),
        SETTING_PAGE("/setting/main", "mgtv://auto/setting/main"),
        HISTORY_SETTING_PAGE("/history_setting/main", "mgtv://auto/history_setting/main"),
        FEEDBACK_PAGE("/feedback/main", "mgtv://auto/feedback/main"),
        ABOUT_PAGE("/about/main", "mgtv://auto/about/main"),
        EPG_PAGE("/epg/main", "mgtv://auto/epg/main"),
        PAY_PAGE("/pay/main", "mgtv://auto/pay/main"),
        RECOMMEND_PAGE("/recommend/main", "mgtv://auto/recommend/main"),
        ;

        public final String uriPath;
        public final String uriData;

        JumpUriPath(String uriPath, String uriData) {
            this.uriPath = uriPath;
            this.uriData = uriData;
        }

        public String getUriData() {
            return uriData;
        }

        public String getUriPath() {
            return uriPath;
        }

    }
}
