/*
 * Holds sixteen named int constants whose values are all distinct and fill 0x7f080000 to
 * 0x7f08000f. Declaration order follows value order except for the two constants noted below.
 */
package com.welvorix.masilhome;

public final class ColorIds {

  public static final int abc_search_url_text_normal = 0x7f080000;

  public static final int abc_search_url_text_selected = 0x7f080001;

  public static final int abc_search_url_text_pressed = 0x7f080002;

  /**
   * abc_search_url_text_holo takes 0x7f08000f, the largest value, though it is declared fourth, so
   * the constants after it skip 0x7f080003.
   */
  public static final int abc_search_url_text_holo = 0x7f08000f;

  public static final int dark_transparent = 0x7f080004;

  public static final int deep_dark_transparent = 0x7f080005;

  /**
   * masil_blue fills that gap at 0x7f080003, although it is declared after dark_transparent at
   * 0x7f080004 and deep_dark_transparent at 0x7f080005.
   */
  public static final int masil_blue = 0x7f080003;

  public static final int pressed_default = 0x7f080006;

  public static final int pressed_dark = 0x7f080007;

  public static final int black = 0x7f080008;

  public static final int white = 0x7f080009;

  public static final int light_gray = 0x7f08000a;

  public static final int text_black = 0x7f08000b;

  public static final int default_page_number_indicator_text_color = 0x7f08000c;

  public static final int default_page_number_indicator_page_number_text_color = 0x7f08000d;

  public static final int default_page_number_indicator_pressed_button_color = 0x7f08000e;

}
