/*
 * Groups fixed report strings into nested constant classes: page names, click position codes
 * written as numeric strings, and one top-level key value.
 */
package com.cyvenor.auto.local_miscellaneous.report;

public class ReportConstant {

    /**
     * Page names are sent as-is, so changing a literal changes what every caller reports for that
     * page. As compile-time constants they are inlined into callers, which must be recompiled to
     * pick up a change.
     */
    public static final class PageName {

        /**
         * The only page name here with the auto_ prefix.
         */
        public static final String PAGE_BOOT = "auto_boot";

        //****************播放相关****************
        public static final String PAGE_VODPLAY_NAME = "v_play";

        /**
         * Values mix underscore-separated prefixes with camelCase suffixes; keep the exact
         * spelling, since nothing here normalizes case.
         */
        public static final String PAGE_VOD_CAR_MOD_NAME = "v_carModPlay";

        //****************剧集列表****************
        public static final String PAGE_PIANKU_NAME = "list_index";
        public static final String PAGE_RECOMMEND_NAME = "rec_carRecList";
        public static final String PAGE_CHANNEL_NAME = "ch_channel";
        public static final String PAGE_CHANNEL_HISTORY = "user_history";

        //****************登录相关****************
        //密码登录
        public static final String PAGE_LOGIN_PWD_NAME = "login_keychainPassword";

        //短信登录
        public static final String PAGE_LOGIN_SMS_NAME = "login_certification";

        //扫码登录
        public static final String PAGE_LOGIN_SCAN_NAME = "login_QRcodeIpad";

        //****************用户相关****************
        public static final String PAGE_MY_NAME = "user_my";
        /**
         * Several names share the user_ prefix, including PAGE_CHANNEL_HISTORY and PAGE_MY_NAME,
         * so a prefix test alone does not pick out the settings or feedback pages.
         */
        public static final String PAGE_USER_SETTING_NAME = "user_setting";
        public static final String PAGE_USER_ABOUT_NAME = "user_about";
        public static final String PAGE_USER_FEEDBACK_NAME = "user_feedback";
        public static final String PAGE_USER_FEEDBACK_COMPLETE_NAME = "user_feedbackSucc";
        public static final String PAGE_USER_FEEDBACK_DETAIL_NAME = "user_fbDetail";

        //****************其他****************
        //支付界面
        public static final String PAGE_PAY_NAME = "vip_orderDetails";
        //搜索
        public static final String PAGE_SEARCH_NAME = "so_search";
        //搜索结果
        public static final String PAGE_SEARCH_RESULT_NAME = "so_result";

        //****************每周免费****************
        //每周免费-长片
        public static final String PAGE_EPG_LONG_FILM = "sel_longFilm";
        //每周免费-短片
        public static final String PAGE_EPG_SHORT_FILM = "sel_shortFilm";

    }

    // 上报全局参数中的点位位置值
    public static final class ClickCode {

        //搜索推荐词
        public static final String CODE_CLICK_SEARCH_SUGGEST = "9";

        //搜索-历史记录
        public static final String CODE_CLICK_SEARCH_HISTORY = "10";

        //搜索结果
        public static final String CODE_CLICK_SEARCH_RESULT = "11";

        //点击看片库中的任意筛选条件
        public static final String CODE_CLICK_PIANKU_CHOOSE = "12";

        //点击看片库筛选结果实体位
        public static final String CODE_CLICK_PIANKU_CHOOSE_RESULT = "13";
        //点击看片库频道名称
        public static final String CODE_CLICK_PIANKU_CHANNEL = "31";

        //点击热词位
        public static final String CODE_CLICK_SEARCH_WORD = "40";

        //点击输入搜索位
        public static final String CODE_CLICK_INPUT = "51";

        //点击清空历史区-删除位
        public static final String CODE_CLICK_CLEAR_HISTORY = "50";

        //点击搜索键盘-搜索按钮
        public static final String CODE_CLICK_SEARCH_ENTER = "52";

        //点击搜索键盘-清空按钮
        public static final String CODE_CLICK_CLEAR_INPUT = "54";
    }

    /**
     * The constant named PAGE_VOD_PLAY_CPID holds the string vid; match on the value, not the
     * name.
     */
    public static final String PAGE_VOD_PLAY_CPID = "vid";

}
