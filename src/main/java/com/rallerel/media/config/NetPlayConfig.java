/*
 * Holds player settings from the server in two forms. The static fields are process-wide switches;
 * they are volatile so a value written on one thread is seen on others, and they can be set
 * directly or, for the flow-report mode, through its setter. The instance fields describe one
 * playback and keep -1 (addrinfo_type null) for any value the server did not send.
 */
package com.rallerel.media.config;

/**
 * Network and decoding settings that the server hands to the player; -1 leaves a player default.
 * The static switches hold process-wide values (0 unset, 9 off).
 */
public class NetPlayConfig {
    public static volatile int sConfigFastMode;
    public static volatile int sConfigP2pHttpDns;
    public static volatile int sConfigMgtvMediaCodec;
    public static volatile int sFlowReportMode;
    public static volatile boolean sWanosAudioInnerEnable;
    public static volatile boolean sCodecSWRenderOpen;
    public static volatile boolean sAACExAudioEnable;
    /**
     * Starts as an empty string, so getPrst returns "" rather than null before anything is set.
     */
    public static volatile String sPrst = "";

    /**
     * Each instance field is public and read by the player as is; no range checks are made here.
     */
    public int accurate_seek = -1;
    public int ts_not_skip = -1;
    public int load_retry_time = -1;
    public int weak_net_speed = -1;
    public int open_timeout = -1;
    public int rw_timeout = -1;
    public int buffer_timeout = -1;
    public int datasource_async = -1;
    public int dns_family_type = -1;
    public String addrinfo_type;
    public int addrinfo_timeout = -1;

    public static int getFlowReportMode() {
        return sFlowReportMode;
    }

    public static void setFlowReportMode(int mode) {
        sFlowReportMode = mode;
    }

    public static boolean isWanosAudioInnerEnable() {
        return sWanosAudioInnerEnable;
    }

    public static boolean isCodecSWRenderOpen() {
        return sCodecSWRenderOpen;
    }

    public static boolean isAACExAudioEnable() {
        return sAACExAudioEnable;
    }

    public static String getPrst() {
        return sPrst;
    }

    public String getAddrinfo_type() {
        return addrinfo_type;
    }

    public int getAddrinfo_timeout() {
        return addrinfo_timeout;
    }

    /**
     * Prints every instance field for logs; the static switches are left out.
     */
    @Override
    public String toString() {
        return "NetPlayConfig{accurate_seek=" + accurate_seek + ", ts_not_skip=" + ts_not_skip + ", load_retry_time="
                + load_retry_time + ", weak_net_speed=" + weak_net_speed + ", open_timeout=" + open_timeout
                + ", rw_timeout=" + rw_timeout + ", buffer_timeout=" + buffer_timeout + ", datasource_async="
                + datasource_async + ", dns_family_type=" + dns_family_type + ", addrinfo_type=" + addrinfo_type
                + ", addrinfo_timeout=" + addrinfo_timeout + "}";
    }
}
