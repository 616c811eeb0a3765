/*
 * Holds one named int constant, read as a static compile-time field.
 */
package com.welvorix.masilhome;

public final class IntegerResources {
	public static final int abc_max_action_buttons = 2131361792;
}
