package com.welvorix.masilhome;

import android.content.DialogInterface;
import android.content.Intent;

class ResetClickListener implements DialogInterface.OnClickListener {
  final PrefActivity prefActivity;

  ResetClickListener(final PrefActivity prefActivity) {
    this.prefActivity = prefActivity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Both icon caches and every stored setting are cleared, so Home runs its first setup again.
    prefActivity.iconCacheHelper.clearComponentCache();
    prefActivity.iconCacheHelper.clearShortcutCache();
    prefActivity.appPrefs.clearAll();
    // The version stays recorded, as at a fresh install, so the next process start keeps what follows.
    prefActivity.appPrefs.putInt(AppPrefs.VERSION_CODE_KEY, PrefActivity.getVersionCode(prefActivity.context));
    Intent i = new Intent(prefActivity.context, Home.class);
    // This action tells Home to treat the start as a preference reset.
    i.setAction(Constants.PREFERENCE_ACTION_RESET);
    Home.startActivityForResultSafely(prefActivity, i, 0);
    // Finished so the preference screen is not left on the back stack after the reset.
    prefActivity.finish();
  }

}
