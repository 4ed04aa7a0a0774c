/*
 * Shared player constants. Status values are strings so they can be compared with string status
 * fields, and TIME_MS_UNIT converts seconds to milliseconds.
 */
package com.cyvenor.auto.vod.constant;

/**
 * description：常规播放器用到的常量
 */

public class PlayerConstant {
    public static final String VOD_MODULE = "VodModule";
    public static final String API_STATUS_OK = "200";
    public static final String API_SUCCESS_0 = "0";
    public static final int TIME_MS_UNIT = 1000;
    public static final int PREVIEW_ENABLE = 1;
    public static final int BIT_STREAM_UNKNOWN = -1;
    /**
     * Page-type values 1–3 are distinct, so callers can tell the three page kinds apart by value.
     */
    public static final int PLAYER_PAGE_TYPE_CLIP = 1;
    public static final int PLAYER_PAGE_TYPE_PLAYLIST = 2;
    public static final int PLAYER_PAGE_TYPE_SINGLE = 3;
    public static final int AUTH_RESULT_URL_TYPE_VIDEO = 1;
}
