/*
 * Listens for screen broadcasts and uses home.autoStart as a once-per-unlock gate. Unlocking
 * (USER_PRESENT) sets the gate. The next screen-off runs the cleanup, flushes the icon loader when
 * GlobalFlags.enabled is true, then clears the gate. For example, two screen-offs without an
 * unlock in between run the cleanup only once.
 */
package com.welvorix.masilhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
    final Home home;

    ScreenStateReceiver(Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log(Home.TAG, "mReceiver: " + action);

        if(Intent.ACTION_SCREEN_OFF.equals(action)) {
            if(home.autoStart) {
                home.runCleanupIfNeeded();
                if(GlobalFlags.enabled) {
                    home.iconLoader.flush();
                }
                home.autoStart = false;
            }
        } else if(Intent.ACTION_USER_PRESENT.equals(action)) {
            home.autoStart = true;
        }
    }
}
