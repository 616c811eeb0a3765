package com.welvorix.masilhome;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the current location on a worker thread, reverse-geocodes it into home.locationText and then
 * signals home.delayedHandler.
 */
class LocationLookupThread extends Thread {
	final Home home;

	LocationLookupThread(Home home) {
		this.home = home;
	}

	@Override
	public void run() {
		try {
			// Waits 15 seconds before reading home.bestLocation; an interrupt just ends the wait
			// early.
			Thread.sleep(15000);
		} catch (Exception e) {
		}

		try {
			if (home.bestLocation != null) {
				home.latitude = home.bestLocation.getLatitude();
				home.longitude = home.bestLocation.getLongitude();
				// Speed in m/s times 3.6 gives km/h, for example 10 m/s becomes 36 km/h.
				home.speed = (float) (home.bestLocation.getSpeed() * 3.6);

				Logger.log(Home.TAG, "Latitude: " + home.latitude + " Longitude: " + home.longitude + " speed: " + home.speed);

				Geocoder geocoder = new Geocoder(home.context, Locale.getDefault());
				StringBuffer address = new StringBuffer();

				try {
					List<Address> addresses = geocoder.getFromLocation(home.latitude, home.longitude, 1);
					for (Address found : addresses) {
						int maxAddressLineIndex = found.getMaxAddressLineIndex();
						for (int i = 0; i <= maxAddressLineIndex; i++) {
							address.append(found.getAddressLine(i)).append(" ");
						}
						address.append("\n");

						// Set after each address, so with several results home.locationText holds all
						// lines read so far.
						home.locationText = address.toString();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The empty message is sent on every path, including a null location or a failure, so
			// the handler always hears back.
			home.delayedHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			home.delayedHandler.sendEmptyMessage(0);
		}
	}
}
