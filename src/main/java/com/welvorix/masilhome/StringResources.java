/*
 * Holds 87 named int constants whose values fill 2131427328 to 2131427414 exactly once each, so
 * every value is distinct and none in the range is skipped. The names are listed alphabetically
 * but the values are not in that order, so a constant's position says nothing about its number. As
 * compile-time constants these values are inlined into calling classes, which must be recompiled
 * to see any change.
 */
package com.welvorix.masilhome;

public final class StringResources {
	public static final int abc_action_bar_home_description = 2131427329;
	public static final int abc_action_bar_up_description = 2131427330;
	public static final int abc_action_menu_overflow_description = 2131427331;
	/**
	 * abc_action_mode_done holds the lowest value of the range, 2131427328, even though three
	 * names sort ahead of it; those three take 2131427329 to 2131427331.
	 */
	public static final int abc_action_mode_done = 2131427328;
	public static final int abc_activity_chooser_view_see_all = 2131427338;
	public static final int abc_activitychooserview_choose_application = 2131427337;
	public static final int abc_searchview_description_clear = 2131427334;
	public static final int abc_searchview_description_query = 2131427333;
	public static final int abc_searchview_description_search = 2131427332;
	public static final int abc_searchview_description_submit = 2131427335;
	public static final int abc_searchview_description_voice = 2131427336;
	public static final int abc_shareactionprovider_share_with = 2131427340;
	public static final int abc_shareactionprovider_share_with_application = 2131427339;
	public static final int action_view_as_grid = 2131427356;
	public static final int action_view_as_list = 2131427357;
	/**
	 * activity_not_found at 2131427413 is one below the top of the range, which belongs to
	 * gadget_error_text further down, so the highest values sit on names far apart in the list.
	 */
	public static final int activity_not_found = 2131427413;
	public static final int add_folder = 2131427358;
	public static final int app_name = 2131427342;
	public static final int apps = 2131427360;
	public static final int buy = 2131427353;
	public static final int buy_alert = 2131427354;
	public static final int buy_already = 2131427355;
	/**
	 * The cleaner_ names fall in two separate blocks, 2131427387 to 2131427396 and 2131427406 to
	 * 2131427408, and the cleaner_app_cache pair is numbered external 2131427396, internal
	 * 2131427395, the reverse of its listed order.
	 */
	public static final int cleaner_app_cache_external = 2131427396;
	public static final int cleaner_app_cache_internal = 2131427395;
	public static final int cleaner_autoclean = 2131427387;
	public static final int cleaner_autoclean_notify = 2131427388;
	public static final int cleaner_autoclean_notify_notify = 2131427389;
	public static final int cleaner_autoclean_notify_vibrate = 2131427390;
	public static final int cleaner_autoclean_off = 2131427407;
	public static final int cleaner_autoclean_on = 2131427406;
	public static final int cleaner_browser_history = 2131427393;
	public static final int cleaner_clipboard = 2131427392;
	public static final int cleaner_market_history = 2131427394;
	public static final int cleaner_memoryclean = 2131427391;
	public static final int cleaner_notification_done = 2131427408;
	public static final int contacts = 2131427359;
	public static final int default_page_number_indicator_text_template = 2131427341;
	public static final int dialog_call = 2131427366;
	public static final int dialog_change = 2131427370;
	public static final int dialog_clear = 2131427371;
	public static final int dialog_close = 2131427373;
	public static final int dialog_delete = 2131427372;
	public static final int dialog_detail = 2131427369;
	public static final int dialog_message = 2131427368;
	public static final int dialog_open = 2131427367;
	public static final int error = 2131427412;
	public static final int folder = 2131427362;
	public static final int folder_hint_text = 2131427411;
	/**
	 * The font_size_ values run small 2131427400, normal 2131427401, large 2131427402, extra_large
	 * 2131427403, amazing 2131427404 and unsupported 2131427405, so their numeric order differs
	 * from the alphabetical order they are listed in.
	 */
	public static final int font_size_amazing = 2131427404;
	public static final int font_size_extra_large = 2131427403;
	public static final int font_size_large = 2131427402;
	public static final int font_size_normal = 2131427401;
	public static final int font_size_small = 2131427400;
	public static final int font_size_unsupported = 2131427405;
	public static final int gadget_error_text = 2131427414;
	public static final int gps_not_find = 2131427365;
	public static final int myhome_alert = 2131427398;
	public static final int myhome_nothing = 2131427397;
	public static final int next = 2131427364;
	public static final int preference = 2131427374;
	public static final int preference_cleaner = 2131427381;
	public static final int preference_feedback = 2131427376;
	public static final int preference_fontsize = 2131427380;
	public static final int preference_homescreen = 2131427378;
	public static final int preference_myhome = 2131427377;
	public static final int preference_reset = 2131427382;
	public static final int preference_reset_all = 2131427383;
	public static final int preference_reset_iconcache = 2131427384;
	public static final int preference_system = 2131427385;
	public static final int preference_system_settings = 2131427386;
	public static final int preference_version = 2131427375;
	public static final int preference_wallpaper = 2131427379;
	public static final int premium = 2131427345;
	/**
	 * premium_one_summary through premium_four_summary take 2131427349 to 2131427352 in
	 * one-to-four order, unlike the snap_premium_ drawables, whose values follow spelling, so the
	 * two sets cannot be paired by comparing value order alone.
	 */
	public static final int premium_four_summary = 2131427352;
	public static final int premium_one_summary = 2131427349;
	public static final int premium_three_summary = 2131427351;
	public static final int premium_two_summary = 2131427350;
	public static final int prev = 2131427363;
	public static final int reset_all_alert = 2131427409;
	public static final int reset_iconcache_alert = 2131427410;
	public static final int service_name = 2131427343;
	public static final int stand_buy_me_notification_body = 2131427347;
	public static final int stand_buy_me_notification_title = 2131427346;
	public static final int stand_buy_me_title = 2131427348;
	public static final int wallpaper_chooser = 2131427399;
	public static final int wallpaper_name = 2131427344;
	/**
	 * widgets, the last one listed, holds 2131427361, low in the range, between apps at 2131427360
	 * and folder at 2131427362.
	 */
	public static final int widgets = 2131427361;
}
