package com.welvorix.masilhome;

import android.view.View;

/**
 * Click handler that forwards every click to the activity's addPageMarkers.
 */
class UpgradeClickListener implements View.OnClickListener {
	
	final StandBuyMe activity;
	
	UpgradeClickListener(final StandBuyMe activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.addPageMarkers(); }
}
