/*
 * Keeps the signed-in user's profile and VIP data in two places: as values on the UserInfo2
 * parameter provider held by ConfigManager, and in the user_info preference group. init restores
 * the in-memory values from preferences. The cache methods write both copies. checkUserInfo
 * refreshes the data from the network when a ticket exists, and logout clears both copies and
 * broadcasts within this app. Each method that touches the provider casts it to UserInfo2, so the
 * provider must be of that type.
 */
package com.cyvenor.auto.usr;

import android.content.Intent;
import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.info.UserInfo2;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.config.provider.TokenProvider;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.usr.net.FlavorRequestAdapter;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.TicketUser;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.model.Vipinfo;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public class UserCenter {
    public static final String LOGIN_VALID = "0";

    public static void init() {
        // current_user holds the whole UserInfo as JSON, as written by cacheUserInfo. When it is
        // empty, memory is left as it is.
        String currentUser = PreferenceStore.getString("user_info", "current_user", "");
        if (!TextUtils.isEmpty(currentUser)) {
            UserInfo userInfo = JSON.parseObject(currentUser, UserInfo.class);
            sync2Memory(userInfo);
        }
        String vipInfo = PreferenceStore.getString("user_info", "vip_info", "");
        IVipInfo vipinfo;
        if (!TextUtils.isEmpty(vipInfo)) {
            vipinfo = JSON.parseObject(vipInfo, Vipinfo.class);
        } else {
            // Without a stored vip_info JSON, this adapter reads the separate keys written by
            // cacheUserVipInfo, each defaulting to "0", and isInvalid is always false.
            vipinfo = new IVipInfo() {
                @Override
                public String getMppVipEndDate() {
                    return PreferenceStore.getString("user_info", "vipinfo_mpp_vip_end_date", "0");
                }

                @Override
                public String getOttVipEndDate() {
                    return PreferenceStore.getString("user_info", "vipinfo_ott_vip_end_date", "0");
                }

                @Override
                public String getVipLevel() {
                    return PreferenceStore.getString("user_info", "vipinfo_vip_id", "0");
                }

                @Override
                public boolean isInvalid() {
                    return false;
                }

                @Override
                public String isVip() {
                    return PreferenceStore.getString("user_info", "vipinfo_is_vip", "0");
                }
            };
        }
        // Runs after sync2Memory, so VIP values from the separate keys overwrite those copied from
        // current_user's embedded vipinfo.
        syncVipInfo2Memory(vipinfo);
    }

    /**
     * A non-empty ticket from the wrapper is copied onto the user before caching, so sync2Memory
     * stores it. A null wrapper or a null user caches nothing.
     */
    public static void cacheTicketUserInfo(TicketUser ticketUser) {
        if (ticketUser != null) {
            UserInfo userinfo = ticketUser.getUserinfo();
            String ticket = ticketUser.getTicket();
            if (!TextUtils.isEmpty(ticket) && userinfo != null) {
                userinfo.setTicket(ticket);
            }
            if (userinfo != null) {
                cacheUserInfo(userinfo);
            }
        }
    }


    /**
     * Requires a non-null userInfo. Memory is updated first and then the full JSON is saved. The
     * embedded vipinfo is also stored under the separate VIP keys, so init can rebuild it later.
     */
    public static void cacheUserInfo(UserInfo userInfo) {
        sync2Memory(userInfo);
        PreferenceStore.put("user_info", "current_user", (Object) JSON.toJSONString(userInfo));
        Vipinfo vipinfo = userInfo.getVipinfo();
        if (vipinfo != null) {
            cacheUserVipInfo(vipinfo);
        }
    }

    /**
     * vipInfo must be non-null. The strings stored here are what init's fallback adapter returns
     * on the next start.
     */
    public static void cacheUserVipInfo(IVipInfo vipInfo) {
        syncVipInfo2Memory(vipInfo);
        PreferenceStore.put("user_info", "vipinfo_vip_id", (Object) vipInfo.getVipLevel());
        PreferenceStore.put("user_info", "vipinfo_mpp_vip_end_date", (Object) vipInfo.getMppVipEndDate());
        PreferenceStore.put("user_info", "vipinfo_ott_vip_end_date", (Object) vipInfo.getOttVipEndDate());
        PreferenceStore.put("user_info", "vipinfo_is_vip", (Object) vipInfo.isVip());
    }

    public static void checkUserInfo(final UserInfoCallBack callBack) {

        UserInfo2 tokenProvider = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        // Without a ticket no request is made, and the callback never fires.
        if (!tokenProvider.hasTicket()) {
            return;
        }
        final String ticket = tokenProvider.getValue("ticket");
        // The result is cached and the callback notified only on success with a non-null result. A
        // failure is reported under a fixed error code, and the callback is not called.
        FlavorRequestAdapter.getInstance().getUserInfoRequest(new TaskCallback<UserInfo>() {
            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                ReportUtils.reportError("04020702", errorObject, s);
            }

            @Override
            public void onSuccess(ResultObject<UserInfo> resultObject) {
                UserInfo result = resultObject.getResult();
                if (result != null) {
                    cacheUserInfo(result);
                    if (callBack != null) {
                        callBack.onUserInfoChange();
                    }
                }
            }
        }, ticket).execute();
    }


    /**
     * Null input is ignored. The ticket is overwritten even when it is null. The VIP fields here
     * are set only when vipinfo is present, so otherwise the earlier VIP values stay in memory.
     */
    public static void sync2Memory(UserInfo userInfo) {
        if (userInfo != null) {
            TokenProvider tokenProvider = ConfigManager.getInstance().getParamProvider();
            String ticket = userInfo.getTicket();
            UserInfo2 userInfo2 = (UserInfo2) tokenProvider;
            userInfo2.putValue("ticket", ticket);
            Vipinfo vipinfo = userInfo.getVipinfo();
            if (vipinfo != null) {
                userInfo2.putValue("vipExpiretime", vipinfo.getVip_end_time());
                userInfo2.putValue("vipinfo_mpp_vip_end_date", vipinfo.getMppVipEndDate());
                userInfo2.putValue("vipinfo_ott_vip_end_date", vipinfo.getOttVipEndDate());
                userInfo2.putValue("vipinfo_vip_id", vipinfo.getVipLevel());
            }
            userInfo2.putValue("mobile", userInfo.getMobile());
            userInfo2.putValue("avatar", userInfo.getAvatar());
            userInfo2.putValue("nickname", userInfo.getNickname());
            userInfo2.putValue("uuid", userInfo.getUuid());
            userInfo2.putValue("email", userInfo.getEmail());
            userInfo2.putValue("loginaccount", userInfo.getLoginaccount());
            userInfo2.putValue("firsttime", userInfo.getFirsttime());
            userInfo2.putValue("rtype", userInfo.getRtype());
            userInfo2.putValue("wechat_type", userInfo.getWechat_type());
            // Concatenating with a string stores logintype as text, so 2 becomes "2".
            userInfo2.putValue("logintype", "" + userInfo.getLogintype());
            userInfo2.putValue("relate_mobile", userInfo.getRelate_mobile());

        }
    }


    /**
     * Unlike sync2Memory, this also sets vipinfo_is_vip and has no null check, so vipInfo must be
     * non-null.
     */
    public static void syncVipInfo2Memory(IVipInfo vipInfo) {
        TokenProvider tokenProvider = ConfigManager.getInstance().getParamProvider();
        String vipLevel = vipInfo.getVipLevel();
        UserInfo2 userInfo2 = (UserInfo2) tokenProvider;
        userInfo2.putValue("vipinfo_vip_id", vipLevel);
        userInfo2.putValue("vipinfo_mpp_vip_end_date", vipInfo.getMppVipEndDate());
        userInfo2.putValue("vipinfo_ott_vip_end_date", vipInfo.getOttVipEndDate());
        userInfo2.putValue("vipinfo_is_vip", vipInfo.isVip());
    }

    public static void logout() {
        UserInfo2 userInfo2 = (UserInfo2) ConfigManager.getInstance().getParamProvider();
        // Memory is reset and the preference group is cleared, so a later init finds no user.
        // setPackage limits the logout broadcast to receivers in this app's own package.
        userInfo2.reset();
        PreferenceStore.clear("user_info");
        Intent intent = new Intent("com.cyvenor.auto.user.logout");
        intent.setPackage(AppContextHolder.getContext().getPackageName());
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /**
     * Called by checkUserInfo only after a freshly fetched user has been cached.
     */
    public interface UserInfoCallBack {
        void onUserInfoChange();
    }
}
