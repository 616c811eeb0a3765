package com.welvorix.masilhome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the home page to open on, the cleaner's kinds, and a reset of all settings.
 */
public class PrefActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	Context context;
	AppPrefs appPrefs;
	IconLoader iconCacheHelper;

	/** The installed version code of this app, or -1 when it can't be read. */
	static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// -1 when this app's own package can't be found.
			return -1;
		}
	}

	static void openWallpaperChooser(Activity activity) {
		// Request code 0.
		Home.startActivityForResultSafely(activity, new Intent(activity, WallpaperChooser.class), 0);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeApplication app = (HomeApplication) getApplication();
		// The application context is kept rather than the activity.
		context = app.getApplicationContext();
		appPrefs = app.getSettings();
		iconCacheHelper = app.getIconLoader();
		addPreferencesFromResource(R.xml.pref_activity);
		// The preferences must be added first, and the file must hold the key "reset", or
		// findPreference returns null.
		findPreference("reset").setOnPreferenceClickListener(this);
	}

	/** The reset asks first; yes clears everything and restarts the first setup. */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		new AlertDialog.Builder(this)
				.setMessage(R.string.reset_confirm)
				.setPositiveButton(android.R.string.yes, new ResetClickListener(this))
				.setNegativeButton(android.R.string.no, new DismissClickListener(this))
				.show();
		// True marks the click as handled.
		return true;
	}
}
