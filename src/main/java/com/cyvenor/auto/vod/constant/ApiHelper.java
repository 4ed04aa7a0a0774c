/*
 * Constants only: relative request paths and host names used by the playback APIs, with no logic.
 * The paths carry no leading slash, while the split marker has slashes on both sides. This
 * suggests callers join them to a base address themselves.
 */
package com.cyvenor.auto.vod.constant;

/**
 * 播放使用到的api 域名和路径
 */

public class ApiHelper {

    public static final String API_NAME_VOD_AUTH = "epg5/getVodPlayUrl";

    public static final String API_NAME_VOD_AUTH_V2 = "epg5/getVodPlayUrl_v2";

    public static final String API_NAME_VIDEO_INFO_DOMAIN_1 = "ott.video.example";

    public static final String API_NAME_VIDEO_INFO_DOMAIN_2 = "rc.video.example";

    public static final String API_NAME_VIDEO_INFO_SPLIT = "/ott/v2/";

    public static final String API_NAME_CLIP_ATTACH_INFO = "tvapp/detail/getclipfuseplaylist";

    public static final String CHANNEL_HOME_DATA_INDEX_URL = "channel/index";

    public static final String CHANNEL_HOME_RECOMMEND_URL = "ott/user";

    public static final String CHANNEL_HOME_TAG_URL = "rider/channel-tag";

    public static final String CHANNEL_HOME_UPGC_URL = "upgc/recommend";

    public static final String API_VIDEO_SOURCE = "video/source";

    public static final String API_CLIENT_COUPON_USE = "client/coupon_use";

    public static final String API_CLIENT_VIP_PUT = "inottpay/client/vip/put";

    /**
     * Same value as VodApiTypeConstant.API_TYPE_AAA. Both name one API-type key, so changing one
     * without the other would make them differ.
     */
    public static final String API_TYPE_AAA = "aaa_api_addr";

    public static final String VOD_VIDOE_INFO_PATH = "video/info";
}
