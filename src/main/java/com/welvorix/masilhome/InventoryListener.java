/*
 * Handles a finished inventory query for the activity. After a successful query it checks the
 * premium purchase and stores the outcome in the activity's setupDone. It then starts
 * ComfortableService with that flag as the "purchase" extra. A failed query, or a helper already
 * cleared, returns before any of this.
 */
package com.welvorix.masilhome;

import android.content.Intent;
import com.welvorix.masilhome.util.IabResult;
import com.welvorix.masilhome.util.QueryInventoryListener;
import com.welvorix.masilhome.util.QueryResult;

class InventoryListener implements QueryInventoryListener {
	
	final StandBuyMe activity;
	
	InventoryListener(final StandBuyMe activity) { this.activity = activity; }
    		
    @Override
    public void onQueryInventoryFinished(final IabResult result, final QueryResult inventory) {
        Logger.composeEmail(StandBuyMe.TAG, "Query inventory finished.");
        if (activity.iabHelper == null || result.isFailure()) return;
        Logger.composeEmail(StandBuyMe.TAG, "Query inventory was successful.");
        final com.welvorix.masilhome.util.Inventory inventoryPurchase = inventory.getPurchase("masilhome_premium");
        // When no premium purchase exists, handleInventory is not called and setupDone becomes
        // false.
        activity.setupDone = inventoryPurchase != null && activity.handleInventory(inventoryPurchase);
        final Intent intent = new Intent(activity.getApplicationContext(), ComfortableService.class);
        intent.putExtra("purchase", activity.setupDone);
    	activity.startService(intent);
        Logger.composeEmail(StandBuyMe.TAG, "Initial inventory query finished; enabling main UI.");
    }
}
