package com.welvorix.masilhome;

import android.view.View;

/**
 * Click handler of the buy button: every click starts the purchase flow.
 */
class UpgradeClickListener implements View.OnClickListener {
	
	final StandBuyMe activity;
	
	UpgradeClickListener(final StandBuyMe activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.startPurchase(); }
}
