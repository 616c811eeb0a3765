/*
 * Sets up the Robolectric device that every Home test starts from, and plays the host's part
 * afterwards. setUp must run before launchHome, because the tests expect Home's first setup to
 * pick the dialer and SMS app whose filters are installed here. launchHome builds Home and pumps
 * the looper until the pager exists. It then passes any recorded starts to runStarted, which
 * builds the Hanji activity and ComfortableService, since Robolectric only records starts. waitFor
 * is the shared way to wait for the app's background threads.
 */
package com.welvorix.masilhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.ContactsContract;

import com.service.remote.api.BillingServiceStandIn;
import com.welvorix.masilhome.util.IabHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import standin.ContactsStandIn;

/**
 * The host's part, as Android would do it: a device with a few installed apps (a dialer and an SMS
 * app among them), the contacts and billing stand-ins registered, and the launch of Home by its
 * launcher intent.
 */
final class Device {
	/**
	 * Each package gets one launcher activity; DIALER and SMS also get the filters that a dial or
	 * messaging intent resolves through.
	 */
	static final ComponentName DIALER = new ComponentName("com.example.dialer", "com.example.dialer.Dialer");
	static final ComponentName SMS = new ComponentName("com.example.sms", "com.example.sms.Messages");
	static final ComponentName CALC = new ComponentName("com.example.calc", "com.example.calc.Calculator");
	static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Notes");

	private Device() {
	}

	/** Installs the apps, the contacts (one with two numbers, one with one, one with none) and the billing service. */
	static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		install(pm, DIALER, "Dialer", android.R.drawable.sym_action_call);
		install(pm, SMS, "Messages", android.R.drawable.sym_action_chat);
		install(pm, CALC, "Calculator", android.R.drawable.ic_menu_add);
		install(pm, NOTES, "Notes", android.R.drawable.ic_menu_edit);
		// DIAL with the tel scheme, so a dial intent resolves to this activity.
		pm.addIntentFilterForActivity(DIALER, filter("android.intent.action.DIAL", "tel", null));
		pm.addIntentFilterForActivity(SMS, filter(Intent.ACTION_MAIN, null, "vnd.android-dir/mms-sms"));
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		// Ids come from insertion order, and the tests refer to Ana as "1" and Bo as "2", so these
		// calls must stay in this order.
		long ana = contact("Ana", "010-1111-2222", "010-3333-4444");
		contact("Bo", "010-5555-6666");
		contact("Cy");
		// A bind to IabHelper.BIND_ACTION aimed at com.android.vending is answered with the
		// billing service object given here.
		Intent bind = new Intent(IabHelper.BIND_ACTION);
		bind.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "BillingService"), new BillingServiceStandIn());
	}

	/**
	 * Registers the package and its one activity under the same label, so the application label
	 * and the activity label both read the given text.
	 */
	static void install(ShadowPackageManager pm, ComponentName component, String label, int icon) {
		PackageInfo info = new PackageInfo();
		info.packageName = component.getPackageName();
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.sourceDir = "/data/app/" + info.packageName + "/base.apk";
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.enabled = true;
		info.applicationInfo.icon = icon;
		pm.installPackage(info);
		pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		// activities[0] is the activity added just above, since each package here has only that
		// one.
		pm.getInternalMutablePackageInfo(info.packageName).activities[0].icon = icon;
		// MAIN with LAUNCHER makes the app show up in a launcher query.
		pm.addIntentFilterForActivity(component, filter(Intent.ACTION_MAIN, null, null, Intent.CATEGORY_LAUNCHER));
	}

	/**
	 * Every filter gets CATEGORY_DEFAULT, which Android requires for an implicit startActivity to
	 * match. A type that fails to parse is rethrown unchecked.
	 */
	private static IntentFilter filter(String action, String scheme, String type, String... categories) {
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		for (String category : categories) filter.addCategory(category);
		if (scheme != null) filter.addDataScheme(scheme);
		try {
			if (type != null) filter.addDataType(type);
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalArgumentException(e);
		}
		return filter;
	}

	/**
	 * The id is the last path segment of the URI that insert returns. Each number becomes a phone
	 * row holding the contact id and the number in data1. With no numbers, as for Cy, only the
	 * contact row exists.
	 */
	static long contact(String name, String... numbers) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		long id = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ContactsContract.Contacts.CONTENT_URI, values).getLastPathSegment());
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put("contact_id", id);
			phone.put("data1", number);
			RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
		return id;
	}

	/** Gives the contact a photo of one colour, as a PNG in its photo data row. */
	static void photo(long contactId, int color) {
		// 64×64 pixels in one colour; PNG is lossless, so the quality argument changes nothing.
		// The contact id is stored as raw_contact_id.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		ContentValues photo = new ContentValues();
		photo.put("raw_contact_id", contactId);
		photo.put("mimetype", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		photo.put("data15", png.toByteArray());
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, photo);
	}

	/** Runs the main looper until the condition holds, as the app's threads post their answers. */
	static void waitFor(java.util.function.BooleanSupplier condition) {
		// The deadline is 20 s of wall time. Each round idles the main looper, then sleeps 10 ms,
		// so other threads can post their results. A timeout or an interrupt fails the test.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts Home by its launcher intent and, on a first start, waits for the first setup. */
	static ActivityController<Home> launchHome() {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), Home.class));
		// setup() runs create, start, postCreate, resume and makes the activity visible.
		final ActivityController<Home> controller = Robolectric.buildActivity(Home.class, launch).setup();
		// The pager only appears once the layout is in place, which on a first start follows the
		// first setup.
		waitFor(() -> controller.get().findViewById(R.id.home_pager) != null);
		runStarted(controller.get());
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Does the host's part for the activities and services that the app started. */
	static void runStarted(Activity from) {
		Intent next;
		// Each call removes one recorded start. Only a Hanji activity is built; the other starts
		// are dropped.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(Hanji.class.getName())) {
				Robolectric.buildActivity(Hanji.class, next).setup();
			}
		}
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// The service is created and then given one start command with flags 0 and start id 1.
			if (next.getComponent() != null && next.getComponent().getClassName().equals(ComfortableService.class.getName())) {
				Robolectric.buildService(ComfortableService.class, next).create().startCommand(0, 1);
			}
		}
	}
}
