/*
 * API-type keys plus a static HTTPS switch that starts as false until setIsNeedHttps changes it.
 */
package com.cyvenor.auto.vod.constant;

public class VodApiTypeConstant {
    public static final String API_TYPE_OTT_PAY_ADDR = "in_ott_pay_addr";

    public static final String API_TYPE_PROXY_OTT_REC = "in_ott_recommend_api_addr";

    public static final String API_TYPE_ODIN_VOD_V2 = "odin_vod_v2_api_addr";
    
    public static final String API_TYPE_AAA = "aaa_api_addr";

    /**
     * Public as well as exposed via the setter, so it can also be assigned directly, and the
     * change applies process-wide.
     */
    public static boolean isNeedHttps = false;

    public static boolean isNeedHttps() {
        return isNeedHttps;
    }

    public static void setIsNeedHttps(boolean isNeedHttps) {
        VodApiTypeConstant.isNeedHttps = isNeedHttps;
    }
}
