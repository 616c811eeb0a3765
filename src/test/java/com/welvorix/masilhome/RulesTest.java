/*
 * Checks two rules. First, AppPrefs keeps settings when the stored version code is above the
 * app's, and wipes them and stores the current code when it is below. Second,
 * Home.chooseBestLocation picks between a GPS and a network fix by their ages. A new AppPrefs is
 * built after each change because the version check runs when one is made.
 */
package com.welvorix.masilhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void settingsAreWipedOnAnUpgradeButKeptOnADowngrade() {
		Context context = RuntimeEnvironment.getApplication();
		AppPrefs prefs = new AppPrefs(context);
		prefs.putBoolean("firstsetup", true);
		// One above the app's code, as after a downgrade: firstsetup survives.
		prefs.putInt("versioncode", PrefActivity.getVersionCode(context) + 1);
		assertEquals(Boolean.TRUE, new AppPrefs(context).getBoolean("firstsetup"));
		// One below, as after an upgrade: firstsetup is wiped and the current code is stored.
		prefs.putInt("versioncode", PrefActivity.getVersionCode(context) - 1);
		AppPrefs upgraded = new AppPrefs(context);
		assertEquals(Boolean.FALSE, upgraded.getBoolean("firstsetup"));
		assertEquals(PrefActivity.getVersionCode(context), upgraded.getInt("versioncode"));
	}

	private static Location fix(String provider, long time) {
		Location location = new Location(provider);
		location.setTime(time);
		return location;
	}

	@Test
	public void bestLocationPrefersARecentGpsFix() {
		Device.setUp();
		Home home = Device.launchHome().get();
		long now = System.currentTimeMillis();
		// GPS now against network 30 s old: GPS is chosen.
		Location gps = fix(LocationManager.GPS_PROVIDER, now), network = fix(LocationManager.NETWORK_PROVIDER, now - 30000);
		home.chooseBestLocation(gps, network);
		assertSame(gps, home.bestLocation);
		// A network fix 2 minutes older still loses to GPS.
		home.chooseBestLocation(gps, fix(LocationManager.NETWORK_PROVIDER, now - 120000));
		assertSame(gps, home.bestLocation);
		// A network fix 2 minutes newer than the GPS fix wins over it.
		network = fix(LocationManager.NETWORK_PROVIDER, now + 120000);
		home.chooseBestLocation(gps, network);
		assertSame(network, home.bestLocation);
		// A GPS fix 11 minutes old, with no network fix, leaves no best location.
		home.chooseBestLocation(fix(LocationManager.GPS_PROVIDER, now - 11 * 60000), null);
		assertNull(home.bestLocation);
		// With no GPS fix, the network fix is used.
		home.chooseBestLocation(null, network);
		assertSame(network, home.bestLocation);
	}
}
