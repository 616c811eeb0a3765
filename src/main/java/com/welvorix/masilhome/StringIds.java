/*
 * Holds six named int constants with values 0x7f0d0000 to 0x7f0d0005 in declaration order, one
 * step each.
 */
package com.welvorix.masilhome;

public final class StringIds {

  public static final int homescreen = 0x7f0d0000;

  public static final int homescreen_value = 0x7f0d0001;

  public static final int fontsize = 0x7f0d0002;

  public static final int fontsize_value = 0x7f0d0003;

  public static final int extra_wallpapers = 0x7f0d0004;

  public static final int wallpapers = 0x7f0d0005;

}
