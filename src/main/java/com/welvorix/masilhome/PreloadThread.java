/*
 * Runs on its own thread with a Looper. It asks the owner's prefs to load the two default system
 * entries, then contact0 to contact8 and app0 to app8, passing the owner each time, and then keeps
 * the Looper loop running.
 */
package com.welvorix.masilhome;

import android.os.Looper;

class PreloadThread extends Thread {
  final IconLoader owner;

  PreloadThread(final IconLoader owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // prepare must come before the loads and before loop, or loop would find no Looper.
    Looper.prepare();

    try {
      owner.prefs.loadSetting("default_system_phone", owner);
      owner.prefs.loadSetting("default_system_messages", owner);
      // The loop runs i from 0 to 8, so nine contact keys and nine app keys are loaded.
      for (int i = 0; i < 9; i++) {
        owner.prefs.loadSetting("contact"+i, owner);
        owner.prefs.loadSetting("app"+i, owner);
      }
    }
    catch (Exception e) {
      // Any failure stops the remaining loads, but the thread still reaches Looper.loop.
      e.printStackTrace();
    }

    Looper.loop();
  }

}
