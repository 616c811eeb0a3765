/*
 * Waits for billing setup to finish. If setup succeeded and the activity still holds a helper, it
 * starts an asynchronous inventory query. A failed setup is only logged.
 */
package com.welvorix.masilhome;

import android.content.Context;
import com.welvorix.masilhome.util.IabResult;
import com.welvorix.masilhome.util.IabSetupListener;

class SetupListener implements IabSetupListener {
	
	final StandBuyMe activity;
	
	/**
	 * Passed unchanged to InventoryQueryCallback, which uses it to decide whether to close the
	 * activity.
	 */
	private final boolean finishOnSuccess;
	private final Context context;
	
	SetupListener(final StandBuyMe activity, final Context context, final boolean finish) { 
    	this.activity = activity;
		this.context = context;
		this.finishOnSuccess = finish;
    }

	@Override
    public void onSetupFinished(final IabResult result) {
        Logger.composeEmail(StandBuyMe.TAG, "Setup finished.");
        if (result.isSuccess() && activity.iabHelper != null) {
            Logger.composeEmail(StandBuyMe.TAG, "Setup successful. Querying inventory.");
            activity.iabHelper.queryInventoryAsync(new InventoryQueryCallback(this, context, finishOnSuccess));
        }
    }
}
