/*
 * Handles a finished purchase. It proceeds only if the helper is still set, the result succeeded
 * and handleInventory accepts the purchase. A premium purchase then sets setupDone and starts
 * ComfortableService with the purchase flag.
 */
package com.welvorix.masilhome;

import android.content.Intent;
import com.welvorix.masilhome.util.IabResult;
import com.welvorix.masilhome.util.PurchaseFinishedListener;

class PurchaseListener implements PurchaseFinishedListener {
	
	final StandBuyMe activity;
	
	PurchaseListener(final StandBuyMe activity) { this.activity = activity; }
    		
    @Override
    public void onPurchaseFinished(final IabResult result, final com.welvorix.masilhome.util.Inventory purchase) {
        Logger.composeEmail(StandBuyMe.TAG, "Purchase finished: " + result + ", purchase: " + purchase);
        if (activity.iabHelper == null || result.isFailure() || !activity.handleInventory(purchase)) return;
        Logger.composeEmail(StandBuyMe.TAG, "Purchase successful.");
        // Other SKUs that pass the checks above cause nothing beyond the log line.
        if (purchase.getSku().equals("masilhome_premium")) {
            Logger.composeEmail(StandBuyMe.TAG, "Purchase is premium upgrade. Congratulating user.");
            activity.setupDone = true;
            final Intent intent = new Intent(activity, ComfortableService.class);
            intent.putExtra("purchase", activity.setupDone);
        	activity.startService(intent);
         }
    }
}
