/*
 * Builds paging parameters for an EPG list request from a jump path. combineParams adds the common
 * params first, then every query pair found in mPath. Object type 2 also gets show type, MAC, UUID
 * and app version from ConfigManager. The page number and page size follow only when they are
 * positive, and a sort direction is always sent. Callers page forward with addPageNum and call
 * combineParams again.
 */
package com.cyvenor.auto.vod.data.paramers;

import app.config.ConfigManager;
import app.util3.StringUtils2;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.net.MalformedURLException;
import java.net.URL;

public class EpgInfoParameter extends CommonParams{
    public static final String TAG = "EpgInfoParameter";

    public static final String PAGE_NUM = "pageNo";
    public static final String PAGE_SIZE = "pageSize";
    public static final String PART_ID = "partId";
    public static final String SHOW_TYPE = "showtype";
    public static final String C_TYPE = "ctype";
    public static final String PID = "pid";

    public static final String KEY_UUID = "uid";
    public static final String KEY_MAC_ID = "mac";
    public static final String KEY_AVER = "aver";

    public final int NOT_SHOW_SINGLE = 5;
    public final int SHOW_SINGLE = 3;

    public final String STR_SYMBOL_EQUALS = "=";
    public final String STR_SYMBOL_AND = "&";
    public final String STR_SYMBOL_SYMBLO = "?";

    public int mPageNum;
    public int mPageSize;

    public int mShowType ;

    public int mObjectType = SHOW_SINGLE;

    /**
     * Full URL whose query string is copied into the request; a null path skips that step.
     */
    public String mPath; // 提供跳转的 path

    public boolean mSortAsc; // true: 正序

    public EpgInfoParameter(String path, int objectType) {
        this.mPath = path;
        this.mObjectType = objectType;
    }

    /**
     * Splits the query on "&" and each pair on "=". For "a=1&b=&c" it puts a="1", b="" and c="",
     * since String.split drops the trailing empty part of "b=". A pair like "x=1=2" splits into
     * three parts and is skipped. A malformed URL is printed and ignored, leaving only the other
     * parameters.
     */
    private void parseDispatchUrl(String mPath) {
        try {
            URL linkUrl = new URL(mPath);
            String mapStr = linkUrl.getQuery();
            if (!StringUtils2.isEmpty(mapStr)) {
                String[] mapStringArr = mapStr.split(STR_SYMBOL_AND);
                for (String mapString : mapStringArr) {
                    String[] arr = mapString.split(STR_SYMBOL_EQUALS);
                    if (arr.length == 2) {
                        put(arr[0], arr[1]);
                    } else if (arr.length == 1) {
                        put(arr[0], ""); // 防止只有一个，表达式没有 “=”，导致后面赋值异常
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        if (mPath != null) {
            parseDispatchUrl(mPath);
        }

        // Only object type 2 sends the show type and the device and app identity values.
        if (mObjectType == 2) {
            put(SHOW_TYPE, mShowType);
            put(KEY_MAC_ID, ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress());
            put(KEY_UUID, ConfigManager.getInstance().getUuid());
            put(KEY_AVER, ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        }

        // The default of 0 leaves pageNo out, so the server's own default applies.
        if (mPageNum > 0) {
            put(PAGE_NUM, mPageNum);
        }
        if (mPageSize > 0) {
            put(PAGE_SIZE, mPageSize);
        }

        // sort is always present: "asc" when mSortAsc is true, otherwise "desc", which is also the
        // default.
        put("sort", mSortAsc ? "asc" : "desc") ;

        return this;
    }

    public int getPageNum() {
        return mPageNum;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public String getPlId() {
        return mPlId;
    }

    public void setPlId(String plId) {
        mPlId = plId;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setSortAsc(boolean sortAsc) {
        mSortAsc = sortAsc;
    }

    /**
     * Advances to the next page; the new value is sent on the next combineParams call.
     */
    public void addPageNum() {
        mPageNum++;
    }

    public String mPlId;

}
