/*
 * Drives AddActivity under Robolectric on the device that Device sets up: the app list with its
 * sorting, launch, uninstall and view toggle; picking an app or a contact's number into a stored
 * setting; paging the widget list; the premium gate on folders; and reloading after a package is
 * installed. Each test opens the activity through open, which waits for pagerReady before
 * asserting, and reads started activities one by one through HomeTest.nextStarted.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {
	private Home home;

	@Before
	public void setUp() {
		Device.setUp();
		home = Device.launchHome().get();
		// Every test starts with premium on; addFolderNeedsPremium turns it off itself.
		Home.setHot(true);
	}

	private static ActivityController<AddActivity> open(Intent intent) {
		// Reset first so the wait below sees this activity's load and not an earlier one's flag.
		AddActivity.pagerReady = false;
		ActivityController<AddActivity> controller = Robolectric.buildActivity(AddActivity.class, intent).setup();
		Device.waitFor(() -> AddActivity.pagerReady);
		// Runs the main-thread work queued while loading so the grid has its children.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static Intent picking(int category, String itemName) {
		// The edit action with the ADD uri is the form these tests use to pick an item into the
		// setting named by itemname; category chooses the list, here 0 contacts, 1 apps and 2
		// widgets.
		return new Intent(Intent.ACTION_EDIT, Uri.parse("ADD")).setClass(home(), AddActivity.class)
				.putExtra("category", category).putExtra("itemname", itemName);
	}

	private static android.content.Context home() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	private static GridView page(AddActivity activity) {
		return (GridView) activity.findViewById(R.id.gridview);
	}

	private static void click(AddActivity activity, int index) {
		GridView grid = page(activity);
		grid.performItemClick(grid.getChildAt(index), index, index);
		// Idles so the activity or dialog that the click starts is ready to check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appsListSortsLaunchesOffersUninstallAndTogglesTheView() {
		AddActivity activity = open(new Intent(home(), AddActivity.class).putExtra("category", 1)).get();
		// Four installed launchers; the title carries the count and the items are in label order.
		assertEquals("Apps (4)", activity.getActionBar().getTitle().toString());
		assertEquals("Calculator", ((AppItem) activity.items.get(0)).label);
		assertEquals("Notes", ((AppItem) activity.items.get(3)).label);
		click(activity, 1);
		// Index 1 in that order is the dialer.
		assertEquals(Device.DIALER, HomeTest.nextStarted().getComponent());
		GridView grid = page(activity);
		AdapterView.OnItemLongClickListener longClick = grid.getOnItemLongClickListener();
		assertTrue(longClick.onItemLongClick(grid, grid.getChildAt(3), 3, 3));
		// The long-press dialog's open button launches Notes, the item at index 3.
		ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Device.NOTES, HomeTest.nextStarted().getComponent());
		longClick.onItemLongClick(grid, grid.getChildAt(3), 3, 3);
		assertEquals("Uninstall", ((android.widget.Button) ShadowDialog.getLatestDialog().findViewById(R.id.delete)).getText().toString());
		// A second long press offers uninstall, which starts a delete for the package.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent uninstall = HomeTest.nextStarted();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.notes", uninstall.getData().toString());
		// Menu item 1 switches viewType from 0 to 1 and back; the list view appears only after
		// idling.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(1, AddActivity.viewType);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(android.R.id.list) != null);
		shadowOf(activity).clickMenuItem(1);
		assertEquals(0, AddActivity.viewType);
	}

	@Test
	public void pickingStoresTheAppOrTheContactsChosenNumber() {
		AddActivity apps = open(picking(1, "app6")).get();
		click(apps, 0);
		// Result code 2 comes with the app stored under app6.
		assertEquals(2, shadowOf(apps).getResultCode());
		assertEquals(Device.CALC.getPackageName(), home.prefs.loadSetting("app6", home.iconLoader).packageName);

		AddActivity contacts = open(picking(0, "contact6")).get();
		assertEquals(2, contacts.items.size());
		assertEquals("Ana", ((ContactItem) contacts.items.get(0)).name);
		click(contacts, 0);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the chooser picks the contact's second number, which the stored uri holds in
		// Base64.
		shadowOf(choose).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(contacts).getResultCode());
		HomeItem stored = home.prefs.loadSetting("contact6", home.iconLoader);
		assertEquals("010-3333-4444", new String(Base64.decode(stored.uri, Base64.DEFAULT)));
		assertEquals("Ana", stored.title);
	}

	@Test
	public void widgetPickerFitsTwelveToAPageAndListsWidgetsWithoutAPreview() {
		// Fourteen providers split into a full page of 12 and a page of 2; the TreeSet prints the
		// child counts sorted.
		for (int i = 0; i < 14; i++) {
			AppWidgetProviderInfo info = new AppWidgetProviderInfo();
			info.provider = new ComponentName("com.example.widgets", "W" + i);
			info.label = "W" + i;
			shadowOf(AppWidgetManager.getInstance(home())).addInstalledProvider(info);
		}
		AddActivity activity = open(picking(2, "widget1")).get();
		assertEquals("Widgets (14)", activity.getActionBar().getTitle().toString());
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.add_pager);
		java.util.Set<Integer> shown = new java.util.TreeSet<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) shown.add(((GridView) pager.getChildAt(i).findViewById(R.id.gridview)).getChildCount());
		assertEquals("[2, 12]", shown.toString());
	}

	@Test
	public void addFolderNeedsPremium() {
		AddActivity premium = open(picking(1, "app7")).get();
		shadowOf(premium).clickMenuItem(2);
		assertEquals(3, shadowOf(premium).getResultCode());
		assertTrue(home.prefs.loadSetting("app7", home.iconLoader).isFolder);
		Home.setHot(false);
		AddActivity unpaid = open(picking(1, "app8")).get();
		// Opening without premium starts an activity; it is taken here so that the next check sees
		// the one the menu started.
		HomeTest.nextStarted();
		shadowOf(unpaid).clickMenuItem(2);
		assertEquals(StandBuyMe.class.getName(), HomeTest.nextStarted().getComponent().getClassName());
		// Kind stays -1: no folder was stored for app8.
		assertEquals(-1, home.prefs.loadSetting("app8", home.iconLoader).kind);
	}

	@Test
	public void packageChangeReloadsTheOpenList() {
		ActivityController<AddActivity> controller = open(new Intent(home(), AddActivity.class).putExtra("category", 1));
		Device.install(shadowOf(home().getPackageManager()), new android.content.ComponentName("com.example.maps", "com.example.maps.Maps"), "Maps", 0);
		home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
		shadowOf(Looper.getMainLooper()).idle();
		Intent changed = HomeTest.nextStarted();
		while (changed != null && !"com.welvorix.masilhome.action.addchanged".equals(changed.getAction())) changed = HomeTest.nextStarted();
		controller.newIntent(changed);
		// The reloaded list counts the fifth app.
		assertEquals("Apps (5)", controller.get().getActionBar().getTitle().toString());
	}
}
