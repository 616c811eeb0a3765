/*
 * Drives Home's automatic cleanup with the same broadcasts the system sends on unlock and on
 * screen off. It then checks the clipboard, the notification, the vibration and the background
 * kill of another process. setUp gives each test a clipboard holding "secret", one other running
 * process and no notifications, so every assertion starts from a known state. The first test shows
 * that a screen-off cleans only after an unlock. The second shows that turning off the autoclean
 * switch, or turning off every kind of clean, stops the run.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CleanupTest {
	private Home home;
	private ClipboardManager clipboard;

	@Before
	public void setUp() {
		Device.setUp();
		home = Device.launchHome().get();
		clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "secret"));
		// One running process besides the app's own, with pid 42; the memory clean is expected to
		// ask for a background kill of this package.
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.notes", 42, null);
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
		((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	private void broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Idling runs the receivers that the broadcast posts to the main looper, so their work is
		// done before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void unlockThenScreenOff() {
		broadcast(Intent.ACTION_USER_PRESENT);
		broadcast(Intent.ACTION_SCREEN_OFF);
	}

	@Test
	public void screenOffAfterAnUnlockCleansOnceNotifiesAndVibrates() {
		unlockThenScreenOff();
		// The flag is already true right after the screen-off, so the cleaning runs off the main
		// thread; waitFor pumps the looper until it clears.
		assertTrue(home.cleanupRunning);
		Device.waitFor(() -> !home.cleanupRunning);
		assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertNotNull(shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Logger.NOTIFICATION_ID));
		// The shadow vibrator records the length of the last vibration, 130 ms here.
		assertEquals(130, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Device.waitFor(() -> "com.example.notes".equals(shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage()));
		// With no unlock since the last run, a second screen-off starts nothing, so the new clip
		// survives.
		clipboard.setPrimaryClip(ClipData.newPlainText("", "again"));
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertFalse(home.cleanupRunning);
		assertEquals("again", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void nothingRunsWithAutoCleanOffOrEveryKindOff() {
		PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("autoclean", false).commit();
		unlockThenScreenOff();
		assertFalse(home.cleanupRunning);
		// Autoclean is on, but every kind is off, so there is nothing to clean and the old clip
		// and empty notification list remain.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("autoclean", true).putBoolean("memoryclean", false)
				.putBoolean("clipboard", false).putBoolean("browserhistory", false).putBoolean("markethistory", false).commit();
		unlockThenScreenOff();
		assertFalse(home.cleanupRunning);
		assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertNull(shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Logger.NOTIFICATION_ID));
	}
}
