/*
 * Short-lived activity that performs the single action named by the launching intent's action
 * extra and finishes itself 30 ms later. It either sets the window brightness to the system
 * brightness level or reads the theme's action bar size and saves it in the app settings.
 */
package com.welvorix.masilhome;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

public class Hanji extends ActionBarActivity {
	static final int ACTION_BRIGHTNESS = 1;
	static final int ACTION_ACTION_BAR_HEIGHT = 2;
	@SuppressWarnings("unused") private static final String TAG = Hanji.class.getSimpleName();
	/**
	 * Static, so the value is shared across instances; an absent extra gives 0, which matches
	 * neither action.
	 */
	private static int action = 0;
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null)
			action = intent.getIntExtra("action", 0);
		if (action == ACTION_BRIGHTNESS) {
			/* fetch system brightness and set window brightness to
			 * same level as system's */
			float brightness = (float) getScreenBrightness(this) / 255;
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			// set minimum brightness on absolute darkness
			layoutParams.screenBrightness = brightness == 0 ? 0.1f : brightness;
			getWindow().setAttributes(layoutParams);
		} else if (action == ACTION_ACTION_BAR_HEIGHT) {
			int actionBarHeight = 0;
			// The attribute array must be recycled after reading, which happens right below.
			TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] { R.attr.actionBarSize });
			actionBarHeight = (int) typedArray.getDimension(0, 0);
			typedArray.recycle();
			((HomeApplication) getApplication()).getSettings().putInt("actionBarHeight", actionBarHeight);
			Logger.log(TAG, "actionBarHeight: " + actionBarHeight);
		}
		handler.postDelayed(new FinishActivityTask(this), 30L);
	}
	
	/**
	 * Returns 0 when the setting cannot be read, and onCreate then raises that to the 0.1 floor.
	 */
	public int getScreenBrightness(Context context) {
    	int brightness = 0;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brightness;
    }
	
	/* disable back */
	@Override
	public void onBackPressed() {
	}
}
