package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

class DelayedTaskHandler extends Handler {
    final Home home;

    DelayedTaskHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message message) {
        // Runs only while a location search is pending; clearing it afterwards makes a repeated message do
        // nothing.
        if(message.what == 0 && home.locationThread != null) {
            home.stopLocationSearch();
            home.sendMyPlaceSms();
            home.locationThread = null;
        }
    }
}
