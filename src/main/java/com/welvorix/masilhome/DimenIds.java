/*
 * Holds twenty-nine named int constants whose values run from 0x7f090000 to 0x7f09001c in
 * declaration order, one step each, so each constant holds the value after the one above it. As
 * compile-time constants they are copied into every class that reads them. A changed value
 * therefore reaches those classes only when they are compiled again.
 */
package com.welvorix.masilhome;

public final class DimenIds {

  /**
   * The seventeen abc_ constants come first and take 0x7f090000 to 0x7f090010.
   */
  public static final int abc_config_prefDialogWidth = 0x7f090000;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f090001;

  public static final int abc_action_bar_default_height = 0x7f090002;

  public static final int abc_action_bar_icon_vertical_padding = 0x7f090003;

  public static final int abc_action_bar_title_text_size = 0x7f090004;

  public static final int abc_action_bar_subtitle_text_size = 0x7f090005;

  public static final int abc_action_bar_subtitle_top_margin = 0x7f090006;

  public static final int abc_action_bar_subtitle_bottom_margin = 0x7f090007;

  public static final int abc_action_button_min_width = 0x7f090008;

  public static final int abc_action_bar_stacked_max_height = 0x7f090009;

  public static final int abc_action_bar_progress_bar_size = 0x7f09000a;

  public static final int abc_panel_menu_list_width = 0x7f09000b;

  public static final int abc_search_view_text_min_width = 0x7f09000c;

  public static final int abc_search_view_preferred_width = 0x7f09000d;

  public static final int abc_dropdownitem_text_padding_left = 0x7f09000e;

  public static final int abc_dropdownitem_text_padding_right = 0x7f09000f;

  public static final int abc_dropdownitem_icon_width = 0x7f090010;

  /**
   * activity_default_space at 0x7f090011 starts the constants without the abc_ prefix, which take
   * the remaining values up to 0x7f09001c.
   */
  public static final int activity_default_space = 0x7f090011;

  public static final int default_space = 0x7f090012;

  public static final int default_space_half = 0x7f090013;

  public static final int actionbar_height = 0x7f090014;

  /**
   * The three home_ weight constants hold 0x7f090015 to 0x7f090017, followed by the two service_
   * weights at 0x7f090018 and 0x7f090019.
   */
  public static final int home_pager_weight = 0x7f090015;

  public static final int home_tab_weight = 0x7f090016;

  public static final int home_dock_weight = 0x7f090017;

  public static final int service_layer_weight = 0x7f090018;

  public static final int service_widget_weight = 0x7f090019;

  public static final int service_widget_zone = 0x7f09001a;

  public static final int grid_item_text = 0x7f09001b;

  /**
   * This constant holds 0x7f09001c, the largest value here.
   */
  public static final int default_page_number_indicator_text_size = 0x7f09001c;

}
