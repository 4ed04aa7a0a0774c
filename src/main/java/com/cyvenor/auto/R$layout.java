/*
 * Maps layout names to int resource identifiers as 354 public static final int constants and
 * nothing else. The names are sorted as plain strings, and each value is one more than the value
 * before it, so a field's value follows from its position. Nothing changes at runtime and no call
 * order applies, since every member is a compile-time constant.
 */
package com.cyvenor.auto;

/**
 * Declared final so no subclass can add or shadow members. It holds only static fields, so code
 * reads every value through the class name, never through an instance.
 */
public final class R$layout {
    /**
     * This is the start of the range. In Android's 0xPPTTEEEE resource form, 0x7f is the package
     * part and 0x0b is the type part that every field here shares. The low 16 bits are the entry
     * index, here 0. As a decimal int the value is 2131427328, which is below Integer.MAX_VALUE,
     * so every ID in this class is positive.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout = 0x7f0b0002;
    public static final int abc_action_menu_layout = 0x7f0b0003;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_dialog_title_material = 0x7f0b000b;
    public static final int abc_expanded_menu_layout = 0x7f0b000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
    public static final int abc_list_menu_item_icon = 0x7f0b000e;
    public static final int abc_list_menu_item_layout = 0x7f0b000f;
    public static final int abc_list_menu_item_radio = 0x7f0b0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
    public static final int abc_popup_menu_item_layout = 0x7f0b0012;
    public static final int abc_screen_content_include = 0x7f0b0013;
    public static final int abc_screen_simple = 0x7f0b0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
    public static final int abc_screen_toolbar = 0x7f0b0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
    public static final int abc_search_view = 0x7f0b0018;
    public static final int abc_select_dialog_material = 0x7f0b0019;
    public static final int abc_tooltip = 0x7f0b001a;
    /**
     * Entry index 0x1b = 27 comes straight after the 27 abc_ entries at indices 0 to 26. Because
     * the run is gap-free and follows name order, adding or removing any name earlier in the order
     * would shift this value and every later one by one.
     */
    public static final int activity_login_main = 0x7f0b001b;
    /**
     * Suffixes sort as plain strings, not as numbers. _10x3 comes before _12x5, and both come
     * before _1x1, because '0' and '2' sort below 'x' in the character after the shared '1'.
     */
    public static final int activity_login_main_10x3 = 0x7f0b001c;
    public static final int activity_login_main_12x5 = 0x7f0b001d;
    public static final int activity_login_main_1x1 = 0x7f0b001e;
    public static final int activity_login_main_2x1 = 0x7f0b001f;
    public static final int activity_login_main_3x1 = 0x7f0b0020;
    public static final int activity_login_main_8x3 = 0x7f0b0021;
    public static final int activity_login_main_9x16 = 0x7f0b0022;
    /**
     * activity_pay_10x3 at 0x23 comes before activity_pay_main at 0x26 because the digits '1' and
     * '3' sort below 'm'. The main name therefore does not get the lowest index in its group.
     */
    public static final int activity_pay_10x3 = 0x7f0b0023;
    public static final int activity_pay_12x5 = 0x7f0b0024;
    public static final int activity_pay_3x1 = 0x7f0b0025;
    public static final int activity_pay_main = 0x7f0b0026;
    public static final int activity_pay_main_1x1 = 0x7f0b0027;
    public static final int activity_pay_main_2x1 = 0x7f0b0028;
    public static final int activity_pay_main_3x1 = 0x7f0b0029;
    public static final int activity_pay_main_8x3 = 0x7f0b002a;
    public static final int activity_pay_main_9x16 = 0x7f0b002b;
    /**
     * The tab forms fill five consecutive entries, 0x2c to 0x30. The only relation between the
     * base ID and its variants is this ordering, so each variant must be read by its own exact
     * field name.
     */
    public static final int activity_pay_tab = 0x7f0b002c;
    public static final int activity_pay_tab_12x5 = 0x7f0b002d;
    public static final int activity_pay_tab_16x9 = 0x7f0b002e;
    public static final int activity_pay_tab_1x1 = 0x7f0b002f;
    public static final int activity_pay_tab_9x16 = 0x7f0b0030;
    public static final int activity_permission_request = 0x7f0b0031;
    public static final int activity_user_center = 0x7f0b0032;
    public static final int activity_user_center_1x1 = 0x7f0b0033;
    public static final int activity_user_center_2x1 = 0x7f0b0034;
    public static final int activity_user_center_9x16 = 0x7f0b0035;
    /**
     * design_ names start at 0x36 = 54, directly after activity_user_center_9x16 at 0x35. The
     * boundary between prefix families is purely alphabetical, and no gap is reserved between
     * them.
     */
    public static final int design_bottom_navigation_item = 0x7f0b0036;
    public static final int design_bottom_sheet_dialog = 0x7f0b0037;
    public static final int design_layout_snackbar = 0x7f0b0038;
    public static final int design_layout_snackbar_include = 0x7f0b0039;
    public static final int design_layout_tab_icon = 0x7f0b003a;
    public static final int design_layout_tab_text = 0x7f0b003b;
    public static final int design_menu_item_action_area = 0x7f0b003c;
    public static final int design_navigation_item = 0x7f0b003d;
    public static final int design_navigation_item_header = 0x7f0b003e;
    public static final int design_navigation_item_separator = 0x7f0b003f;
    public static final int design_navigation_item_subheader = 0x7f0b0040;
    public static final int design_navigation_menu = 0x7f0b0041;
    public static final int design_navigation_menu_item = 0x7f0b0042;
    public static final int design_text_input_password_icon = 0x7f0b0043;
    /**
     * dialog_scale sorts after every design_ name because 'i' follows 'e' at the second letter. It
     * sorts before the fragment_ names, which gives it index 0x44 = 68.
     */
    public static final int dialog_scale = 0x7f0b0044;
    public static final int fragment_account_login = 0x7f0b0045;
    public static final int fragment_account_login_2x1 = 0x7f0b0046;
    public static final int fragment_captcha_login = 0x7f0b0047;
    public static final int fragment_captcha_login_2x1 = 0x7f0b0048;
    public static final int fragment_scan_login = 0x7f0b0049;
    public static final int fragment_scan_login_10x3 = 0x7f0b004a;
    public static final int fragment_scan_login_12x5 = 0x7f0b004b;
    public static final int fragment_scan_login_1x1 = 0x7f0b004c;
    public static final int fragment_scan_login_2x1 = 0x7f0b004d;
    public static final int fragment_scan_login_3x1 = 0x7f0b004e;
    public static final int fragment_scan_login_8x3 = 0x7f0b004f;
    /**
     * This name, the lib_ name and the three dialog names after it each take one index, 0x50
     * through 0x55, in strict name order.
     */
    public static final int layout_auto_router_activity = 0x7f0b0050;
    public static final int layout_toast_mgtv_common = 0x7f0b0051;
    public static final int lib_coreplayer_setting_progress_toast = 0x7f0b0052;
    public static final int mgtv_error_dialog = 0x7f0b0053;
    public static final int mgtv_prompt_dialog = 0x7f0b0054;
    public static final int mgtv_tips_dialog = 0x7f0b0055;
    /**
     * 0x7f0b0056 is 2131427414 in decimal, which is how this ID appears when printed as a plain
     * int rather than in hex.
     */
    public static final int notification_action = 0x7f0b0056;
    public static final int notification_action_tombstone = 0x7f0b0057;
    public static final int notification_media_action = 0x7f0b0058;
    public static final int notification_media_cancel_action = 0x7f0b0059;
    public static final int notification_template_big_media = 0x7f0b005a;
    public static final int notification_template_big_media_custom = 0x7f0b005b;
    public static final int notification_template_big_media_narrow = 0x7f0b005c;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b005d;
    public static final int notification_template_custom_big = 0x7f0b005e;
    public static final int notification_template_icon_group = 0x7f0b005f;
    public static final int notification_template_lines_media = 0x7f0b0060;
    public static final int notification_template_media = 0x7f0b0061;
    public static final int notification_template_media_custom = 0x7f0b0062;
    public static final int notification_template_part_chronometer = 0x7f0b0063;
    public static final int notification_template_part_time = 0x7f0b0064;
    /**
     * pay_item_sku and its six suffixed forms fill 0x65 to 0x6b, seven IDs in all. An eighth
     * variant here would push res_ability_activity_limit and everything after it up by one.
     */
    public static final int pay_item_sku = 0x7f0b0065;
    public static final int pay_item_sku_10x3 = 0x7f0b0066;
    public static final int pay_item_sku_12x5 = 0x7f0b0067;
    public static final int pay_item_sku_1x1 = 0x7f0b0068;
    public static final int pay_item_sku_2x1 = 0x7f0b0069;
    public static final int pay_item_sku_3x1 = 0x7f0b006a;
    public static final int pay_item_sku_8x3 = 0x7f0b006b;
    /**
     * res_ names form the largest block, running from 0x6c = 108 to 0xe6 = 230, which is 123
     * constants in a row.
     */
    public static final int res_ability_activity_limit = 0x7f0b006c;
    public static final int res_dialog_setting_type_error_layout = 0x7f0b006d;
    public static final int res_dialog_setting_type_error_layout_1x1 = 0x7f0b006e;
    public static final int res_dialog_setting_type_error_layout_2x1 = 0x7f0b006f;
    /**
     * The episode_item variants run from 0x71 to 0x77, and episode_view lands at 0x78 after them,
     * because _item sorts before _view.
     */
    public static final int res_epg_layout_episode_fragment = 0x7f0b0070;
    public static final int res_epg_layout_episode_item = 0x7f0b0071;
    public static final int res_epg_layout_episode_item_10x3 = 0x7f0b0072;
    public static final int res_epg_layout_episode_item_12x5 = 0x7f0b0073;
    public static final int res_epg_layout_episode_item_1x1 = 0x7f0b0074;
    public static final int res_epg_layout_episode_item_2x1 = 0x7f0b0075;
    public static final int res_epg_layout_episode_item_3x1 = 0x7f0b0076;
    public static final int res_epg_layout_episode_item_9x16 = 0x7f0b0077;
    public static final int res_epg_layout_episode_view = 0x7f0b0078;
    public static final int res_epg_layout_hor_item = 0x7f0b0079;
    public static final int res_epg_layout_hor_item_10x3 = 0x7f0b007a;
    public static final int res_epg_layout_hor_item_12x5 = 0x7f0b007b;
    public static final int res_epg_layout_hor_item_1x1 = 0x7f0b007c;
    public static final int res_epg_layout_hor_item_2x1 = 0x7f0b007d;
    public static final int res_epg_layout_hor_item_3x1 = 0x7f0b007e;
    public static final int res_epg_layout_hor_item_9x16 = 0x7f0b007f;
    public static final int res_epg_layout_hor_view = 0x7f0b0080;
    public static final int res_epg_layout_main = 0x7f0b0081;
    public static final int res_epg_layout_video_list_fragment = 0x7f0b0082;
    /**
     * res_main_ falls between res_epg_ and res_pianku_ because 'm' lies between 'e' and 'p'. Names
     * are compared character by character, so their prefixes never group them any other way.
     */
    public static final int res_main_dialog_setting_type_error_layout = 0x7f0b0083;
    public static final int res_main_dialog_setting_type_error_layout_8x3 = 0x7f0b0084;
    /**
     * choose_layout at 0x85 comes before the _main family because 'c' sorts below 'm'. Each pianku
     * family after it lists its base name first, then its suffixes in string order.
     */
    public static final int res_pianku_layout_choose_layout = 0x7f0b0085;
    public static final int res_pianku_layout_main = 0x7f0b0086;
    public static final int res_pianku_layout_main_10x3 = 0x7f0b0087;
    public static final int res_pianku_layout_main_12x5 = 0x7f0b0088;
    public static final int res_pianku_layout_main_1x1 = 0x7f0b0089;
    public static final int res_pianku_layout_main_2x1 = 0x7f0b008a;
    public static final int res_pianku_layout_main_3x1 = 0x7f0b008b;
    public static final int res_pianku_layout_main_8x3 = 0x7f0b008c;
    public static final int res_pianku_layout_main_9x16 = 0x7f0b008d;
    public static final int res_pianku_layout_poster_item = 0x7f0b008e;
    public static final int res_pianku_layout_poster_item_10x3 = 0x7f0b008f;
    public static final int res_pianku_layout_poster_item_12x5 = 0x7f0b0090;
    public static final int res_pianku_layout_poster_item_1x1 = 0x7f0b0091;
    public static final int res_pianku_layout_poster_item_2x1 = 0x7f0b0092;
    public static final int res_pianku_layout_poster_item_3x1 = 0x7f0b0093;
    public static final int res_pianku_layout_poster_item_8x3 = 0x7f0b0094;
    public static final int res_pianku_layout_poster_item_9x16 = 0x7f0b0095;
    /**
     * The remix_recycleview family ends at _8x3 (0x9c) and has no _9x16 field, unlike the _main
     * and poster_item families just above.
     */
    public static final int res_pianku_layout_remix_recycleview = 0x7f0b0096;
    public static final int res_pianku_layout_remix_recycleview_10x3 = 0x7f0b0097;
    public static final int res_pianku_layout_remix_recycleview_12x5 = 0x7f0b0098;
    public static final int res_pianku_layout_remix_recycleview_1x1 = 0x7f0b0099;
    public static final int res_pianku_layout_remix_recycleview_2x1 = 0x7f0b009a;
    public static final int res_pianku_layout_remix_recycleview_3x1 = 0x7f0b009b;
    public static final int res_pianku_layout_remix_recycleview_8x3 = 0x7f0b009c;
    public static final int res_pianku_layout_sort_item = 0x7f0b009d;
    public static final int res_pianku_layout_sort_item_10x3 = 0x7f0b009e;
    public static final int res_pianku_layout_sort_item_12x5 = 0x7f0b009f;
    public static final int res_pianku_layout_sort_item_1x1 = 0x7f0b00a0;
    public static final int res_pianku_layout_sort_item_2x1 = 0x7f0b00a1;
    public static final int res_pianku_layout_sort_item_3x1 = 0x7f0b00a2;
    /**
     * Fields keep the spellings they have, such as errro and sugest. A rename here must be made
     * everywhere the field is referenced, or those references stop compiling.
     */
    public static final int res_public_dialog_common_errro_layout = 0x7f0b00a3;
    public static final int res_public_layout_abnormal_retry_dialog = 0x7f0b00a4;
    /**
     * A name that is a prefix of another always sorts first. So the base dialog at 0xa4 comes
     * before _1_1 at 0xa5 and _2_1 at 0xa6, and these underscore-digit forms sort by their leading
     * digit like the x forms do.
     */
    public static final int res_public_layout_abnormal_retry_dialog_1_1 = 0x7f0b00a5;
    public static final int res_public_layout_abnormal_retry_dialog_2_1 = 0x7f0b00a6;
    public static final int res_public_layout_error_view = 0x7f0b00a7;
    public static final int res_public_layout_error_view_10x3 = 0x7f0b00a8;
    public static final int res_public_layout_error_view_1x1 = 0x7f0b00a9;
    public static final int res_public_layout_error_view_2x1 = 0x7f0b00aa;
    public static final int res_public_layout_error_view_3x1 = 0x7f0b00ab;
    /**
     * title_top_bar has seven forms, 0xac to 0xb2. The error_view family above has only five,
     * because it has no _12x5 or _8x3 field.
     */
    public static final int res_public_layout_title_top_bar = 0x7f0b00ac;
    public static final int res_public_layout_title_top_bar_10x3 = 0x7f0b00ad;
    public static final int res_public_layout_title_top_bar_12x5 = 0x7f0b00ae;
    public static final int res_public_layout_title_top_bar_1x1 = 0x7f0b00af;
    public static final int res_public_layout_title_top_bar_2x1 = 0x7f0b00b0;
    public static final int res_public_layout_title_top_bar_3x1 = 0x7f0b00b1;
    public static final int res_public_layout_title_top_bar_8x3 = 0x7f0b00b2;
    /**
     * Every field is a compile-time constant, so javac copies the number into each class that
     * reads it. A class compiled against an older value keeps that old number until it is compiled
     * again.
     */
    public static final int res_search_layout_channel_item = 0x7f0b00b3;
    public static final int res_search_layout_channel_item_10x3 = 0x7f0b00b4;
    public static final int res_search_layout_channel_item_12x5 = 0x7f0b00b5;
    public static final int res_search_layout_channel_item_1x1 = 0x7f0b00b6;
    public static final int res_search_layout_channel_item_2x1 = 0x7f0b00b7;
    public static final int res_search_layout_channel_item_3x1 = 0x7f0b00b8;
    public static final int res_search_layout_channel_item_8x3 = 0x7f0b00b9;
    public static final int res_search_layout_main = 0x7f0b00ba;
    public static final int res_search_layout_main_10x3 = 0x7f0b00bb;
    public static final int res_search_layout_main_12x5 = 0x7f0b00bc;
    public static final int res_search_layout_main_1x1 = 0x7f0b00bd;
    public static final int res_search_layout_main_2x1 = 0x7f0b00be;
    public static final int res_search_layout_main_3x1 = 0x7f0b00bf;
    public static final int res_search_layout_main_8x3 = 0x7f0b00c0;
    public static final int res_search_layout_main_9x16 = 0x7f0b00c1;
    /**
     * poster_item has no _12x5 form, so _10x3 at 0xc3 is followed directly by _1x1 at 0xc4.
     */
    public static final int res_search_layout_poster_item = 0x7f0b00c2;
    public static final int res_search_layout_poster_item_10x3 = 0x7f0b00c3;
    public static final int res_search_layout_poster_item_1x1 = 0x7f0b00c4;
    public static final int res_search_layout_poster_item_2x1 = 0x7f0b00c5;
    public static final int res_search_layout_poster_item_3x1 = 0x7f0b00c6;
    public static final int res_search_layout_poster_item_8x3 = 0x7f0b00c7;
    public static final int res_search_layout_search_word_item = 0x7f0b00c8;
    public static final int res_search_layout_search_word_item_10x3 = 0x7f0b00c9;
    public static final int res_search_layout_search_word_item_12x5 = 0x7f0b00ca;
    public static final int res_search_layout_search_word_item_1x1 = 0x7f0b00cb;
    public static final int res_search_layout_search_word_item_2x1 = 0x7f0b00cc;
    public static final int res_search_layout_search_word_item_3x1 = 0x7f0b00cd;
    /**
     * The sugest_item family, 0xce to 0xd4, closes the search names. res_setting_ follows at 0xd5
     * because "search" and "setting" first differ at 'a' versus 't'.
     */
    public static final int res_search_layout_sugest_item = 0x7f0b00ce;
    public static final int res_search_layout_sugest_item_10x3 = 0x7f0b00cf;
    public static final int res_search_layout_sugest_item_12x5 = 0x7f0b00d0;
    public static final int res_search_layout_sugest_item_1x1 = 0x7f0b00d1;
    public static final int res_search_layout_sugest_item_2x1 = 0x7f0b00d2;
    public static final int res_search_layout_sugest_item_3x1 = 0x7f0b00d3;
    public static final int res_search_layout_sugest_item_9x16 = 0x7f0b00d4;
    public static final int res_setting_layout_about = 0x7f0b00d5;
    public static final int res_setting_layout_about_10x3 = 0x7f0b00d6;
    public static final int res_setting_layout_about_12x5 = 0x7f0b00d7;
    public static final int res_setting_layout_about_1x1 = 0x7f0b00d8;
    public static final int res_setting_layout_about_2x1 = 0x7f0b00d9;
    public static final int res_setting_layout_about_3x1 = 0x7f0b00da;
    public static final int res_setting_layout_about_8x3 = 0x7f0b00db;
    /**
     * setting_layout_main has only the 1x1 and 2x1 variants, three IDs from 0xdc to 0xde.
     * play_history_setting below has seven.
     */
    public static final int res_setting_layout_main = 0x7f0b00dc;
    public static final int res_setting_layout_main_1x1 = 0x7f0b00dd;
    public static final int res_setting_layout_main_2x1 = 0x7f0b00de;
    public static final int res_setting_layout_play_history_setting = 0x7f0b00df;
    public static final int res_setting_layout_play_history_setting_10x3 = 0x7f0b00e0;
    public static final int res_setting_layout_play_history_setting_12x5 = 0x7f0b00e1;
    public static final int res_setting_layout_play_history_setting_1x1 = 0x7f0b00e2;
    public static final int res_setting_layout_play_history_setting_2x1 = 0x7f0b00e3;
    public static final int res_setting_layout_play_history_setting_3x1 = 0x7f0b00e4;
    public static final int res_setting_layout_play_history_setting_8x3 = 0x7f0b00e5;
    public static final int res_vodplay_layout_detail_view = 0x7f0b00e6;
    /**
     * This sdk_ name comes before every sdkplayer_ name because '_' (0x5f) sorts below 'p' (0x70)
     * at the fourth character. That places it at 0xe7.
     */
    public static final int sdk_temptaleview_auth_tip_dialog = 0x7f0b00e7;
    /**
     * The sdkplayer_ names span 0xe8 to 0x10c, 37 consecutive IDs from 232 to 268 in entry-index
     * terms.
     */
    public static final int sdkplayer_actionbar_back = 0x7f0b00e8;
    public static final int sdkplayer_back_with_text_layout = 0x7f0b00e9;
    public static final int sdkplayer_back_with_text_layout_12x5 = 0x7f0b00ea;
    public static final int sdkplayer_buffer_layout = 0x7f0b00eb;
    public static final int sdkplayer_buffer_layout_10x3 = 0x7f0b00ec;
    public static final int sdkplayer_buffer_layout_2x1 = 0x7f0b00ed;
    public static final int sdkplayer_buffer_layout_3x1 = 0x7f0b00ee;
    public static final int sdkplayer_loading_layout = 0x7f0b00ef;
    public static final int sdkplayer_menu_item_view = 0x7f0b00f0;
    public static final int sdkplayer_menu_layout = 0x7f0b00f1;
    public static final int sdkplayer_menu_tab_view = 0x7f0b00f2;
    /**
     * There are three cur_tip_view forms, 0xf3 to 0xf5: the base first, then _reverse and _touch
     * in letter order.
     */
    public static final int sdkplayer_playback_cur_tip_view = 0x7f0b00f3;
    public static final int sdkplayer_playback_cur_tip_view_reverse = 0x7f0b00f4;
    public static final int sdkplayer_playback_cur_tip_view_touch = 0x7f0b00f5;
    /**
     * The touch_audio, touch_full and touch_little families follow in that letter order.
     * touch_little has a single ID, 0x103, with no suffixed forms.
     */
    public static final int sdkplayer_playback_layout_touch_audio = 0x7f0b00f6;
    public static final int sdkplayer_playback_layout_touch_audio_10x3 = 0x7f0b00f7;
    public static final int sdkplayer_playback_layout_touch_audio_1x1 = 0x7f0b00f8;
    public static final int sdkplayer_playback_layout_touch_audio_2x1 = 0x7f0b00f9;
    public static final int sdkplayer_playback_layout_touch_audio_3x1 = 0x7f0b00fa;
    public static final int sdkplayer_playback_layout_touch_audio_8x3 = 0x7f0b00fb;
    public static final int sdkplayer_playback_layout_touch_full = 0x7f0b00fc;
    public static final int sdkplayer_playback_layout_touch_full_10x3 = 0x7f0b00fd;
    public static final int sdkplayer_playback_layout_touch_full_1x1 = 0x7f0b00fe;
    public static final int sdkplayer_playback_layout_touch_full_2x1 = 0x7f0b00ff;
    public static final int sdkplayer_playback_layout_touch_full_3x1 = 0x7f0b0100;
    public static final int sdkplayer_playback_layout_touch_full_8x3 = 0x7f0b0101;
    public static final int sdkplayer_playback_layout_touch_full_9x16 = 0x7f0b0102;
    public static final int sdkplayer_playback_layout_touch_little = 0x7f0b0103;
    public static final int sdkplayer_playback_title_view = 0x7f0b0104;
    public static final int sdkplayer_playback_title_view_10x3 = 0x7f0b0105;
    public static final int sdkplayer_playback_title_view_12x5 = 0x7f0b0106;
    public static final int sdkplayer_playback_title_view_1x1 = 0x7f0b0107;
    public static final int sdkplayer_playback_title_view_2x1 = 0x7f0b0108;
    public static final int sdkplayer_playback_title_view_3x1 = 0x7f0b0109;
    public static final int sdkplayer_playback_title_view_8x3 = 0x7f0b010a;
    public static final int sdkplayer_playback_title_view_9x16 = 0x7f0b010b;
    public static final int sdkplayer_title_back = 0x7f0b010c;
    /**
     * The select_dialog_ names at 0x10d to 0x10f sit between sdkplayer_ and skin_, because "sel"
     * sorts after "sdk" and before "ski".
     */
    public static final int select_dialog_item_material = 0x7f0b010d;
    public static final int select_dialog_multichoice_material = 0x7f0b010e;
    public static final int select_dialog_singlechoice_material = 0x7f0b010f;
    /**
     * There are seven skin_ constants, 0x110 to 0x116. skin_alert_dialog comes before its
     * _button_bar and _title forms because a prefix sorts first.
     */
    public static final int skin_alert_dialog = 0x7f0b0110;
    public static final int skin_alert_dialog_button_bar = 0x7f0b0111;
    public static final int skin_alert_dialog_title = 0x7f0b0112;
    public static final int skin_select_dialog = 0x7f0b0113;
    public static final int skin_select_dialog_item = 0x7f0b0114;
    public static final int skin_select_dialog_multichoice = 0x7f0b0115;
    public static final int skin_select_dialog_singlechoice = 0x7f0b0116;
    /**
     * The single support_ entry at 0x117 = 279 separates the skin_ and ui_ families.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0b0117;
    /**
     * ui_ names span 0x118 to 0x13a, 35 IDs. The feedback names mix _2_1 and _10_3 styles with the
     * x style used elsewhere, and each spelling is its own field.
     */
    public static final int ui_feedback_all_list_activity = 0x7f0b0118;
    public static final int ui_feedback_all_list_activity_2_1 = 0x7f0b0119;
    public static final int ui_feedback_all_list_horizon_activity = 0x7f0b011a;
    public static final int ui_feedback_complete_activity = 0x7f0b011b;
    public static final int ui_feedback_complete_activity_1_1 = 0x7f0b011c;
    public static final int ui_feedback_complete_activity_2_1 = 0x7f0b011d;
    public static final int ui_feedback_complete_horizon_activity = 0x7f0b011e;
    /**
     * _10_3 sorts before _12_5, and both before _3_1, in the same string order as the x-style
     * names. That gives them 0x11f, 0x120 and 0x121.
     */
    public static final int ui_feedback_complete_horizon_activity_10_3 = 0x7f0b011f;
    public static final int ui_feedback_complete_horizon_activity_12_5 = 0x7f0b0120;
    public static final int ui_feedback_complete_horizon_activity_3_1 = 0x7f0b0121;
    public static final int ui_feedback_list_activity = 0x7f0b0122;
    public static final int ui_feedback_list_activity_2_1 = 0x7f0b0123;
    public static final int ui_feedback_list_horizon_activity = 0x7f0b0124;
    public static final int ui_main_layout_channel_fragment = 0x7f0b0125;
    public static final int ui_main_layout_channel_horizon_fragment = 0x7f0b0126;
    public static final int ui_main_layout_history_fragment = 0x7f0b0127;
    public static final int ui_main_layout_history_horizon_activity = 0x7f0b0128;
    public static final int ui_main_layout_history_horizon_activity_12x5 = 0x7f0b0129;
    public static final int ui_main_layout_main_activity = 0x7f0b012a;
    public static final int ui_main_layout_main_activity_1_1 = 0x7f0b012b;
    public static final int ui_main_layout_main_activity_9_16 = 0x7f0b012c;
    public static final int ui_main_layout_main_horizon_activity = 0x7f0b012d;
    public static final int ui_main_layout_main_horizon_activity_12x5 = 0x7f0b012e;
    /**
     * This field's name contains _or_, but it still holds one ID, 0x12f, like every other field.
     */
    public static final int ui_main_layout_main_horizon_activity_3_1_or_10_3 = 0x7f0b012f;
    /**
     * myinfo_fragment appears here only in suffixed forms, 0x130 to 0x133, with no field for the
     * base name.
     */
    public static final int ui_main_layout_myinfo_fragment_10x3 = 0x7f0b0130;
    public static final int ui_main_layout_myinfo_fragment_12x5 = 0x7f0b0131;
    public static final int ui_main_layout_myinfo_fragment_3x1 = 0x7f0b0132;
    public static final int ui_main_layout_myinfo_fragment_8x3 = 0x7f0b0133;
    /**
     * The privacy_policy_dialog family runs from the base at 0x134 through _1_1, _2_1, _3x1 and
     * _8_3. Within it, only the leading digit after the underscore decides the order.
     */
    public static final int ui_main_layout_privacy_policy_dialog = 0x7f0b0134;
    public static final int ui_main_layout_privacy_policy_dialog_1_1 = 0x7f0b0135;
    public static final int ui_main_layout_privacy_policy_dialog_2_1 = 0x7f0b0136;
    public static final int ui_main_layout_privacy_policy_dialog_3x1 = 0x7f0b0137;
    public static final int ui_main_layout_privacy_policy_dialog_8_3 = 0x7f0b0138;
    public static final int ui_main_layout_recommend_activity = 0x7f0b0139;
    public static final int ui_webview_layout_activity = 0x7f0b013a;
    /**
     * vod_play_ comes ahead of every vodplayer_ name for the same reason as the sdk_ entry above:
     * '_' sorts below 'p'.
     */
    public static final int vod_play_driving_safe_limit_dialog = 0x7f0b013b;
    /**
     * vodplayer_ names run from 0x13c to the end, 38 IDs covering entry indices 316 to 353.
     */
    public static final int vodplayer_audio_detail_view = 0x7f0b013c;
    public static final int vodplayer_coupon_bg_tip_layout = 0x7f0b013d;
    public static final int vodplayer_coupon_dialog_layout = 0x7f0b013e;
    /**
     * dynamic_float, 0x13f to 0x141, comes before dynamic_keyframe_root_touch and dynamic_root
     * because 'f' sorts below 'k', and 'k' below 'r'.
     */
    public static final int vodplayer_dynamic_float = 0x7f0b013f;
    public static final int vodplayer_dynamic_float_10x3 = 0x7f0b0140;
    public static final int vodplayer_dynamic_float_3x1 = 0x7f0b0141;
    public static final int vodplayer_dynamic_keyframe_root_touch = 0x7f0b0142;
    public static final int vodplayer_dynamic_root = 0x7f0b0143;
    public static final int vodplayer_dynamic_root_10x3 = 0x7f0b0144;
    public static final int vodplayer_dynamic_root_12x5 = 0x7f0b0145;
    public static final int vodplayer_dynamic_root_2x1 = 0x7f0b0146;
    public static final int vodplayer_dynamic_root_3x1 = 0x7f0b0147;
    public static final int vodplayer_dynamic_root_8x3 = 0x7f0b0148;
    public static final int vodplayer_dynamic_setting_bg_layout = 0x7f0b0149;
    /**
     * Long names still map to one int each. The value depends only on position, and 0x14a is entry
     * index 330.
     */
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_toast = 0x7f0b014a;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_toast_10x3 = 0x7f0b014b;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_toast_2x1 = 0x7f0b014c;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_toast_3x1 = 0x7f0b014d;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_toast_9x16 = 0x7f0b014e;
    public static final int vodplayer_dynamic_vip_quality_tip = 0x7f0b014f;
    public static final int vodplayer_epg_trysee_layout = 0x7f0b0150;
    public static final int vodplayer_epg_view = 0x7f0b0151;
    public static final int vodplayer_loading_with_touch_tip_layout = 0x7f0b0152;
    public static final int vodplayer_loading_with_touch_tip_layout_10x3 = 0x7f0b0153;
    public static final int vodplayer_loading_with_touch_tip_layout_12x5 = 0x7f0b0154;
    public static final int vodplayer_loading_with_touch_tip_layout_3x1 = 0x7f0b0155;
    public static final int vodplayer_loading_with_touch_tip_layout_8x3 = 0x7f0b0156;
    public static final int vodplayer_loading_with_touch_tip_layout_9x16 = 0x7f0b0157;
    /**
     * next_video_remain_time_tip at 0x158 sorts before the play_tip family because 'n' precedes
     * 'p'.
     */
    public static final int vodplayer_next_video_remain_time_tip = 0x7f0b0158;
    public static final int vodplayer_play_tip_layout = 0x7f0b0159;
    public static final int vodplayer_play_tip_layout_10x3 = 0x7f0b015a;
    public static final int vodplayer_play_tip_layout_2x1 = 0x7f0b015b;
    public static final int vodplayer_play_tip_layout_3x1 = 0x7f0b015c;
    public static final int vodplayer_play_tip_layout_9x16 = 0x7f0b015d;
    public static final int vodplayer_touch_setting_item_view = 0x7f0b015e;
    public static final int vodplayer_touch_setting_radio_item = 0x7f0b015f;
    public static final int vodplayer_touch_setting_ratio_list_layout = 0x7f0b0160;
    /**
     * This is the highest ID, 0x7f0b0161 = 2131427681. Its entry index 0x161 = 353, so indices 0
     * through 353 give exactly one value per field, with no gaps or repeats.
     */
    public static final int vodplayer_touch_setting_view = 0x7f0b0161;
}
