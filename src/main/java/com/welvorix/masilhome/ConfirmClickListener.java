/*
 * Handles the positive button of the purchase confirmation dialog: it asks the activity to request
 * payment and logs whether that request was accepted.
 */
package com.welvorix.masilhome;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final BuyClickListener owner;
	
	ConfirmClickListener(BuyClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (owner.activity.requestPayment()) {
            Logger.log(StandBuyMeT.TAG, "Request Success");
        } else {
            Logger.log(StandBuyMeT.TAG, "Request Failure");
        }
	}
}
