/*
 * Checks Home itself: the first setup and what it stores in prefs, the dock buttons and their
 * long-press dialog, and the tab strip that moves pages and opens the popup menu. It also covers
 * the home intent, recreation, and refreshes on package and contact broadcasts. nextStarted is
 * used by the other Home tests as well. The touch helpers build MotionEvents by hand, then run the
 * main looper so the handlers they trigger complete.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ActivityController<Home> controller;
	private Home home;

	@Before
	public void setUp() {
		Device.setUp();
		controller = Device.launchHome();
		home = controller.get();
	}

	static Intent nextStarted() {
		// Removes and returns the oldest recorded activity start; it returns null when there is
		// none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void tap(View view, float x) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same instant and place, at y = 5, make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drawn across the pager from one x to another. */
	static void swipe(View pager, float from, float to) {
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, 100, 0));
		// Ten even steps, 10 ms apart on the clock; from 300 to 0 the moves go to 270, 240 and so
		// on down to 0.
		for (int i = 1; i <= 10; i++) {
			SystemClock.sleep(10);
			pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, 100, 0));
		settle(pager);
	}

	/** Runs the pager's scroll to its end, frame by frame. */
	static void settle(View pager) {
		// 100 frames of 16 ms is 1.6 s of looper time. computeScroll moves the scroll one frame
		// each round.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	/** Where the dock's top is drawn. */
	static float dockY(Home home) {
		View dock = (View) home.findViewById(R.id.home_dock0).getParent();
		// The layout top plus the translation gives where the dock is drawn while it is moved.
		return dock.getTop() + dock.getTranslationY();
	}

	@Test
	public void firstStartRunsSetupThenLaterStartsBuildAtOnce() {
		assertTrue(home.prefs.getBoolean("firstsetup"));
		assertEquals(Device.DIALER.getPackageName(), home.prefs.loadSetting("default_system_phone", home.iconLoader).packageName);
		assertEquals(Device.SMS.getPackageName(), home.prefs.loadSetting("default_system_messages", home.iconLoader).packageName);
		assertTrue(home.prefs.getInt("gridItemSize") > 0);
		// Three grid items must fit across the stored screen width.
		assertTrue(3 * home.prefs.getInt("gridItemSize") <= home.prefs.getInt("screenWidth"));
		// actionBarHeight is read only once no StartupThread is still running.
		Device.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof StartupThread));
		assertTrue(home.prefs.getInt("actionBarHeight") > 0);
		assertEquals(1, home.viewPager.getCurrentItem());
		assertNotNull(((ImageView) home.findViewById(R.id.home_dock0)).getDrawable());
		// A new Home with firstsetup already stored builds its pages at once, so one idle is
		// enough without waitFor.
		controller.pause().stop().destroy();
		org.robolectric.Robolectric.buildActivity(Home.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Home.getPage(1) instanceof HomeFriends);
	}

	@Test
	public void dockButtonsOpenThePhoneTheAppsAndTheMessages() {
		home.findViewById(R.id.home_dock0).performClick();
		assertEquals(Device.DIALER, nextStarted().getComponent());
		home.findViewById(R.id.home_dock2).performClick();
		assertEquals(Device.SMS, nextStarted().getComponent());
		home.findViewById(R.id.home_dock1).performClick();
		Intent apps = nextStarted();
		assertEquals(AddActivity.class.getName(), apps.getComponent().getClassName());
		assertNull(apps.getData());
		// With the default removed, the phone button falls back to a plain DIAL intent.
		home.prefs.remove("default_system_phone");
		home.findViewById(R.id.home_dock0).performClick();
		assertEquals("android.intent.action.DIAL", nextStarted().getAction());
	}

	@Test
	public void dockLongPressOpensAndChangesTheDefault() {
		home.findViewById(R.id.home_dock0).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.open).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Device.DIALER, nextStarted().getComponent());

		home.findViewById(R.id.home_dock0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent change = nextStarted();
		assertTrue(change.getBooleanExtra("change", false));
		assertEquals("default_system_phone", change.getStringExtra("itemname"));
		// AddActivity stores the app picked there, then returns result 2.
		home.prefs.putSetting("default_system_phone", Device.CALC.getPackageName(), Device.CALC.getClassName(), false);
		// Request 2 with result 2 is the reply to a default change.
		home.onActivityResult(2, 2, new Intent().putExtra("itemname", "default_system_phone"));
		home.findViewById(R.id.home_dock0).performClick();
		assertEquals(Device.CALC, nextStarted().getComponent());
	}

	@Test
	public void tabTapsMoveThePagesAndOpenThePopupMenu() {
		View tab = home.findViewById(R.id.home_tab);
		// A 300-pixel width splits the taps into thirds: 250 is right, 150 the middle, 50 the
		// left. The middle opens the popup on page 2 but moves to page 1 from page 0.
		tab.layout(0, 0, 300, 30);
		tap(tab, 250);
		assertEquals(2, home.viewPager.getCurrentItem());
		tap(tab, 150);
		assertTrue(home.popupMenu.isShowing());
		home.popupMenu.getContentView().findViewById(R.id.popup_settings).performClick();
		assertEquals(PrefActivity.class.getName(), nextStarted().getComponent().getClassName());
		tap(tab, 150);
		home.popupMenu.getContentView().findViewById(R.id.popup_wallpaper).performClick();
		assertEquals(WallpaperChooser.class.getName(), nextStarted().getComponent().getClassName());
		// With the flag off, the premium entry starts StandBuyMe.
		Home.setHot(false);
		tap(tab, 150);
		home.popupMenu.getContentView().findViewById(R.id.popup_premium).performClick();
		assertEquals(StandBuyMe.class.getName(), nextStarted().getComponent().getClassName());
		tap(tab, 50);
		assertEquals(1, home.viewPager.getCurrentItem());
		tap(tab, 50);
		assertEquals(0, home.viewPager.getCurrentItem());
		tap(tab, 150);
		assertEquals(1, home.viewPager.getCurrentItem());
	}

	@Test
	public void homeIntentReturnsToThePreferredPageAndRecreationKeepsThePage() {
		home.viewPager.moveToPage(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Recreation keeps page 2. A MAIN intent then returns to page 1, and a HOME key-down is
		// consumed.
		controller.recreate();
		home = controller.get();
		assertEquals(2, home.viewPager.getCurrentItem());
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals(1, home.viewPager.getCurrentItem());
		assertTrue(home.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_HOME)));
	}

	@Test
	public void packageAndContactChangesRefreshThePages() {
		home.prefs.putSetting("app0", Device.NOTES.getPackageName(), Device.NOTES.getClassName(), false);
		// A package-added broadcast refreshes the apps page, which then shows the Notes entry
		// stored just before.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
		shadowOf(Looper.getMainLooper()).idle();
		HomeFriends apps = (HomeFriends) Home.getPage(1);
		assertEquals("Notes", ((android.widget.TextView) ((android.view.ViewGroup) apps.getView().findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.row_title)).getText().toString());
		home.prefs.putSetting("contact0", "2", android.util.Base64.encodeToString("010-5555-6666".getBytes(), android.util.Base64.DEFAULT), false);
		// Inserting a contact is enough to refresh the contacts page, which then draws Bo from the
		// stored contact0 entry.
		Device.contact("Di", "010-7777-8888");
		shadowOf(Looper.getMainLooper()).idle();
		HomeFriends contacts = (HomeFriends) Home.getPage(0);
		assertEquals("Bo", ((android.widget.TextView) ((android.view.ViewGroup) contacts.getView().findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.row_title)).getText().toString());
	}
}
