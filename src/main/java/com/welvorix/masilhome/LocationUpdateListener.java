/*
 * Responds to location updates by refreshing both stored fixes on Home. The Location passed in is
 * not used.
 */
package com.welvorix.masilhome;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
    final Home home;

    LocationUpdateListener(Home home) {
        this.home = home;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.log(Home.TAG, "onLocationChanged");
        // Both the GPS and the network last-known fixes are re-read and stored on Home, then
        // passed together to chooseBestLocation, which picks between them.
        home.gpsLocation = home.gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        home.networkLocation = home.networkManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        home.chooseBestLocation(home.gpsLocation, home.networkLocation);
    }
    @Override
    public void onProviderDisabled(String provider) {
        // The provider and status callbacks only log.
        Logger.log(Home.TAG, "onProviderDisabled");
    }
    @Override
    public void onProviderEnabled(String provider) {
        Logger.log(Home.TAG, "onProviderEnabled");
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.log(Home.TAG, "onStatusChanged");
    }
}
