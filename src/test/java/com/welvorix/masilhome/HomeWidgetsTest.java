/*
 * Places an app widget on the HomeWidgets page, page 2. It checks that the widget survives a new
 * Home, that a long press removes it only when unlocked, and that the host view tells a long press
 * from a drag. setUp registers one clock provider. pickClockInto plays the system's part: it makes
 * the widget host hand out the slot's view id as the widget id, then clicks the slot. It binds
 * that id to the clock and answers request 3 with RESULT_OK.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
	private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");

	@Before
	public void setUp() {
		Device.setUp();
		AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
		clock.provider = CLOCK;
		clock.label = "Clock";
		clock.initialLayout = android.R.layout.simple_list_item_1;
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(clock);
	}

	/**
	 * The allocated widget id is set to the slot's view id.
	 */
	private static HomeWidgets pickClockInto(Home home, int slot) {
		HomeWidgets widgets = (HomeWidgets) Home.getPage(2);
		// The host's part: the system hands out widget ids from 1 on.
		try {
			// widgetHost is private, so reflection reaches it to get its shadow.
			java.lang.reflect.Field host = HomeWidgets.class.getDeclaredField("widgetHost");
			host.setAccessible(true);
			org.robolectric.shadows.ShadowAppWidgetHost shadowHost = org.robolectric.shadow.api.Shadow.extract(host.get(widgets));
			shadowHost.setAppWidgetIdToAllocate(slot);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		widgets.getView().findViewById(slot).performClick();
		Intent pick = HomeTest.nextStarted();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
		int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(home));
		manager.bindAppWidgetId(id, CLOCK);
		// Request 3 carries the bound id under "appWidgetId".
		home.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("appWidgetId", id));
		shadowOf(Looper.getMainLooper()).idle();
		return widgets;
	}

	@Test
	public void pickedWidgetIsPlacedAndStaysOverARestart() {
		Home home = Device.launchHome().get();
		pickClockInto(home, R.id.home_widget1);
		assertEquals(1, ((ViewGroup) ((HomeWidgets) Home.getPage(2)).getView().findViewById(R.id.home_widget1)).getChildCount());
		// A second Home built on the same prefs puts a fresh host view in the slot, whose context
		// is the new activity.
		Home again = Robolectric.buildActivity(Home.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup slot = (ViewGroup) ((HomeWidgets) Home.getPage(2)).getView().findViewById(R.id.home_widget1);
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof HomeWidgetHostView);
		assertEquals(again, slot.getContext());
	}

	@Test
	public void longPressRemovesTheWidgetUnlessLocked() {
		Home home = Device.launchHome().get();
		HomeWidgets widgets = pickClockInto(home, R.id.home_widget2);
		ViewGroup slot = (ViewGroup) widgets.getView().findViewById(R.id.home_widget2);
		home.viewPager.moveToPage(2, false);
		// On page 2, each refresh flips the lock. The first locks, storing widget_lock; the second
		// unlocks.
		home.onRefresh();
		assertTrue(widgets.isWidgetLocked());
		assertTrue(home.prefs.getBoolean("widget_lock"));
		// While locked, a long press leaves the widget in place.
		assertFalse(slot.getChildAt(0).performLongClick() && slot.getChildCount() == 0);
		assertEquals(1, slot.getChildCount());
		home.onRefresh();
		slot.getChildAt(0).performLongClick();
		assertEquals(0, slot.getChildCount());
		// Removal also clears the widget2 setting to kind -1.
		assertEquals(-1, home.prefs.loadSetting("widget2", home.iconLoader).kind);
	}

	@Test
	public void hostViewTellsALongPressFromADrag() {
		Home home = Device.launchHome().get();
		HomeWidgets widgets = pickClockInto(home, R.id.home_widget3);
		ViewGroup slot = (ViewGroup) widgets.getView().findViewById(R.id.home_widget3);
		HomeWidgetHostView host = (HomeWidgetHostView) slot.getChildAt(0);
		long now = android.os.SystemClock.uptimeMillis();
		host.onInterceptTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 190-pixel move is a drag, so 2 s later no long press has fired and the widget is still
		// there.
		host.onInterceptTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 200, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(1, slot.getChildCount());
		host.onInterceptTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A finger's jitter within the touch slop is still a long press.
		host.onInterceptTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 10 + host.touchSlop, 10, 0));
		// The long press fires after the wait and removes the widget.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(0, slot.getChildCount());
	}
}
