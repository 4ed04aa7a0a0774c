/*
 * Endpoint constants that each report class returns from getReportUrl, one per event type. Each
 * constant holds the same endpoint string, so events are told apart by their logtype and bid
 * parameters rather than by URL.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

public class AutoReportUrl {

    /**
     * Each report refers to its own constant, so editing one changes only that report's
     * destination.
     */
    public static final String AUTO_VV_EVENT_URL = "https://report.example/dispatcher.do";
    public static final String AUTO_PV_EVENT_URL = "https://report.example/dispatcher.do";

    public static final String AUTO_START_EVENT_URL = "https://report.example/dispatcher.do";

    public static final String AUTO_STOP_EVENT_URL = "https://report.example/dispatcher.do";

    public static final String AUTO_SHOW_EVENT_URL="https://report.example/dispatcher.do";

    public static final String AUTO_CLICK_EVENT_URL="https://report.example/dispatcher.do";

    public static final String AUTO_DRAG_EVENT_URL="https://report.example/dispatcher.do";

    public static final String AUTO_BUFFER_EVENT_URL="https://report.example/dispatcher.do";

    public static final String AUTO_HB_EVENT_URL="https://report.example/dispatcher.do";

    /**
     * 播放器打点
     */
    public static final String AUTO_PLAYER_PVV_URL="https://report.example/dispatcher.do";
    public static final String AUTO_PLAYER_PPV_URL="https://report.example/dispatcher.do";
    public static final String AUTO_PLAYER_PERR_URL="https://report.example/dispatcher.do";
    public static final String AUTO_PLAYER_PEND_URL="https://report.example/dispatcher.do";

    /**
     * Returned by CVEventReport.getReportUrl.
     */
    public static final String AUTO_CV_EVENT_URL = "https://report.example/dispatcher.do";

}
