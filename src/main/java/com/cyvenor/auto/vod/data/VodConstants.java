/*
 * Shared constant values for on-demand and live playback: integer flag values, request keys and
 * values for sorting and preview, play-mode ids, EPG data, show and object type codes, video type
 * codes, link and exit-point types, URL scheme parts, and a low-mode switch taken from the debug
 * feature flag. Several groups reuse the same small numbers, so a value only has meaning next to
 * the field it is compared with.
 */
package com.cyvenor.auto.vod.data;

import app.util2.FeatureFlags;

public class VodConstants {
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;
    public static final String QUALITY_CLICK_EVENT_PT_LIVE = "1"; // 直播
    public static final String QUALITY_CLICK_EVENT_PT_VOD = "0"; // 点播

    /**
     * 排列方式请求参数
     */
    public static final String SORT_MODE_DESC = "desc";
    public static final String SORT_MODE_ASC = "asc";

    /**
     * 试看参数说明
     */
    // 支持试看
    public static final String MPP_PREVIEW_ENABLE = "1";
    // 不支持试看
    public static final int PREVIEW_DISENABLE = 0;
    /**
     * PREVIEW_DISENABLE and PREVIEW_DIS_ENABLE both hold 0, so either name compares equal to the
     * same value; the enabled counterpart is PREVIEW_ENABLE further down, while MPP_PREVIEW_ENABLE
     * is a String "1" rather than an int.
     */
    public static final int PREVIEW_DIS_ENABLE = 0;

    public static final String URL_KEY_SORT = "sort";

    public static final int PLAY_MODE_TYPE_LIST_LOOP = 1; // 列表循环
    public static final int PLAY_MODE_TYPE_SINGLE_TRACK_LOOP = 0; // 单曲循环
    public static final String KEY_AUDIO_PLAY_MOD_NAME = "playMod";
    /**
     * Integer.MAX_VALUE lies far above every other type code in this class, so it cannot collide
     * with them.
     */
    public static final int PRE_LOAD_DATA_TYPE = Integer.MAX_VALUE;
    public static final int EPG_LOAD_MORE_OFFSET = 10;

    /**
     * 播放播控通知type
     */
    public static final String PLAY_ATTMPET_WATCH_FINISH = "10305";// 试看完成

    public static final int PREVIEW_ENABLE = 1;

    //直接链接文件类型
    public static final int AUTH_RESULT_URL_TYPE_VIDEO = 1; //视频类型
    public static final int AUTH_RESULT_URL_TYPE_IMAGE = 2; //图片类型
    public static final int AUTH_RESULT_URL_TYPE_AUDIO = 3; //音频类型

    //视频引导页和点播界面出口
    public static final int OUT_PLAY_TEMPLATE_DYNAMIC = 1; //动态模板
    public static final int OUT_PLAY_PLAYER_HOME = 2; //首页
    public static final int OUT_PLAY_PLAYER = 3; //点播页操作按钮

    /**
     * epg 数据返回的show_type类型
     * 1.横向卡片
     * 2.数字卡片
     */
    public static final int EPG_SHOW_TYPE_HORIZONTAL_CARD = 1;
    public static final int EPG_SHOW_TYPE_DIGITAL_CARD = 2;
    public static final String EPG_SHOW_MODE_NEWS = "4";

    /**
     * 完整性自由组合
     */
    public static final String INTACT_EPISODE = "1";
    public static final String INTACT_SHORT_VIDEO = "2";
    public static final String INTACT_TRAILER = "3";
    public static final String INTACT_TRIVIA = "4";

    /**
     * Jump kinds are the strings "1" to "3"; VideoCollItemModel.getJumpKind returns "2", the same
     * value as JUMP_KIND_CLIP.
     */
    public static final String JUMP_KIND_PART = "1";
    public static final String JUMP_KIND_CLIP = "2";
    public static final String JUMP_KIND_PL = "3";

    /**
     * 详情类型
     */
    public static final int DATATYPE_ESPISODE = 1; //选集

    public static final int EPG_DATA_TYPE_ESPISODE = 1; //选集
    public static final int EPG_DATA_TYPE_TRICKS = 2; // 剧情滑块
    public static final int EPG_DATA_TYPE_COLL_LIST = 9; // 花絮
    public static final int EPG_DATA_TYPE_LIKE = 8; // 猜你喜欢
    public static final int EPG_DATA_TYPE_PLAY_LIST = 3; // 播单
    public static final int EPG_DATA_TYPE_CUT_PL = 13; //精剪播单
    public static final int EPG_DATA_TYPE_VIP = 14; //影院级，猜你喜欢

    /**
     * Hex literals: 0xa is 10, 0x9 is 9, 0x1 is 1 and 0xb is 11.
     */
    public static final int VIDEO_TYPE_PREFACE = 0xa; // 正片前片花
    public static final int VIDEO_TYPE_SIDE_STORY = 0x9; // 番外彩蛋
    public static final int VIDEO_TYPE_EPISODE = 0x1; // 剧集
    public static final int VIDEO_TYPE_EGGS = 0xb; // 正片后片花/彩蛋视频

    /**
     * 0xc is 12 and 0x8 is 8; the latter equals EPG_DATA_TYPE_LIKE, so the two cannot be told
     * apart by value alone.
     */
    public static final int EPG_SHOW_TYPE_VERTICAL_CARD = 0xc;
    public static final int EPG_TYPE_RELATE = 0x8;
    public static final int OBJECT_TYPE_RELATIVE_LIST = 1; //相关推荐
    public static final int OBJECT_TYPE_LIKE_LIST = 2; //猜你喜欢
    public static final int OBJECT_TYPE_VIDOE_LIST = 3; //正片视频
    public static final int OBJECT_TYPE_COLL_LIST = 4; //花絮
    public static final int OBJECT_TYPE_VIP_LIST = 5; //精彩内容

    public static final int OBJECT_TYPE_PL_LIST = 6; //播单列表

    public static final String IMGOTV_SCHEMA = "imgotv";
    public static final String SCHEMA_COUPON_HOST = "coupon";
    public static final String SCHEMA_PAY_HOST = "store";
    public static final String SCHEME_CLOSE = "close";
    public static final String VIP_ENTRY_PLACE_AUTO_DRIVE = "36";

    /**
     * Fixed from FeatureFlags.debug when this class is initialised, or at compile time if that
     * flag is itself a constant; being static final, it does not follow any later change to the
     * flag.
     */
    public static final boolean IS_LOW_MODE = FeatureFlags.debug;
}
