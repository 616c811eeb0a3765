/*
 * Exposes the activity preference XML resource id as a constant.
 */
package com.welvorix.masilhome;

public final class PreferenceIds {
	public static final int
		pref_activity = R.xml.pref_activity;
}
