package com.cyvenor.tvos.network.config.api;

/**
 * @Desc 业务类型 以及下发接口中字段
 */
public class ApiTypeConstants {

    // 排行榜、热播榜、得分等数据
    public static final String API_TYPE_PIANKU = "pianku_api_addr";

    // V2直播相关的地址
    public static final String API_TYPE_API_ADDR = "liveapi_api_addr";

    // 历史
    public static final String API_TYPE_HISTORY = "history_api_addr";

    // 广告域名以及Cookie key
    public static final String API_TYPE_AD = "ad_api_addr";

    // proxy ott 地址
    public static final String API_TYPE_PROXY_OTT = "in_ott_api_addr";

    // proxy uni 地址
    public static final String API_TYPE_PROXY_UNI = "in_ott_uni_addr";

    // odin 点播地址
    public static final String API_TYPE_ODIN_VOD = "odin_vod_api_addr";

    // odin 点播地址 v2
    public static final String API_TYPE_ODIN_VOD_V2 = "odin_vod_v2_api_addr";

    // UPyun用户上报地址
    public static final String API_TYPE_PROVIDER = "provider_api_addr";

    // aaa
    public static final String API_TYPE_AAA = "aaa_api_addr";

    // 用户中心支付
    public static final String API_TYPE_USER_PAY = "nuc_api_addr";

    // 搜索
    public static final String API_TYPE_SEARCH = "search_api_addr";

    // apk升级
    public static final String API_TYPE_UPGRADE = "appupdate_api_addr";

    // 反馈
    public static final String API_TYPE_FEEDBACK = "support_api_addr";

    // 推荐
    public static final String API_TYPE_RECOMMEND = "recommend_api_addr";

    // 频道
    public static final String API_TYPE_ODIN_CHANNEL = "odin_channel_api_addr";

    // UPGC
    public static final String API_TYPE_UPGC = "upgc_api_addr";
}
