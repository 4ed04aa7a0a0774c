/*
 * Holds a final table of 471 named int constants. The first field holds 2131230727, the last holds
 * 2131231197, and each field is exactly one greater than the one listed before it. The names run
 * in ascending character order down the table, so name order and value order agree from start to
 * end. Every field is static final and set from an int literal, which makes each one a
 * compile-time constant: code that reads it gets the value copied into its own class file, and it
 * can serve as a switch case label. The class keeps no other state and has no method besides an
 * empty constructor.
 */
package com.cyvenor.auto;

/**
 * Declared final, so no subclass can add to or hide any of these names. Every member is static, so
 * code reads the table through the class itself, and an instance made with the public constructor
 * carries no data of its own.
 */
public final class R$drawable {
    /**
     * First and lowest value in the table. Each later field adds exactly one per line, so a
     * field's value is 2131230727 plus its distance in lines from here: the field seven lines down
     * holds 2131230734. A caller compiled against a constant keeps its own copied literal, so
     * editing a value here reaches callers only after they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * These two share a stem and differ only in the numeric suffix, which is just part of the
     * identifier. Their values still step by one, 2131230731 then 2131230732, so the suffix digits
     * have no link to the stored number.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    /**
     * The suffixes 00001 and 00012 skip numbers in the names, yet the values 2131230738 and
     * 2131230739 are adjacent. Values follow listing position only, never any number written
     * inside a name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    /**
     * In each _dark and _light pair here and further down, the names differ only in the last word
     * and d sorts before l. So _dark takes the smaller value: 2131230765 comes before 2131230766.
     */
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    /**
     * A long name changes nothing about the value, which comes from position alone. This field
     * holds 2131230772, which is 45 above the first field, matching its 45-line distance from it.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    /**
     * The scrubber_control_to_pressed fields with suffixes 000 and 005 hold 2131230784 and
     * 2131230785. They come right after scrubber_control_off_mtrl_alpha at 2131230783, because off
     * sorts before to.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    /**
     * abc_tab_indicator_material at 2131230795 precedes abc_tab_indicator_mtrl_alpha at
     * 2131230796. After the shared m, the letter a sorts before t.
     */
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * Last field with the abc_ prefix, holding 2131230809, which is 82 above the first. The next
     * name starts with actionbar_, and because b sorts before c at the second letter, the whole
     * abc_ block comes first.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * actionbar_back and actionbar_back_new show the prefix rule used throughout: a name that is a
     * prefix of another sorts first. So the shorter name takes 2131230810 and the longer one takes
     * 2131230811.
     */
    public static final int actionbar_back = 2131230810;
    public static final int actionbar_back_new = 2131230811;
    public static final int avd_hide_password = 2131230812;
    public static final int avd_show_password = 2131230813;
    /**
     * btn_background_selector, at 2131230814, is the only top-level name starting with btn_. The
     * earlier btn names carry the abc_ prefix and sort inside that block.
     */
    public static final int btn_background_selector = 2131230814;
    /**
     * The design_ group spans six fields, from 2131230815 through 2131230820. design_ic_visibility
     * comes before design_ic_visibility_off under the same shorter-first rule.
     */
    public static final int design_bottom_navigation_item_background = 2131230815;
    public static final int design_fab_background = 2131230816;
    public static final int design_ic_visibility = 2131230817;
    public static final int design_ic_visibility_off = 2131230818;
    public static final int design_password_eye = 2131230819;
    public static final int design_snackbar_background = 2131230820;
    /**
     * dialog_background, at 2131230821, comes before dialog_common_background, at 2131230822,
     * because b is lower than c.
     */
    public static final int dialog_background = 2131230821;
    public static final int dialog_common_background = 2131230822;
    /**
     * ic_ names sort before icon_ names because the underscore, code point 95, is lower than the
     * letter o, code point 111. So ic_unchecked at 2131230830 directly precedes icon_back at
     * 2131230831.
     */
    public static final int ic_avantar = 2131230823;
    public static final int ic_avantar_1x1 = 2131230824;
    public static final int ic_back = 2131230825;
    public static final int ic_checked = 2131230826;
    public static final int ic_close = 2131230827;
    /**
     * ic_launcher_background at 2131230828 and ic_launcher_foreground at 2131230829 are
     * neighbours. Since b comes before f, the background field takes the lower value.
     */
    public static final int ic_launcher_background = 2131230828;
    public static final int ic_launcher_foreground = 2131230829;
    public static final int ic_unchecked = 2131230830;
    public static final int icon_back = 2131230831;
    public static final int icon_install_info = 2131230832;
    public static final int icon_loading_white = 2131230833;
    /**
     * Each plain icon name here is followed by its _rect form, which is longer and starts the same
     * way. For example, icon_mgtv takes 2131230834 and icon_mgtv_rect takes 2131230835.
     */
    public static final int icon_mgtv = 2131230834;
    public static final int icon_mgtv_rect = 2131230835;
    public static final int icon_qq = 2131230836;
    public static final int icon_qq_rect = 2131230837;
    public static final int icon_usb_01 = 2131230838;
    public static final int icon_usb_02 = 2131230839;
    public static final int icon_warning = 2131230840;
    public static final int icon_wechat = 2131230841;
    public static final int icon_wechat_rect = 2131230842;
    public static final int icon_weibo = 2131230843;
    public static final int icon_weibo_rect = 2131230844;
    /**
     * lib_basevie_os_dialog_btn_bg sorts ahead of lib_baseview_child_toast_bg even though both
     * begin with lib_basevie. At the next place, the underscore (code point 95) is lower than w
     * (code point 119). The two hold 2131230845 and 2131230846.
     */
    public static final int lib_basevie_os_dialog_btn_bg = 2131230845;
    public static final int lib_baseview_child_toast_bg = 2131230846;
    /**
     * Five lib_coreplayer_ fields take 2131230847 through 2131230851. progress_icon_volume
     * precedes progress_icon_volume_off by the shorter-first rule.
     */
    public static final int lib_coreplayer_setting_progress_bar = 2131230847;
    public static final int lib_coreplayer_setting_progress_bg = 2131230848;
    public static final int lib_coreplayer_setting_progress_icon_brightness = 2131230849;
    public static final int lib_coreplayer_setting_progress_icon_volume = 2131230850;
    public static final int lib_coreplayer_setting_progress_icon_volume_off = 2131230851;
    /**
     * loading_data_anim at 2131230852 and loading_data_icon at 2131230853 differ only in the last
     * word, and a before i sets their order.
     */
    public static final int loading_data_anim = 2131230852;
    public static final int loading_data_icon = 2131230853;
    /**
     * The login_ group covers ten fields, from 2131230854 to 2131230863. login_userinfo_img_pc_vip
     * precedes login_userinof_bg because, at the first place they differ, f sorts before o.
     */
    public static final int login_ic_refresh = 2131230854;
    public static final int login_icon_default_avatar = 2131230855;
    public static final int login_icon_logout = 2131230856;
    public static final int login_icon_open_vip = 2131230857;
    public static final int login_icon_vip = 2131230858;
    public static final int login_line = 2131230859;
    public static final int login_userinfo_img_all_vip = 2131230860;
    public static final int login_userinfo_img_pc_vip = 2131230861;
    public static final int login_userinof_bg = 2131230862;
    public static final int login_userinof_bg_1x1 = 2131230863;
    /**
     * navigation_empty_icon, at 2131230864, stands alone between the login_ and notification_
     * groups.
     */
    public static final int navigation_empty_icon = 2131230864;
    /**
     * notification_ names fill 2131230865 through 2131230875, which is eleven fields.
     * notify_panel_notification_icon_bg follows at 2131230876 because, after the shared letters
     * notif, the letter i sorts before y.
     */
    public static final int notification_action_background = 2131230865;
    public static final int notification_bg = 2131230866;
    public static final int notification_bg_low = 2131230867;
    public static final int notification_bg_low_normal = 2131230868;
    public static final int notification_bg_low_pressed = 2131230869;
    public static final int notification_bg_normal = 2131230870;
    public static final int notification_bg_normal_pressed = 2131230871;
    public static final int notification_icon_background = 2131230872;
    public static final int notification_template_icon_bg = 2131230873;
    public static final int notification_template_icon_low_bg = 2131230874;
    public static final int notification_tile_bg = 2131230875;
    public static final int notify_panel_notification_icon_bg = 2131230876;
    /**
     * In the pay_ group, pay_ic_btn_refresh at 2131230877 leads pay_icon_vip_all at 2131230878,
     * for the same underscore-before-letter reason seen with ic_ and icon_. Suffixed forms such as
     * _8x3 and _1x1 sit right after their base name.
     */
    public static final int pay_ic_btn_refresh = 2131230877;
    public static final int pay_icon_vip_all = 2131230878;
    public static final int pay_icon_vip_all_8x3 = 2131230879;
    public static final int pay_icon_vip_normal = 2131230880;
    public static final int pay_icon_vip_normal_1x1 = 2131230881;
    public static final int pay_icon_vip_pc = 2131230882;
    public static final int pay_icon_vip_pc_8x3 = 2131230883;
    public static final int pay_img_limit = 2131230884;
    public static final int pay_shape_login = 2131230885;
    public static final int pay_tab = 2131230886;
    /**
     * From here the res_ names are grouped by their second word: epg, feedback, main, pianku,
     * public, search and setting, in that character order. The epg part holds eleven fields, from
     * 2131230887 to 2131230897.
     */
    public static final int res_epg_drawable_episode_item_bg = 2131230887;
    public static final int res_epg_drawable_episode_item_highlight = 2131230888;
    public static final int res_epg_drawable_episode_item_select_bg = 2131230889;
    public static final int res_epg_drawable_hot_item_select = 2131230890;
    public static final int res_epg_drawable_title_bg = 2131230891;
    public static final int res_epg_parent_view_bg = 2131230892;
    public static final int res_epg_scoller_bar_bg = 2131230893;
    public static final int res_epg_tabs_selecter = 2131230894;
    public static final int res_epg_tabs_selecter_3x1 = 2131230895;
    public static final int res_epg_tabs_shape_indicator = 2131230896;
    public static final int res_epg_tabs_shape_indicator_3x1 = 2131230897;
    /**
     * Six feedback fields take 2131230898 through 2131230903.
     */
    public static final int res_feedback_drawable_enable_background = 2131230898;
    public static final int res_feedback_drawable_item_select = 2131230899;
    public static final int res_feedback_drawable_mgtv_icon = 2131230900;
    public static final int res_feedback_drawable_subitem_select_background = 2131230901;
    public static final int res_feedback_drawable_submit_success_icon = 2131230902;
    public static final int res_feedback_drawable_wechat_icon = 2131230903;
    /**
     * The main part has thirty-six fields, from 2131230904 to 2131230939. Within it, button comes
     * before button_12x5, which precedes button_3x1 because 1 sorts before 3. button_pressed
     * follows those because digits sort before letters.
     */
    public static final int res_main_dialog_common_background = 2131230904;
    public static final int res_main_drawable_close_icon = 2131230905;
    public static final int res_main_drawable_main_buy_vip = 2131230906;
    public static final int res_main_drawable_main_disagree = 2131230907;
    public static final int res_main_drawable_main_divider = 2131230908;
    public static final int res_main_drawable_main_history_login = 2131230909;
    public static final int res_main_drawable_main_myinfo_avater = 2131230910;
    public static final int res_main_drawable_main_myinfo_back = 2131230911;
    public static final int res_main_drawable_main_myinfo_button = 2131230912;
    public static final int res_main_drawable_main_myinfo_button_12x5 = 2131230913;
    public static final int res_main_drawable_main_myinfo_button_3x1 = 2131230914;
    public static final int res_main_drawable_main_myinfo_button_pressed = 2131230915;
    public static final int res_main_drawable_main_myinfo_button_unpressed = 2131230916;
    public static final int res_main_drawable_main_myinfo_line = 2131230917;
    public static final int res_main_drawable_main_myinfo_login = 2131230918;
    public static final int res_main_drawable_main_myinfo_login_3x1 = 2131230919;
    public static final int res_main_drawable_main_myinfo_login_button = 2131230920;
    public static final int res_main_drawable_main_myinfo_login_button_pressed = 2131230921;
    public static final int res_main_drawable_main_myinfo_login_button_unpressed = 2131230922;
    public static final int res_main_drawable_main_myinfo_pc_vip = 2131230923;
    public static final int res_main_drawable_main_tab_indicator = 2131230924;
    public static final int res_main_drawable_main_tab_selector = 2131230925;
    public static final int res_main_drawable_main_tab_transparent = 2131230926;
    public static final int res_main_drawable_more_setting_icon = 2131230927;
    public static final int res_main_drawable_myinfo_all_vip = 2131230928;
    public static final int res_main_drawable_panel_all_vip_icon = 2131230929;
    public static final int res_main_drawable_panel_left_search = 2131230930;
    public static final int res_main_drawable_panel_pc_vip_icon = 2131230931;
    /**
     * res_main_drawable_panel_search at 2131230932 follows panel_pc_vip_icon at 2131230931. The
     * left_search form sits earlier, at 2131230930, because l sorts before both p and s.
     */
    public static final int res_main_drawable_panel_search = 2131230932;
    public static final int res_main_drawable_panel_user_unlogin = 2131230933;
    public static final int res_main_drawable_panel_vip_opend = 2131230934;
    public static final int res_main_drawable_panel_vip_unopen = 2131230935;
    public static final int res_main_drawable_playhistory_item_del = 2131230936;
    public static final int res_main_drawable_shape_hint_cancel = 2131230937;
    public static final int res_main_drawable_shape_hint_sure = 2131230938;
    public static final int res_main_drawable_vip_indicator = 2131230939;
    public static final int res_pianku_drawable_icon_choose = 2131230940;
    public static final int res_pianku_drawable_icon_choose_selete = 2131230941;
    public static final int res_pianku_drawable_icon_close = 2131230942;
    public static final int res_pianku_drawable_icon_delete = 2131230943;
    public static final int res_pianku_drawable_icon_poster_bg = 2131230944;
    public static final int res_pianku_drawable_icon_search = 2131230945;
    /**
     * The digits after shape_ sort as text, not as numbers. shape_10 at 2131230946 and shape_12 at
     * 2131230949 both come before shape_4 at 2131230954, because the character 1 is lower than 4.
     */
    public static final int res_pianku_drawable_shape_10 = 2131230946;
    public static final int res_pianku_drawable_shape_10_383a3e = 2131230947;
    public static final int res_pianku_drawable_shape_10_ff4500_2 = 2131230948;
    public static final int res_pianku_drawable_shape_12 = 2131230949;
    public static final int res_pianku_drawable_shape_16_000000 = 2131230950;
    public static final int res_pianku_drawable_shape_16_222329 = 2131230951;
    public static final int res_pianku_drawable_shape_20_1e1f21_000000 = 2131230952;
    public static final int res_pianku_drawable_shape_25_222329 = 2131230953;
    public static final int res_pianku_drawable_shape_4 = 2131230954;
    public static final int res_pianku_drawable_shape_4_383a3e = 2131230955;
    public static final int res_pianku_drawable_shape_6_000000 = 2131230956;
    public static final int res_pianku_drawable_shape_6_1affffff = 2131230957;
    public static final int res_pianku_drawable_shape_6_222329 = 2131230958;
    public static final int res_pianku_drawable_shape_6_ff752e = 2131230959;
    public static final int res_pianku_drawable_sort = 2131230960;
    /**
     * The public part spans 2131230961 to 2131230985, which is twenty-five fields. img_alt2,
     * img_alt3, img_alt4 and img_alt6 take four adjacent values, 2131230967 to 2131230970, even
     * though the name digits skip 5.
     */
    public static final int res_public_app_background = 2131230961;
    public static final int res_public_common_dialog_bg_corner_16 = 2131230962;
    public static final int res_public_common_dialog_bg_corner_20 = 2131230963;
    public static final int res_public_drawable_icon_back = 2131230964;
    public static final int res_public_drawable_icon_back_1x1 = 2131230965;
    public static final int res_public_drawable_icon_back_3x1 = 2131230966;
    public static final int res_public_drawable_img_alt2 = 2131230967;
    public static final int res_public_drawable_img_alt3 = 2131230968;
    public static final int res_public_drawable_img_alt4 = 2131230969;
    public static final int res_public_drawable_img_alt6 = 2131230970;
    /**
     * res_public_drawable_loading at 2131230971 and loading_progress at 2131230972 again show the
     * shorter name taking the lower value.
     */
    public static final int res_public_drawable_loading = 2131230971;
    public static final int res_public_drawable_loading_progress = 2131230972;
    public static final int res_public_drawable_main_bg = 2131230973;
    public static final int res_public_drawable_mgtv_left_logo = 2131230974;
    public static final int res_public_drawable_mgtv_logo = 2131230975;
    public static final int res_public_drawable_notice_error = 2131230976;
    public static final int res_public_drawable_notice_error_3x1 = 2131230977;
    public static final int res_public_drawable_shape_error_cancel = 2131230978;
    public static final int res_public_drawable_shape_error_notice = 2131230979;
    public static final int res_public_drawable_shape_hint_cancel = 2131230980;
    public static final int res_public_drawable_shape_hint_sure = 2131230981;
    public static final int res_public_drawable_small_mgtv_logo = 2131230982;
    public static final int res_public_drawable_start_logo = 2131230983;
    public static final int res_public_drawable_thumb_vscrollbar = 2131230984;
    public static final int res_public_drawable_thumb_vscrollbar_first = 2131230985;
    /**
     * With thirty-nine fields, from 2131230986 through 2131231024, search is the largest res_
     * group. res_search_drawable_0_bg comes first because the digit 0 sorts below every letter.
     */
    public static final int res_search_drawable_0_bg = 2131230986;
    /**
     * history at 2131230987 is followed by history_10x3, history_3x1 and history_9x16, at
     * 2131230988 to 2131230990. They are ordered by their first digit: 1, then 3, then 9.
     */
    public static final int res_search_drawable_history = 2131230987;
    public static final int res_search_drawable_history_10x3 = 2131230988;
    public static final int res_search_drawable_history_3x1 = 2131230989;
    public static final int res_search_drawable_history_9x16 = 2131230990;
    public static final int res_search_drawable_icon_close = 2131230991;
    public static final int res_search_drawable_icon_close_1x1 = 2131230992;
    public static final int res_search_drawable_icon_delete = 2131230993;
    public static final int res_search_drawable_icon_left = 2131230994;
    public static final int res_search_drawable_icon_left_1x1 = 2131230995;
    public static final int res_search_drawable_icon_poster_bg = 2131230996;
    public static final int res_search_drawable_input = 2131230997;
    public static final int res_search_drawable_shape_0_ff4500 = 2131230998;
    public static final int res_search_drawable_shape_10 = 2131230999;
    public static final int res_search_drawable_shape_10_1b1c1e = 2131231000;
    public static final int res_search_drawable_shape_10_1b1c1e_half = 2131231001;
    public static final int res_search_drawable_shape_10_cc18191a = 2131231002;
    public static final int res_search_drawable_shape_12 = 2131231003;
    public static final int res_search_drawable_shape_12_1affffff = 2131231004;
    public static final int res_search_drawable_shape_12_ff752e = 2131231005;
    public static final int res_search_drawable_shape_14_ff1e1f21 = 2131231006;
    public static final int res_search_drawable_shape_16_000000 = 2131231007;
    public static final int res_search_drawable_shape_16_1affffff = 2131231008;
    public static final int res_search_drawable_shape_16_ff752e = 2131231009;
    /**
     * When the leading digits match, the text after them also sorts by character. So
     * shape_20_1affffff at 2131231010 comes before shape_20_1b1c1e at 2131231011, because a is
     * lower than b.
     */
    public static final int res_search_drawable_shape_20_1affffff = 2131231010;
    public static final int res_search_drawable_shape_20_1b1c1e = 2131231011;
    public static final int res_search_drawable_shape_20_1b1c1e_half = 2131231012;
    public static final int res_search_drawable_shape_20_222329 = 2131231013;
    public static final int res_search_drawable_shape_20_d8e0e8 = 2131231014;
    public static final int res_search_drawable_shape_20_ff1e1f21 = 2131231015;
    public static final int res_search_drawable_shape_20_ff383a3e = 2131231016;
    public static final int res_search_drawable_shape_20_ff752e = 2131231017;
    public static final int res_search_drawable_shape_4 = 2131231018;
    public static final int res_search_drawable_shape_4_383a3e = 2131231019;
    public static final int res_search_drawable_shape_6_000000 = 2131231020;
    public static final int res_search_drawable_shape_6_1affffff = 2131231021;
    public static final int res_search_drawable_shape_6_222329 = 2131231022;
    public static final int res_search_drawable_shape_6_ff752e = 2131231023;
    /**
     * shape_half_10_000000, at 2131231024, ends the search group. It comes after every shape_ name
     * that continues with a digit, since h sorts above all digits.
     */
    public static final int res_search_drawable_shape_half_10_000000 = 2131231024;
    /**
     * The setting group has twenty-three fields, from 2131231025 to 2131231047. For each thumb and
     * track name it repeats one pattern: base name, then _10x3, then _3x1. So _10x3 takes the
     * middle value in each trio, for example 2131231031 between 2131231030 and 2131231032.
     */
    public static final int res_setting_drawable_selector_bg = 2131231025;
    public static final int res_setting_drawable_setting_layout_bg = 2131231026;
    public static final int res_setting_drawable_shape_4_383a3e = 2131231027;
    public static final int res_setting_drawable_shape_default_bg = 2131231028;
    public static final int res_setting_drawable_shape_press_bg = 2131231029;
    public static final int res_setting_drawable_switch_thumb_gray = 2131231030;
    public static final int res_setting_drawable_switch_thumb_gray_10x3 = 2131231031;
    public static final int res_setting_drawable_switch_thumb_gray_3x1 = 2131231032;
    public static final int res_setting_drawable_switch_thumb_highlight = 2131231033;
    public static final int res_setting_drawable_switch_thumb_highlight_10x3 = 2131231034;
    public static final int res_setting_drawable_switch_thumb_highlight_3x1 = 2131231035;
    public static final int res_setting_drawable_switch_thumb_selector = 2131231036;
    public static final int res_setting_drawable_switch_thumb_selector_10x3 = 2131231037;
    public static final int res_setting_drawable_switch_thumb_selector_3x1 = 2131231038;
    public static final int res_setting_drawable_switch_track_gray = 2131231039;
    public static final int res_setting_drawable_switch_track_gray_10x3 = 2131231040;
    public static final int res_setting_drawable_switch_track_gray_3x1 = 2131231041;
    public static final int res_setting_drawable_switch_track_highlight = 2131231042;
    public static final int res_setting_drawable_switch_track_highlight_10x3 = 2131231043;
    public static final int res_setting_drawable_switch_track_highlight_3x1 = 2131231044;
    public static final int res_setting_drawable_switch_track_selector = 2131231045;
    public static final int res_setting_drawable_switch_track_selector_10x3 = 2131231046;
    public static final int res_setting_drawable_switch_track_selector_3x1 = 2131231047;
    /**
     * The sdk_playback_ and sdk_temptaleview_ names hold 2131231048 to 2131231052. They sort
     * before all sdkplayer_ names because, after sdk, the underscore is lower than p.
     */
    public static final int sdk_playback_shape_gradient_bg = 2131231048;
    public static final int sdk_playback_shape_gradient_black_to_transparent = 2131231049;
    public static final int sdk_playback_shape_gradient_transparent_to_black = 2131231050;
    public static final int sdk_playback_shape_quality_bg = 2131231051;
    public static final int sdk_temptaleview_auth_tip_bg = 2131231052;
    /**
     * The sdkplayer_ group runs from 2131231053 to 2131231079, which is twenty-seven fields.
     */
    public static final int sdkplayer_loading_data_icon = 2131231053;
    public static final int sdkplayer_loading_icon_anim = 2131231054;
    public static final int sdkplayer_menu_item_bg_selector = 2131231055;
    public static final int sdkplayer_menu_item_focused_icon = 2131231056;
    public static final int sdkplayer_menu_item_selected_icon = 2131231057;
    public static final int sdkplayer_menu_item_vip_icon = 2131231058;
    public static final int sdkplayer_menu_tab_bg_selector = 2131231059;
    /**
     * The four playback fields fast_forward, paused, played and rewind take 2131231060 to
     * 2131231063. paused precedes played because a is lower than l.
     */
    public static final int sdkplayer_playback_fast_forward = 2131231060;
    public static final int sdkplayer_playback_paused = 2131231061;
    public static final int sdkplayer_playback_played = 2131231062;
    public static final int sdkplayer_playback_rewind = 2131231063;
    public static final int sdkplayer_playback_seek_tip_bg = 2131231064;
    public static final int sdkplayer_playback_seek_tip_bg_reverse = 2131231065;
    public static final int sdkplayer_playback_select_episode_btn_bg = 2131231066;
    public static final int sdkplayer_press_down_tip_key_icon = 2131231067;
    public static final int sdkplayer_seek_bar_bg = 2131231068;
    public static final int sdkplayer_seek_bar_progress = 2131231069;
    public static final int sdkplayer_seek_bar_style = 2131231070;
    public static final int sdkplayer_shape_gradient_transparent_to_black = 2131231071;
    /**
     * The touch playback fields run from 2131231072 to 2131231078, in character order: full_screen
     * before little_screen (f before l), and pause before play before previous.
     * touch_setting_audio_only closes the group at 2131231079.
     */
    public static final int sdkplayer_touch_playback_full_screen = 2131231072;
    public static final int sdkplayer_touch_playback_little_screen = 2131231073;
    public static final int sdkplayer_touch_playback_next = 2131231074;
    public static final int sdkplayer_touch_playback_pause = 2131231075;
    public static final int sdkplayer_touch_playback_play = 2131231076;
    public static final int sdkplayer_touch_playback_previous = 2131231077;
    public static final int sdkplayer_touch_playback_seekbar_audio_thumb = 2131231078;
    public static final int sdkplayer_touch_setting_audio_only = 2131231079;
    /**
     * selector_ fields occupy 2131231080 to 2131231095, and shape_ fields follow from 2131231096
     * to 2131231137. selector_ comes first because, at the second letter, e is lower than h.
     */
    public static final int selector_app_install_bg = 2131231080;
    public static final int selector_login_btn_bg = 2131231081;
    public static final int selector_login_btn_bg_simple = 2131231082;
    public static final int selector_login_checkbox = 2131231083;
    public static final int selector_login_count_down_bg = 2131231084;
    public static final int selector_login_input_bg = 2131231085;
    public static final int selector_login_tab_indicator = 2131231086;
    public static final int selector_login_tab_indicator_1x1 = 2131231087;
    public static final int selector_login_tab_indicator_8x3 = 2131231088;
    public static final int selector_pay_btn_bg = 2131231089;
    public static final int selector_pay_btn_bg_1x1 = 2131231090;
    public static final int selector_pay_btn_login = 2131231091;
    public static final int selector_pay_btn_login_8x3 = 2131231092;
    public static final int selector_pay_tab = 2131231093;
    public static final int selector_pay_tab_indicator = 2131231094;
    public static final int selector_tab_round = 2131231095;
    public static final int shape_common_toast_bg = 2131231096;
    public static final int shape_focused_radius_2_solid_0e6194 = 2131231097;
    public static final int shape_login_block_bg = 2131231098;
    public static final int shape_login_block_bg_1x1 = 2131231099;
    public static final int shape_login_btn_bg_enable = 2131231100;
    public static final int shape_login_btn_bg_pressed = 2131231101;
    public static final int shape_login_btn_bg_unenable = 2131231102;
    public static final int shape_login_input_bg = 2131231103;
    public static final int shape_login_input_bg_focus = 2131231104;
    public static final int shape_login_input_bg_normal = 2131231105;
    public static final int shape_login_input_cursor = 2131231106;
    public static final int shape_login_qrcode_blur = 2131231107;
    public static final int shape_login_refresh_btn_bg = 2131231108;
    public static final int shape_login_refresh_btn_bg_1x1 = 2131231109;
    public static final int shape_login_tab_bg = 2131231110;
    public static final int shape_login_user_avatar_shadow = 2131231111;
    public static final int shape_normal_radius_2_solid_1a1d27 = 2131231112;
    public static final int shape_pay_btn_login = 2131231113;
    public static final int shape_pay_btn_login_8x3 = 2131231114;
    public static final int shape_pay_btn_login_pressed = 2131231115;
    public static final int shape_pay_btn_login_pressed_8x3 = 2131231116;
    public static final int shape_pay_btn_refresh = 2131231117;
    public static final int shape_pay_btn_refresh_10x3 = 2131231118;
    /**
     * shape_pay_qr_bg at 2131231119 is followed by its _12x5, _1x1, _3x1 and _8x3 forms in
     * character order, at 2131231120 to 2131231123. shape_pay_qrcode_shadow follows at 2131231124
     * because the underscore sorts below c.
     */
    public static final int shape_pay_qr_bg = 2131231119;
    public static final int shape_pay_qr_bg_12x5 = 2131231120;
    public static final int shape_pay_qr_bg_1x1 = 2131231121;
    public static final int shape_pay_qr_bg_3x1 = 2131231122;
    public static final int shape_pay_qr_bg_8x3 = 2131231123;
    public static final int shape_pay_qrcode_shadow = 2131231124;
    public static final int shape_pay_round_20_white = 2131231125;
    /**
     * shape_pay_sku_bg_normal at 2131231126 and its _1x1 form at 2131231127 precede
     * sku_bg_selected at 2131231128, because n sorts before s.
     */
    public static final int shape_pay_sku_bg_normal = 2131231126;
    public static final int shape_pay_sku_bg_normal_1x1 = 2131231127;
    public static final int shape_pay_sku_bg_selected = 2131231128;
    public static final int shape_pay_sku_bg_selected_1x1 = 2131231129;
    public static final int shape_pay_sku_bottom_shadow = 2131231130;
    public static final int shape_pay_sku_top_shadow = 2131231131;
    public static final int shape_pay_tag_sku_bg = 2131231132;
    public static final int shape_pay_tag_sku_bg_1x1 = 2131231133;
    public static final int shape_status_item_click_shadow = 2131231134;
    public static final int shape_tab_icon_round_focused = 2131231135;
    public static final int shape_tab_icon_round_normal = 2131231136;
    public static final int shape_traffic_limit_btn_bg = 2131231137;
    /**
     * Six skin_ fields take 2131231138 to 2131231143, then two tooltip_ fields follow at
     * 2131231144 and 2131231145.
     */
    public static final int skin_btn_check = 2131231138;
    public static final int skin_btn_check_box = 2131231139;
    public static final int skin_btn_check_box_outline_blank = 2131231140;
    public static final int skin_btn_radio = 2131231141;
    public static final int skin_btn_radio_checked = 2131231142;
    public static final int skin_btn_radio_unchecked = 2131231143;
    public static final int tooltip_frame_dark = 2131231144;
    public static final int tooltip_frame_light = 2131231145;
    /**
     * The vod_ names start at 2131231146 and come before vodplay_ at 2131231160 and vodplayer_
     * from 2131231162. Each time, the underscore sorts below the letter the longer prefix has in
     * that place.
     */
    public static final int vod_dynamic_bg = 2131231146;
    public static final int vod_menu_setting_mask_bg = 2131231147;
    public static final int vod_play_drving_saft_limit_icon = 2131231148;
    public static final int vod_player_brightness_touch_setting_icon = 2131231149;
    public static final int vod_player_control_touch_setting_icon = 2131231150;
    /**
     * vod_player_loop_icon at 2131231151 and loop_icon_3x1 at 2131231152 pair up the same way as
     * the single_loop and video icons below. Those pairs sit at 2131231154/2131231155 and
     * 2131231156/2131231157.
     */
    public static final int vod_player_loop_icon = 2131231151;
    public static final int vod_player_loop_icon_3x1 = 2131231152;
    public static final int vod_player_seek_touch_setting_icon = 2131231153;
    public static final int vod_player_single_loop_icon = 2131231154;
    public static final int vod_player_single_loop_icon_3x1 = 2131231155;
    public static final int vod_player_video_icon = 2131231156;
    public static final int vod_player_video_icon_3x1 = 2131231157;
    public static final int vod_player_voice_touch_setting_icon = 2131231158;
    public static final int vod_player_xuanji_icon = 2131231159;
    public static final int vodplay_audio_vip_tips_bg = 2131231160;
    public static final int vodplay_vip_btn_bg = 2131231161;
    public static final int vodplayer_continue_play_tip_bg = 2131231162;
    public static final int vodplayer_continue_play_tip_bg_3x1 = 2131231163;
    public static final int vodplayer_coupon_btn_bg = 2131231164;
    public static final int vodplayer_coupon_title_bg = 2131231165;
    public static final int vodplayer_dynamic_float_close_icon = 2131231166;
    public static final int vodplayer_dynamic_float_pause_icon = 2131231167;
    public static final int vodplayer_dynamic_float_play_icon = 2131231168;
    public static final int vodplayer_dynamic_setting_bg = 2131231169;
    /**
     * vodplayer_dynamic_setting_quality_button_bg, at 2131231170, is followed by its _normal,
     * _select and _vip_bg forms, at 2131231171 to 2131231173.
     */
    public static final int vodplayer_dynamic_setting_quality_button_bg = 2131231170;
    public static final int vodplayer_dynamic_setting_quality_button_bg_normal = 2131231171;
    public static final int vodplayer_dynamic_setting_quality_button_bg_select = 2131231172;
    public static final int vodplayer_dynamic_setting_quality_button_vip_bg = 2131231173;
    public static final int vodplayer_dynamic_setting_quality_vip_corner_bg = 2131231174;
    /**
     * The radio_item check icons come in threes: base, _focused, _normal, at 2131231175 to
     * 2131231177. The vip_check_icon trio follows at 2131231178 to 2131231180, because c sorts
     * before v.
     */
    public static final int vodplayer_dynamic_setting_radio_item_check_icon = 2131231175;
    public static final int vodplayer_dynamic_setting_radio_item_check_icon_focused = 2131231176;
    public static final int vodplayer_dynamic_setting_radio_item_check_icon_normal = 2131231177;
    public static final int vodplayer_dynamic_setting_radio_item_vip_check_icon = 2131231178;
    public static final int vodplayer_dynamic_setting_radio_item_vip_check_icon_focused = 2131231179;
    public static final int vodplayer_dynamic_setting_radio_item_vip_check_icon_normal = 2131231180;
    /**
     * vip_flag at 2131231181 precedes vip_flag_new at 2131231182 by the shorter-first rule, and
     * vip_side_normal follows at 2131231183 because f sorts before s.
     */
    public static final int vodplayer_dynamic_setting_radio_item_vip_flag = 2131231181;
    public static final int vodplayer_dynamic_setting_radio_item_vip_flag_new = 2131231182;
    public static final int vodplayer_dynamic_setting_radio_item_vip_side_normal = 2131231183;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_bar = 2131231184;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_bg = 2131231185;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_icon_brightness = 2131231186;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_icon_volume = 2131231187;
    public static final int vodplayer_dynamic_touch_gesture_setting_progress_icon_volume_off = 2131231188;
    public static final int vodplayer_dynamic_vip_quality_tip_icon = 2131231189;
    /**
     * vodplayer_keyframe_play_time_bg, at 2131231190, follows the dynamic_ fields, which end at
     * 2131231189, because d sorts before k.
     */
    public static final int vodplayer_keyframe_play_time_bg = 2131231190;
    public static final int vodplayer_preview_tip_bg_touch = 2131231191;
    public static final int vodplayer_preview_tip_light = 2131231192;
    public static final int vodplayer_preview_tip_small = 2131231193;
    public static final int vodplayer_preview_tip_text_bg = 2131231194;
    public static final int vodplayer_shape_gradient_transparent_to_black = 2131231195;
    public static final int vodplayer_tip_icon = 2131231196;
    /**
     * Last and highest value, 2131231197. It is 470 above the first field's 2131230727, so the
     * table has 471 fields with no gaps and no repeats. It leaves 16252450 of headroom below the
     * int maximum of 2147483647.
     */
    public static final int vodplayer_tip_item_bg = 2131231197;

    /**
     * The public no-argument constructor does nothing. Because every member is static, an instance
     * holds no state, and the constants are read by class name without creating one.
     */
    public R$drawable() {
    }
}
