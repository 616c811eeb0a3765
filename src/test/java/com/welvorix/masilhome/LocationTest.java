/*
 * Checks that a long press on the first dock slot of Home finds the device's position, turns it
 * into an address through the geocoder and texts it. setUp stores friend numbers in slots 0 and 2,
 * turns GPS on and sets the text subscription. searchWithFix loads AnyGeocoder's shared static
 * list, long-presses, feeds one GPS fix and drains the main looper. searchToTheEnd then interrupts
 * Home's lookup thread and waits until Home has cleared it. Each search overwrites the static
 * list, so every search sets it again first.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.AnyGeocoder.class)
public class LocationTest {
	/** The host's geocoder: every Geocoder answers with the addresses the test gives. */
	@Implements(Geocoder.class)
	public static class AnyGeocoder {
		/**
		 * Static because Robolectric builds the shadow itself, so the answer cannot go through an
		 * instance. An empty list is what a geocoder gives when it finds no address.
		 */
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return addresses;
		}
	}

	private Home home;

	@Before
	public void setUp() {
		Device.setUp();
		home = Device.launchHome().get();
		// Slot 1 stays empty. The address test expects the last text to go to slot 2's number.
		home.prefs.putString("smp_friend0", "010-1000-0000");
		home.prefs.putString("smp_friend2", "010-2000-0000");
		// The simulated fix in searchWithFix comes from the GPS provider, which is turned on here.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The host's part: texts go out on subscription 1, which the system would name.
		org.robolectric.util.ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
	}

	private void searchWithFix(String addressLine) {
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, addressLine);
		// A null line means a geocoder that finds nothing: the list is empty, not one Address with
		// no line.
		AnyGeocoder.addresses = addressLine == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
		// performLongClick gives true only when a long-click listener took the press, so this
		// checks that the dock slot starts the search.
		assertTrue(home.findViewById(R.id.home_dock1).performLongClick());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5);
		fix.setLongitude(127.0);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The location callbacks run on the main looper, so idle is what delivers the fix and lets
		// the lookup begin.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A search with that fix, its wait cut short, run until the text has gone. */
	private void searchToTheEnd(String addressLine) {
		searchWithFix(addressLine);
		// Cuts the lookup's wait short. Home sets locationThread to null once the text has gone,
		// which is the point the wait below watches for.
		home.locationThread.interrupt();
		Device.waitFor(() -> home.locationThread == null);
	}

	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	private String lastText() {
		// Joins the parts so that assertions compare the whole message however it was split.
		return String.join("", sms().getLastSentMultipartTextMessageParams().getParts());
	}

	@Test
	public void longPressTextsTheAddressToEachFriend() throws Exception {
		// An address longer than one message goes in parts.
		String address = "\uc11c\uc6b8\ud2b9\ubcc4\uc2dc \uc885\ub85c\uad6c \uc138\uc885\ub300\ub85c 175 ".repeat(6);
		// Six copies of one address line make a message that needs more than one part, which the
		// second assertion checks.
		searchToTheEnd(address);
		assertEquals("010-2000-0000", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertTrue(sms().getLastSentMultipartTextMessageParams().getParts().size() > 1);
		assertEquals("[Masil Home] " + address + " \n", lastText());
	}

	@Test
	public void withoutAnAddressTheNotFoundTextGoes() throws Exception {
		// A search before it found an address: that address is not sent again.
		searchToTheEnd("1 Main Street");
		// The earlier search left an address behind; this one finds none, so the not-found text
		// must go instead.
		searchToTheEnd(null);
		assertEquals("[Masil Home] " + home.getString(R.string.gps_not_find), lastText());
	}

	@Test
	public void backDuringTheSearchSendsNothing() throws Exception {
		searchWithFix("1 Main Street");
		// Taken before back is pressed, so the same thread can be joined afterwards.
		Thread lookup = home.locationThread;
		home.onBackPressed();
		// Bounded by 5000 ms, so a thread that keeps running fails the isAlive check instead of
		// hanging the test.
		lookup.join(5000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(sms().getLastSentMultipartTextMessageParams());
		assertFalse(lookup.isAlive());
	}
}
