/*
 * Holds seven named int constants whose values run from 0x7f070000 to 0x7f070006 in declaration
 * order, one step per constant. Each is copied into the classes that read it at compile time.
 */
package com.welvorix.masilhome;

public final class BoolIds {

  public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f070000;

  public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f070001;

  public static final int abc_split_action_bar_is_narrow = 0x7f070002;

  public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f070003;

  public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f070004;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f070005;

  /**
   * This constant holds the top value 0x7f070006 and is the only one here without the abc_ prefix.
   */
  public static final int default_page_number_indicator_page_number_text_bold = 0x7f070006;

}
