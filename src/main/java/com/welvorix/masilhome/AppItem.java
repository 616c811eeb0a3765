/*
 * Builds one list entry for a launcher activity from its ResolveInfo: the IconLoader fills label
 * and icon, then the constructor copies them into title and thumbnail and reads the enabled state
 * and version name from the PackageManager.
 */
package com.welvorix.masilhome;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * One launcher activity in AddActivity's list; its label and icon come from the IconLoader.
 */
class AppItem {
	String packageName;
	String className;
	ComponentName launcher;
	CharSequence label;
	Bitmap icon;
	String title;
	Bitmap thumbnail;
	String versionName;
	int state;
	long value;

	AppItem(PackageManager pm, ResolveInfo info, IconLoader loader, HashMap<Object, CharSequence> labelCache) {
		packageName = info.activityInfo.packageName;
		className = info.activityInfo.name;
		launcher = new ComponentName(packageName, className);
		// Must run before the next two lines, which copy label and icon.
		loader.applyAppItem(this, info, labelCache);
		title = String.valueOf(label);
		thumbnail = icon;
		state = info.activityInfo.applicationInfo.enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
				: PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		try {
			versionName = pm.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that can't be found leaves an empty version.
			versionName = "";
		}
	}

	String getPackageName() {
		return packageName;
	}
}
