package com.welvorix.masilhome;

import android.content.DialogInterface;
import android.content.Intent;

class ResetClickListener implements DialogInterface.OnClickListener {
  final PrefActivity prefActivity;

  ResetClickListener(final PrefActivity prefActivity_) {
    this.prefActivity = prefActivity_;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // The cleared cache is saved at once so the reset persists even if the app stops before Home
    // starts.
    prefActivity.iconCacheHelper.clearCache();
    prefActivity.iconCacheHelper.saveCache();
    prefActivity.appPrefs.apply();
    Intent i = new Intent(prefActivity.context, Home.class);
    // This action tells Home to treat the start as a preference reset.
    i.setAction(Constants.PREFERENCE_ACTION_RESET);
    Home.start(prefActivity, i, 0);
    // Finished so the preference screen is not left on the back stack after the reset.
    prefActivity.finish();
  }

}
