/*
 * Holds 147 named int constants, one per line, with no methods or state. The values rise by
 * exactly one from 2130837504 on the first line to 2130837650 on the last, so declaration order
 * and numeric order agree and no two constants share a value. Each field is static final with a
 * constant initializer, so Java copies its value into every class that uses it at compile time. A
 * changed number here therefore reaches callers only after they are recompiled.
 */
package com.welvorix.masilhome;

/**
 * Final, so it cannot be subclassed; with no constructor declared, Java still gives it a default
 * public one, though the fields need no instance. This range does not overlap the values in
 * IntegerResources, StringResources or ViewIdResources, so a value from here picks out exactly one
 * constant across the four classes.
 */
public final class DrawableResources {
	/**
	 * Base of the run: each later constant is this value plus its distance in lines, so
	 * ab_transparent is 2130837504 + 1 = 2130837505 and wp_red_small, 146 lines on, is 2130837650.
	 * Inserting a name in the middle while keeping the run gapless would shift every value after
	 * it.
	 */
	public static final int ab_dark_transparent = 2130837504;
	public static final int ab_transparent = 2130837505;
	/**
	 * The abc_ names run from here to abc_textfield_searchview_right_holo_light and take 87
	 * consecutive values, 2130837506 through 2130837592. Many come in pairs that differ only by a
	 * dark or light suffix, and in those pairs the dark one is listed first and is one lower, for
	 * example 2130837506 and 2130837507 just below.
	 */
	public static final int abc_ab_bottom_solid_dark_holo = 2130837506;
	public static final int abc_ab_bottom_solid_light_holo = 2130837507;
	public static final int abc_ab_bottom_transparent_dark_holo = 2130837508;
	public static final int abc_ab_bottom_transparent_light_holo = 2130837509;
	public static final int abc_ab_share_pack_holo_dark = 2130837510;
	public static final int abc_ab_share_pack_holo_light = 2130837511;
	public static final int abc_ab_solid_dark_holo = 2130837512;
	public static final int abc_ab_solid_light_holo = 2130837513;
	public static final int abc_ab_stacked_solid_dark_holo = 2130837514;
	public static final int abc_ab_stacked_solid_light_holo = 2130837515;
	public static final int abc_ab_stacked_transparent_dark_holo = 2130837516;
	public static final int abc_ab_stacked_transparent_light_holo = 2130837517;
	public static final int abc_ab_transparent_dark_holo = 2130837518;
	public static final int abc_ab_transparent_light_holo = 2130837519;
	public static final int abc_cab_background_bottom_holo_dark = 2130837520;
	public static final int abc_cab_background_bottom_holo_light = 2130837521;
	public static final int abc_cab_background_top_holo_dark = 2130837522;
	public static final int abc_cab_background_top_holo_light = 2130837523;
	public static final int abc_ic_ab_back_holo_dark = 2130837524;
	public static final int abc_ic_ab_back_holo_light = 2130837525;
	public static final int abc_ic_cab_done_holo_dark = 2130837526;
	public static final int abc_ic_cab_done_holo_light = 2130837527;
	public static final int abc_ic_clear = 2130837528;
	public static final int abc_ic_clear_disabled = 2130837529;
	public static final int abc_ic_clear_holo_light = 2130837530;
	public static final int abc_ic_clear_normal = 2130837531;
	public static final int abc_ic_clear_search_api_disabled_holo_light = 2130837532;
	public static final int abc_ic_clear_search_api_holo_light = 2130837533;
	public static final int abc_ic_commit_search_api_holo_dark = 2130837534;
	public static final int abc_ic_commit_search_api_holo_light = 2130837535;
	public static final int abc_ic_go = 2130837536;
	public static final int abc_ic_go_search_api_holo_light = 2130837537;
	public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837538;
	public static final int abc_ic_menu_moreoverflow_normal_holo_light = 2130837539;
	public static final int abc_ic_menu_share_holo_dark = 2130837540;
	public static final int abc_ic_menu_share_holo_light = 2130837541;
	public static final int abc_ic_search = 2130837542;
	public static final int abc_ic_search_api_holo_light = 2130837543;
	public static final int abc_ic_voice_search = 2130837544;
	public static final int abc_ic_voice_search_api_holo_light = 2130837545;
	public static final int abc_item_background_holo_dark = 2130837546;
	public static final int abc_item_background_holo_light = 2130837547;
	public static final int abc_list_divider_holo_dark = 2130837548;
	public static final int abc_list_divider_holo_light = 2130837549;
	public static final int abc_list_focused_holo = 2130837550;
	public static final int abc_list_longpressed_holo = 2130837551;
	public static final int abc_list_pressed_holo_dark = 2130837552;
	public static final int abc_list_pressed_holo_light = 2130837553;
	public static final int abc_list_selector_background_transition_holo_dark = 2130837554;
	public static final int abc_list_selector_background_transition_holo_light = 2130837555;
	public static final int abc_list_selector_disabled_holo_dark = 2130837556;
	public static final int abc_list_selector_disabled_holo_light = 2130837557;
	public static final int abc_list_selector_holo_dark = 2130837558;
	public static final int abc_list_selector_holo_light = 2130837559;
	public static final int abc_menu_dropdown_panel_holo_dark = 2130837560;
	public static final int abc_menu_dropdown_panel_holo_light = 2130837561;
	public static final int abc_menu_hardkey_panel_holo_dark = 2130837562;
	public static final int abc_menu_hardkey_panel_holo_light = 2130837563;
	public static final int abc_search_dropdown_dark = 2130837564;
	public static final int abc_search_dropdown_light = 2130837565;
	public static final int abc_spinner_ab_default_holo_dark = 2130837566;
	public static final int abc_spinner_ab_default_holo_light = 2130837567;
	public static final int abc_spinner_ab_disabled_holo_dark = 2130837568;
	public static final int abc_spinner_ab_disabled_holo_light = 2130837569;
	public static final int abc_spinner_ab_focused_holo_dark = 2130837570;
	public static final int abc_spinner_ab_focused_holo_light = 2130837571;
	public static final int abc_spinner_ab_holo_dark = 2130837572;
	public static final int abc_spinner_ab_holo_light = 2130837573;
	public static final int abc_spinner_ab_pressed_holo_dark = 2130837574;
	public static final int abc_spinner_ab_pressed_holo_light = 2130837575;
	public static final int abc_tab_indicator_ab_holo = 2130837576;
	public static final int abc_tab_selected_focused_holo = 2130837577;
	public static final int abc_tab_selected_holo = 2130837578;
	public static final int abc_tab_selected_pressed_holo = 2130837579;
	public static final int abc_tab_unselected_pressed_holo = 2130837580;
	public static final int abc_textfield_search_default_holo_dark = 2130837581;
	public static final int abc_textfield_search_default_holo_light = 2130837582;
	public static final int abc_textfield_search_right_default_holo_dark = 2130837583;
	public static final int abc_textfield_search_right_default_holo_light = 2130837584;
	public static final int abc_textfield_search_right_selected_holo_dark = 2130837585;
	public static final int abc_textfield_search_right_selected_holo_light = 2130837586;
	public static final int abc_textfield_search_selected_holo_dark = 2130837587;
	public static final int abc_textfield_search_selected_holo_light = 2130837588;
	public static final int abc_textfield_searchview_holo_dark = 2130837589;
	public static final int abc_textfield_searchview_holo_light = 2130837590;
	public static final int abc_textfield_searchview_right_holo_dark = 2130837591;
	public static final int abc_textfield_searchview_right_holo_light = 2130837592;
	/**
	 * From here the prefixes change in alphabetical order (bg_, btn_, grid_, gridview_, ic_,
	 * snap_, sym_, wallpaper_, wp_) and the values carry on from 2130837593 without a gap, so
	 * sorting the names still gives value order.
	 */
	public static final int bg_appwidget_error = 2130837593;
	public static final int bg_dialog_primary = 2130837594;
	public static final int bg_home_tab = 2130837595;
	public static final int bg_popupmenu = 2130837596;
	public static final int bg_toast_popup = 2130837597;
	public static final int btn_change = 2130837598;
	public static final int btn_close = 2130837599;
	public static final int btn_delete = 2130837600;
	public static final int btn_disabled = 2130837601;
	public static final int btn_home_error = 2130837602;
	public static final int btn_normal = 2130837603;
	public static final int btn_stand_buy_me = 2130837604;
	public static final int grid_focused = 2130837605;
	public static final int grid_pressed = 2130837606;
	public static final int grid_selected = 2130837607;
	public static final int gridview_selector = 2130837608;
	public static final int ic_action_add_folder = 2130837609;
	public static final int ic_action_view_as_grid = 2130837610;
	public static final int ic_action_view_as_list = 2130837611;
	public static final int ic_add_tab_next = 2130837612;
	public static final int ic_add_tab_prev = 2130837613;
	public static final int ic_home_apps = 2130837614;
	public static final int ic_home_circle = 2130837615;
	public static final int ic_home_circle_folder = 2130837616;
	public static final int ic_home_circle_protect = 2130837617;
	public static final int ic_home_circle_widget = 2130837618;
	public static final int ic_home_tab_back = 2130837619;
	/**
	 * ic_home_tab_lock_n and ic_home_tab_lock_p sit one apart at 2130837620 and 2130837621, as do
	 * ic_pager_circle_n and ic_pager_circle_p below; in both pairs the _n form is the lower
	 * because n sorts before p.
	 */
	public static final int ic_home_tab_lock_n = 2130837620;
	public static final int ic_home_tab_lock_p = 2130837621;
	public static final int ic_home_tab_settings = 2130837622;
	public static final int ic_launcher = 2130837623;
	public static final int ic_launcher_notification_clean = 2130837624;
	public static final int ic_launcher_notification_premium = 2130837625;
	public static final int ic_launcher_splash = 2130837626;
	public static final int ic_launcher_wallpaper = 2130837627;
	public static final int ic_pager_circle_n = 2130837628;
	public static final int ic_pager_circle_p = 2130837629;
	public static final int ic_people = 2130837630;
	public static final int ic_popupmenu_premium = 2130837631;
	public static final int ic_popupmenu_settings = 2130837632;
	public static final int ic_popupmenu_wallpaper = 2130837633;
	/**
	 * The snap_premium_ names are sorted by spelling, not by the number word, so four gets
	 * 2130837634 and two gets 2130837637; code that needs them in one-to-four order has to list
	 * them by name rather than rely on their values.
	 */
	public static final int snap_premium_four = 2130837634;
	public static final int snap_premium_one = 2130837635;
	public static final int snap_premium_three = 2130837636;
	public static final int snap_premium_two = 2130837637;
	public static final int sym_def_app_icon = 2130837638;
	public static final int wallpaper_gallery_background = 2130837639;
	public static final int wallpaper_gallery_item = 2130837640;
	/**
	 * Each wp_ name is followed by its _small partner, which is exactly one higher, for example
	 * wp_goldrush at 2130837643 and wp_goldrush_small at 2130837644; wp_red_small closes the run
	 * at 2130837650.
	 */
	public static final int wp_fallseat = 2130837641;
	public static final int wp_fallseat_small = 2130837642;
	public static final int wp_goldrush = 2130837643;
	public static final int wp_goldrush_small = 2130837644;
	public static final int wp_imsingingmyblue = 2130837645;
	public static final int wp_imsingingmyblue_small = 2130837646;
	public static final int wp_peach = 2130837647;
	public static final int wp_peach_small = 2130837648;
	public static final int wp_red = 2130837649;
	public static final int wp_red_small = 2130837650;
}
