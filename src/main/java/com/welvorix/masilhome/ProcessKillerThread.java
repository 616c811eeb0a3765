/*
 * Asks the ActivityManager to kill the background processes of every running process except this
 * app's own, on a separate thread.
 */
package com.welvorix.masilhome;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Looper;

import java.util.List;

class ProcessKillerThread extends Thread {
    final Home home;

    ProcessKillerThread(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
            // An exception, such as a null list here, is only printed, and the thread still ends.
            List<RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            for(RunningAppProcessInfo process : procs) {
                // The name comparison is exact, so a process named with a suffix after this
                // package name does not match and is killed like any other.
                if(!process.processName.equals(home.getPackageName())) {
                    am.killBackgroundProcesses(process.processName);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the catch as well, so the Looper is quit on every path.
        Looper.myLooper().quit();
    }
}
