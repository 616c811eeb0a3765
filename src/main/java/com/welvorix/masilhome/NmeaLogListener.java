/*
 * Receives NMEA sentences from GPS status updates; the callback body is empty, so each sentence is
 * ignored.
 */
package com.welvorix.masilhome;

import android.location.GpsStatus;

class NmeaLogListener implements GpsStatus.NmeaListener {
    final Home home;

    NmeaLogListener(Home home) {
        this.home = home;
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
    }
}
