/*
 * Handles the message that StartupThread sends when setup work ends. Message 0 records firstsetup
 * as true, so later startups skip the first-run block, and hides the progress display; other codes
 * are ignored.
 */
package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

class FirstSetupHandler extends Handler {
    final Home home;

    FirstSetupHandler(Home home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                home.prefs.putBoolean("firstsetup", true);
                home.showProgress(false);
                break;
            default:
                break;
        }
    }
}
