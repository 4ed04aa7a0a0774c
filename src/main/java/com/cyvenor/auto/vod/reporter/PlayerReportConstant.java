/*
 * String codes for playback and CDN report fields: a fixed bid, act names for playback events, and
 * numeric-string groups for ad presence, play type, play behaviour, scenario, trial source, play
 * state, pay and fullscreen. It holds only constants and no logic. The same text appears in
 * several groups, e.g. "2" is PLAYER_TPT_LIVE, PLAYER_CF_YGP and PLAYER_NOT_FULL, so a value means
 * nothing without the field it is written to.
 */
package com.cyvenor.auto.vod.reporter;

public class PlayerReportConstant {
    //播放日志数据联级上报定义
    //bid固定值
    public static final String PLAYER_BID = "3.1.1";

    //act类型
    public static final String PLAYER_ACT_PV = "pv";
    public static final String PLAYER_ACT_PLAY = "play";
    public static final String PLAYER_ACT_HEART_BEAT = "heartbeat";
    public static final String PLAYER_ACT_DRAG = "drag";
    public static final String PLAYER_ACT_BUFFER = "buffer";
    public static final String PLAYER_ACT_STOP = "stop";
    public static final String PLAYER_ACT_SWITCH = "switch";


    //是否带广告
    public static final String PLAYER_WITHOUT_AD = "0";
    public static final String PLAYER_WITH_AD = "1";

    /**
     * These overlap with PLAYER_WITH_AD, PLAYER_CF_ZP and others that are also "1"; only the
     * target field tells them apart.
     */
    public static final String PLAYER_LOT_LOAD = "1";
    public static final String PLAYER_LOT_BACK_LOAD = "2";

    //播放类型
    public static final String PLAYER_PT_VOD = "0";// 点播
    public static final String PLAYER_PT_CAROUSEL = "2";// 轮播
    public static final String PLAYER_PT_NORMAL_LIVE = "1";// 直播
    public static final String PLAYER_PT_LOCALE_LIVE = "4";// 本地直播

    public static final String PLAYER_CF_ZP = "1";
    public static final String PLAYER_CF_YGP = "2";
    public static final String PLAYER_CF_HX = "3";

    //播放行为类型
    public static final String PLAYER_BFTYPE_FIRST = "1";// 首播
    public static final String PLAYER_BFTYPE_NATURE = "2";  // 自然播放
    public static final String PLAYER_BFTYPE_DRAG = "3";// 拖进度播放
    public static final String PLAYER_BFTYPE_OTHER = "4";// 其他情况

    //情景类型
    public static final String PLAYER_CPN_CLPLAY = "1";// 单集播放
    public static final String PLAYER_CPN_PLPLAY = "2";// 播单播放
    public static final String PLAYER_CPN_STARPLAY = "3";// 明星播放
    public static final String PLAYER_CPN_PARTPLAY = "4";// 分块播放
    public static final String PLAYER_CPN_CAROUSEL = "5";// 轮播播放

    //试播来源
    public static final String PLAYER_ISTRY_DEFAULT = "0"; // 默认 非试播
    public static final String PLAYER_ISTRY = "1"; // 本单集试播
    public static final String PLAYER_ISTRY_EXTER = "3"; // 试播

    //播放状态
    public static final String PLAYER_NORMAL = "1";// 播放
    public static final String PLAYER_PRELOAD = "0";// 预加载

    /**
     * The numbering differs from the play-type group: carousel is "3" here, "2" in
     * PLAYER_PT_CAROUSEL and "8" in PLAY_TYPE_MG_CAROUSEL, so carousel codes cannot be swapped
     * between fields.
     */
    public static final String PLAYER_TPT_CAROUSEL = "3"; // 轮播
    public static final String PLAYER_TPT_BACK = "0";
    public static final String PLAYER_TPT_MOVE = "1";
    public static final String PLAYER_TPT_LIVE = "2";// 直播

    //是否免费
    public static final String PLAYER_IS_FREE = "0";

    //是否付费
    public static final String PLAYER_NEED_PAY = "1";



    //全屏播放
    public static final String PLAYER_FULL = "1"; // 全屏

    //非全屏播放
    public static final String PLAYER_NOT_FULL = "2"; // 非全屏

    public static final String PLAY_TYPE_MG_CAROUSEL = "8"; // 轮播

    /**
     * CDN埋点
     */
    //flag
    public static final String CDN_REQUEST_SUCCESS = "0";
    public static final String CDN_REQUEST_FAILURE = "-1";
    //z
    public static final String CDN_REQUEST_FINAL_INVOKE = "1"; //该请求为最终请求反馈上报
    public static final String CDN_REQUEST_NOT_FINAL_INVOKE = "0"; //非最终请求反馈上报

}
