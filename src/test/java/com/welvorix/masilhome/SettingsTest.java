/*
 * Drives PrefActivity against a launched Home, using the swipe, settle, dockY and nextStarted
 * helpers from HomeTest. The homescreen setting picks the page a MAIN intent sends Home to, and
 * the dock's position follows the page shown. Reset asks first, then clears the settings, finishes
 * and sends Home a reset intent that runs first setup again. The wallpaper chooser sets the page
 * picked. NATIVE graphics makes Robolectric draw real pixels, which the wallpaper check reads.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	private Home home;

	@Before
	public void setUp() {
		Device.setUp();
		home = Device.launchHome().get();
		// Launching leaves wp_imsingingmyblue as the wallpaper, so a later change to wp_red can be
		// told apart.
		assertTrue(WallpaperManager.getInstance(home).hasResourceWallpaper(R.drawable.wp_imsingingmyblue));
	}

	@Test
	public void homescreenSettingPicksThePageHomeOpensOn() {
		// Read on the page Home opens on, as the dock's in-view position.
		float dockInView = HomeTest.dockY(home);
		PrefActivity prefs = Robolectric.buildActivity(PrefActivity.class).setup().get();
		android.preference.ListPreference page = (android.preference.ListPreference) prefs.findPreference("homescreen");
		// "1" is the value before any change.
		assertEquals("1", page.getValue());
		page.setValue("2");
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(home).getString("homescreen", null));
		// A MAIN intent to the running Home moves it to the page the setting names, here 2.
		home.onNewIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals(2, home.viewPager.getCurrentItem());
		// The dock is out of view on the widgets page, and follows the pages that a swipe shows.
		HomeTest.settle(home.viewPager);
		assertTrue(HomeTest.dockY(home) > dockInView);
		// A drag from x 20 to x 300 goes back one page; the drag below goes forward again.
		HomeTest.swipe(home.viewPager, 20, 300);
		assertEquals(1, home.viewPager.getCurrentItem());
		assertEquals(dockInView, HomeTest.dockY(home), 0);
		HomeTest.swipe(home.viewPager, 300, 20);
		assertEquals(2, home.viewPager.getCurrentItem());
		assertTrue(HomeTest.dockY(home) > dockInView);
	}

	@Test
	public void resetAsksThenClearsAndRunsFirstSetupAgain() {
		PrefActivity prefs = Robolectric.buildActivity(PrefActivity.class).setup().get();
		prefs.onPreferenceClick(prefs.findPreference("reset"));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling leaves firstsetup true.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.prefs.getBoolean("firstsetup"));
		prefs.onPreferenceClick(prefs.findPreference("reset"));
		// Confirming wipes firstsetup, finishes the settings screen and starts Home with the reset
		// action.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.prefs.getBoolean("firstsetup"));
		assertTrue(prefs.isFinishing());
		Intent reset = HomeTest.nextStarted();
		assertEquals(Constants.PREFERENCE_ACTION_RESET, reset.getAction());
		// Handing the intent to Home runs first setup, which sets firstsetup again and picks
		// Device.DIALER as the phone app.
		home.onNewIntent(reset);
		Device.waitFor(() -> home.prefs.getBoolean("firstsetup"));
		assertEquals(Device.DIALER.getPackageName(), home.prefs.loadSetting("default_system_phone", home.iconLoader).packageName);
		// A new process start, as HomeApplication makes one, keeps what was set after the reset.
		home.prefs.putSetting("app0", Device.NOTES.getPackageName(), Device.NOTES.getClassName(), false);
		// A fresh AppPrefs reads the saved settings anew, as a new process would, and must still
		// see firstsetup and app0.
		AppPrefs restarted = new AppPrefs(home.getApplicationContext());
		assertTrue(restarted.getBoolean("firstsetup"));
		assertEquals(Device.NOTES.getPackageName(), restarted.loadSetting("app0", home.iconLoader).packageName);
	}

	@Test
	public void chosenWallpaperIsSet() {
		PrefActivity.openWallpaperChooser(home);
		Intent open = HomeTest.nextStarted();
		WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class, open).setup().get();
		// The first page's bitmap loads in the background. Moving to page 1 starts loadTask, and
		// the test waits until it is cleared.
		Device.waitFor(() -> chooser.currentBitmap != null);
		chooser.pager.getViewPager().setCurrentItem(1);
		Device.waitFor(() -> chooser.loadTask == null);
		// Page 1's image is read at pixel (1, 1) as an opaque colour.
		assertEquals(0xFFC62828, chooser.currentBitmap.getPixel(1, 1));
		chooser.findViewById(R.id.set).performClick();
		assertTrue(chooser.isFinishing());
		// Set finishes the chooser and leaves wp_red as the wallpaper.
		assertTrue(WallpaperManager.getInstance(home).hasResourceWallpaper(R.drawable.wp_red));
	}
}
