package com.welvorix.masilhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A second HOME activity, disabled in the manifest. Home.resetHomeLauncher toggles it so that the
 * system forgets its default home and asks again; if it is ever started, it hands over to Home.
 */
public class Welcome extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forwards to Home and closes at once, so this screen never shows.
		startActivity(new Intent(this, Home.class));
		finish();
	}
}
