/*
 * Holds the action string used to mark an intent as a reset; as a compile-time constant it is
 * copied into each class that reads it.
 */
package com.welvorix.masilhome;

public final class Constants {

  public static final String PREFERENCE_ACTION_RESET = "com.welvorix.masilhome.action.reset";

}
