/*
 * Holds 103 named int constants that together cover 2131099648 to 2131099750 with each value used
 * once, so no two constants collide. Names are listed by name, not by value, and related names are
 * often numbered out of listed order. Like the other resource classes, the fields are compile-time
 * constants inlined into any class that reads them.
 */
package com.welvorix.masilhome;

public final class ViewIdResources {
	/**
	 * The action_bar constants are not numbered in listed order: action_bar is 2131099676 while
	 * action_bar_activity_content, listed next, is 2131099669.
	 */
	public static final int action_bar = 2131099676;
	public static final int action_bar_activity_content = 2131099669;
	public static final int action_bar_container = 2131099675;
	public static final int action_bar_overlay_layout = 2131099679;
	public static final int action_bar_root = 2131099674;
	public static final int action_bar_subtitle = 2131099683;
	public static final int action_bar_title = 2131099682;
	public static final int action_context_bar = 2131099677;
	public static final int action_menu_divider = 2131099670;
	public static final int action_menu_presenter = 2131099671;
	public static final int action_mode_close_button = 2131099684;
	public static final int activity_chooser_view_content = 2131099685;
	public static final int add_pager = 2131099708;
	public static final int always = 2131099659;
	public static final int beginning = 2131099665;
	public static final int body = 2131099712;
	public static final int buy = 2131099745;
	public static final int checkbox = 2131099693;
	public static final int close = 2131099717;
	public static final int collapseActionView = 2131099661;
	public static final int default_activity_button = 2131099688;
	public static final int delete = 2131099716;
	public static final int dialog = 2131099662;
	public static final int dialog_layout = 2131099713;
	public static final int disableHome = 2131099656;
	public static final int dropdown = 2131099663;
	public static final int edit_query = 2131099696;
	public static final int end = 2131099667;
	public static final int expand_activities_button = 2131099686;
	public static final int expanded_menu = 2131099692;
	public static final int gridview = 2131099718;
	public static final int home = 2131099668;
	public static final int homeAsUp = 2131099653;
	/**
	 * home_dock and home_dock0 to home_dock2 are consecutive, 2131099726 to 2131099729, with the
	 * unnumbered name lowest; home_widget and home_widget0 to home_widget3 follow the same pattern
	 * from 2131099732 to 2131099736.
	 */
	public static final int home_dock = 2131099726;
	public static final int home_dock0 = 2131099727;
	public static final int home_dock1 = 2131099728;
	public static final int home_dock2 = 2131099729;
	public static final int home_pager = 2131099724;
	public static final int home_tab = 2131099725;
	public static final int home_title = 2131099731;
	public static final int home_widget = 2131099732;
	public static final int home_widget0 = 2131099733;
	public static final int home_widget1 = 2131099734;
	public static final int home_widget2 = 2131099735;
	public static final int home_widget3 = 2131099736;
	public static final int icon = 2131099690;
	public static final int ifRoom = 2131099658;
	public static final int image = 2131099687;
	public static final int listMode = 2131099649;
	public static final int list_item = 2131099689;
	public static final int middle = 2131099666;
	public static final int never = 2131099657;
	public static final int none = 2131099664;
	/**
	 * normal holds 2131099648, the lowest value in the range, though it is listed near the middle.
	 */
	public static final int normal = 2131099648;
	public static final int open = 2131099714;
	public static final int open_extra = 2131099715;
	public static final int page_mark = 2131099744;
	public static final int pageindicator = 2131099710;
	public static final int pager_container = 2131099748;
	public static final int peddler_pager = 2131099743;
	/**
	 * The popup_ ids are numbered wallpaper 2131099739, premium 2131099740, settings 2131099741,
	 * so their values do not follow their listed order.
	 */
	public static final int popup_premium = 2131099740;
	public static final int popup_settings = 2131099741;
	public static final int popup_wallpaper = 2131099739;
	public static final int progress = 2131099709;
	public static final int progress_circular = 2131099672;
	public static final int progress_horizontal = 2131099673;
	public static final int radio = 2131099695;
	public static final int reset = 2131099730;
	public static final int row_background = 2131099719;
	public static final int row_protect = 2131099720;
	public static final int row_thumnail = 2131099721;
	public static final int row_title = 2131099722;
	/**
	 * The ten search_ ids fall between 2131099697 and 2131099707; the one value in that span they
	 * leave out, 2131099705, belongs to submit_area. search_bar, listed second, is the lowest of
	 * them.
	 */
	public static final int search_badge = 2131099698;
	public static final int search_bar = 2131099697;
	public static final int search_button = 2131099699;
	public static final int search_close_btn = 2131099704;
	public static final int search_edit_frame = 2131099700;
	public static final int search_go_btn = 2131099706;
	public static final int search_mag_icon = 2131099701;
	public static final int search_plate = 2131099702;
	public static final int search_src_text = 2131099703;
	public static final int search_voice_btn = 2131099707;
	public static final int set = 2131099749;
	public static final int shortcut = 2131099694;
	public static final int showCustom = 2131099655;
	public static final int showHome = 2131099652;
	public static final int showTitle = 2131099654;
	public static final int snap = 2131099737;
	public static final int split_action_bar = 2131099678;
	public static final int stand_buy_me = 2131099742;
	public static final int submit_area = 2131099705;
	public static final int summary = 2131099738;
	public static final int tabMode = 2131099650;
	public static final int thumnail = 2131099711;
	public static final int title = 2131099691;
	public static final int top_action_bar = 2131099680;
	public static final int up = 2131099681;
	public static final int useLogo = 2131099651;
	public static final int wallpaper = 2131099747;
	public static final int wallpaper_chooser = 2131099746;
	/**
	 * wallpaper_item holds 2131099750, the highest value of the range; wallpaper and
	 * wallpaper_chooser, listed just above it, are 2131099747 and 2131099746.
	 */
	public static final int wallpaper_item = 2131099750;
	public static final int withText = 2131099660;
	public static final int wrap = 2131099723;
}
