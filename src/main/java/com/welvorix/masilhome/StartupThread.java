/*
 * Does startup work on its own thread. On first launch it picks default apps and sets the
 * wallpaper; on every launch it sets up the layout metrics. It then signals firstSetupHandler,
 * which records that setup is done.
 */
package com.welvorix.masilhome;

import android.os.Looper;
import android.os.Message;

class StartupThread extends Thread {
    final Home home;

    StartupThread(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        Looper.prepare();
        long startTime = System.currentTimeMillis();
        // The firstsetup flag stays false until FirstSetupHandler handles message 0, so this block
        // runs on each start until then.
        if(!home.prefs.getBoolean("firstsetup")) {
            home.pickDefaultApp(true);
            home.pickDefaultApp(false);
            home.setWallpaper();
        }
        home.initLayoutMetrics();
        long runTime = System.currentTimeMillis() - startTime;
        Logger.log(Home.TAG, "runTime="+runTime);
        // Message code 0 is the only code FirstSetupHandler acts on.
        home.firstSetupHandler.sendMessage(Message.obtain(home.firstSetupHandler, 0));
        Looper.myLooper().quit();
    }
}
