/*
 * Handles a tap on the buy control: once the activity reports a valid configuration, it asks the
 * user to confirm the purchase, unless a payment state is already recorded.
 */
package com.welvorix.masilhome;

import android.app.AlertDialog;
import android.view.View;

/**
 * BUY 클릭 이벤트 listener
 */
class BuyClickListener implements View.OnClickListener {
	final StandBuyMeT activity;
	
	BuyClickListener(StandBuyMeT activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        if (activity.isConfigValid()) {
		    // Only a payment state of 0 opens the confirmation dialog; any other value shows the
		    // already-bought toast instead.
		    if (activity.paymentState == 0) {
		        new AlertDialog.Builder(activity)
		            .setMessage(activity.getResources().getString(R.string.buy_alert))
		            .setPositiveButton(android.R.string.yes, new ConfirmClickListener(this))
		            .setNegativeButton(android.R.string.no, new CancelClickListener(this))
		            .show();
		    } else {
		    	Logger.showToast(activity, activity.getString(R.string.buy_already));
		    }
        }
	}
}
