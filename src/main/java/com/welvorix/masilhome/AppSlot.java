/*
 * Holds one slot's index plus either a count or a name, package name and enabled flag. Fields are
 * private with getters and no setters, so only a constructor sets them.
 */
package com.welvorix.masilhome;

public class AppSlot {
  private int     index;

  private String  name;

  private String  packageName;

  private int     count;

  private boolean enabled;

  public AppSlot() {

  }

  /**
   * name and packageName stay null and enabled stays false, so callers using this form should read
   * only getIndex and getCount.
   */
  public AppSlot(final int index, final int count) {
    this.index = index;
    this.count = count;
  }

  /**
   * The checked argument is stored as the enabled flag, and count stays 0.
   */
  public AppSlot(final int index, final String name, final String packageName,
      final boolean checked) {
    this.index = index;
    this.enabled = checked;
    this.name = name;
    this.packageName = packageName;
  }

  public int getIndex() {
    return this.index;
  }

  public String getName() {
    return this.name;
  }

  public String getPackageName() {
    return this.packageName;
  }

  public int getCount() {
    return this.count;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

}
