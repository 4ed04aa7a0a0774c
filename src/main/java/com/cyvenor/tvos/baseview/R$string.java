/*
 * Holds integer constants that name string resources, so code can pass a stable int to Android
 * resource lookups such as Context.getString instead of the text itself. Each field is a static
 * final int with a literal value, so Java inlines that value wherever it is used; changing a
 * number here without recompiling the code that reads it leaves that code holding the old value.
 */
package com.cyvenor.tvos.baseview;

/**
 * Only static constants are declared here, so callers read the fields through the class name, and
 * the final modifier stops any subclass from being declared.
 */
public final class R$string {
	/**
	 * The abc_ group rises by exactly one per field, from 2131558400 here to 2131558428 at
	 * abc_toolbar_collapse_description, so each name in the group maps to a distinct int.
	 */
	public static final int abc_action_bar_home_description = 2131558400;

	public static final int abc_action_bar_up_description = 2131558401;

	public static final int abc_action_menu_overflow_description = 2131558402;

	public static final int abc_action_mode_done = 2131558403;

	public static final int abc_activity_chooser_view_see_all = 2131558404;

	public static final int abc_activitychooserview_choose_application = 2131558405;

	public static final int abc_capital_off = 2131558406;

	public static final int abc_capital_on = 2131558407;

	public static final int abc_font_family_body_1_material = 2131558408;

	public static final int abc_font_family_body_2_material = 2131558409;

	public static final int abc_font_family_button_material = 2131558410;

	public static final int abc_font_family_caption_material = 2131558411;

	public static final int abc_font_family_display_1_material = 2131558412;

	public static final int abc_font_family_display_2_material = 2131558413;

	public static final int abc_font_family_display_3_material = 2131558414;

	public static final int abc_font_family_display_4_material = 2131558415;

	public static final int abc_font_family_headline_material = 2131558416;

	public static final int abc_font_family_menu_material = 2131558417;

	public static final int abc_font_family_subhead_material = 2131558418;

	public static final int abc_font_family_title_material = 2131558419;

	public static final int abc_search_hint = 2131558420;

	public static final int abc_searchview_description_clear = 2131558421;

	public static final int abc_searchview_description_query = 2131558422;

	public static final int abc_searchview_description_search = 2131558423;

	public static final int abc_searchview_description_submit = 2131558424;

	public static final int abc_searchview_description_voice = 2131558425;

	public static final int abc_shareactionprovider_share_with = 2131558426;

	public static final int abc_shareactionprovider_share_with_application = 2131558427;

	public static final int abc_toolbar_collapse_description = 2131558428;

	/**
	 * This group starts at 2131558446 rather than 2131558429, so the values are not contiguous
	 * across groups and no ID may be computed by adding an offset to another field.
	 */
	public static final int lib_baseView_dialog_btn_cancel = 2131558446;

	public static final int lib_baseView_dialog_btn_ok = 2131558447;

	public static final int lib_baseView_dialog_title_msg = 2131558448;

	public static final int lib_baseView_dialog_title_name = 2131558449;

	/**
	 * The digits after lib_baseView_error_ belong only to the field name and are unrelated to the
	 * value; for example lib_baseView_error_2010101 holds 2131558450. A numeric code therefore
	 * cannot be turned into a resource ID by arithmetic and needs an explicit mapping to the
	 * matching field.
	 */
	public static final int lib_baseView_error_2010101 = 2131558450;

	public static final int lib_baseView_error_2010201 = 2131558451;

	public static final int lib_baseView_error_2010202 = 2131558452;

	public static final int lib_baseView_error_2010203 = 2131558453;

	public static final int lib_baseView_error_2010204 = 2131558454;

	public static final int lib_baseView_error_2010205 = 2131558455;

	public static final int lib_baseView_error_2010206 = 2131558456;

	public static final int lib_baseView_error_2010261 = 2131558457;

	public static final int lib_baseView_error_2010262 = 2131558458;

	public static final int lib_baseView_error_2010263 = 2131558459;

	public static final int lib_baseView_error_2010264 = 2131558460;

	public static final int lib_baseView_error_2010265 = 2131558461;

	public static final int lib_baseView_error_2010301 = 2131558462;

	public static final int lib_baseView_error_2010302 = 2131558463;

	public static final int lib_baseView_error_2010303 = 2131558464;

	public static final int lib_baseView_error_2010304 = 2131558465;

	public static final int lib_baseView_error_2010305 = 2131558466;

	public static final int lib_baseView_error_2010306 = 2131558467;

	public static final int lib_baseView_error_2010307 = 2131558468;

	public static final int lib_baseView_error_2010308 = 2131558469;

	/**
	 * The name suffix jumps from 2010308 to 2010401 while the value only steps from 2131558469 to
	 * 2131558470, which again shows that name digits and values move independently.
	 */
	public static final int lib_baseView_error_2010401 = 2131558470;

	public static final int lib_baseView_error_2010402 = 2131558471;

	public static final int lib_baseView_error_2010601 = 2131558472;

	public static final int lib_baseView_error_2010602 = 2131558473;

	public static final int lib_baseView_error_2010603 = 2131558474;

	public static final int lib_baseView_error_2010604 = 2131558475;

	public static final int lib_baseView_error_2010605 = 2131558476;

	public static final int lib_baseView_error_2010606 = 2131558477;

	public static final int lib_baseView_error_2010607 = 2131558478;

	/**
	 * The remaining lib_baseView fields continue the same run of consecutive values, ending at
	 * 2131558483 for lib_baseView_server_data_error.
	 */
	public static final int lib_baseView_feedback_button_text = 2131558479;

	public static final int lib_baseView_loading_text = 2131558480;

	public static final int lib_baseView_press_back_exit_app = 2131558481;

	public static final int lib_baseView_retry = 2131558482;

	public static final int lib_baseView_server_data_error = 2131558483;

	public static final int lib_baseView_setting_network = 2131558484;

	/**
	 * Values jump here from 2131558483 to 2131558704, so this field and the next form a separate
	 * run.
	 */
	public static final int search_menu_title = 2131558704;

	/**
	 * Last constant in the class, one above search_menu_title.
	 */
	public static final int status_bar_notification_info_overflow = 2131558705;
}
