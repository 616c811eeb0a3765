/*
 * Runs the automatic cleanup on its own thread. Each Home cleanup step whose flag is set runs in a
 * fixed order, from startWorkerThread to removeOtherAppData, followed by an optional notification
 * and vibration.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

class AutoCleanThread extends Thread {
    final Home home;

    AutoCleanThread(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        // A Looper is prepared so calls that make Handlers can run on this thread; it is quit at
        // the end, so the thread ends.
        Looper.prepare();
        try {
            // Steps run in this order and each is skipped when its flag is false; an exception
            // stops the remaining steps and is printed.
            if(home.memoryClean) home.startWorkerThread();
            if(home.clipboardClean) home.clearClipboard();
            if(home.browserHistory) home.clearBrowserHistory();
            if(home.marketHistory) home.clearMarketHistory();
            if(home.appCacheInternal) home.requestFreeStorage();
            if(home.appCacheExternal) home.removeOtherAppData();
            if(home.autoCleanNotify) {
                // Tapping the notification opens PrefActivity with the FROM extra set to
                // CLEANER_SETTING.
                Intent notifyIntent = new Intent(home.context, PrefActivity.class);
                notifyIntent.putExtra("FROM", "CLEANER_SETTING");
                Logger.showNotification(home.context, R.drawable.ic_launcher_notification_clean, R.string.app_name, R.string.cleaner_notification_done, notifyIntent, false);
            }
            if(home.autoCleanVibrate)
                ((Vibrator)home.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(130);

            home.cleanupRunning = false;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Reached after the catch as well, so the Looper is quit even when a step threw.
        Looper.myLooper().quit();
    }
}
