/*
 * Runs the same inventory check as the activity's own listener but is reached through a
 * SetupListener and starts the service from a supplied Context. When asked, it then disposes of
 * the billing helper and closes the activity.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.content.Intent;
import com.welvorix.masilhome.util.IabResult;
import com.welvorix.masilhome.util.QueryInventoryListener;
import com.welvorix.masilhome.util.QueryResult;

class InventoryQueryCallback implements QueryInventoryListener {
	
	final SetupListener setupListener;
	
	/**
	 * When true, a successful query ends by disposing the helper and finishing the activity. A
	 * failed query returns earlier, so the activity stays open.
	 */
	private final boolean finishOnSuccess;
	private final Context context;
	
	InventoryQueryCallback(final SetupListener setupListener, final Context context, final boolean finish) { 
		this.setupListener = setupListener;
		this.context = context;
		this.finishOnSuccess = finish;
    }
	
    @Override
    public void onQueryInventoryFinished(final IabResult result, final QueryResult inventory) {
        Logger.composeEmail(StandBuyMe.TAG, "Query inventory finished.");
        if (setupListener.activity.iabHelper == null || result.isFailure()) return;
        Logger.composeEmail(StandBuyMe.TAG, "Query inventory was successful.");
        final com.welvorix.masilhome.util.Inventory inventoryPurchase = inventory.getPurchase("masilhome_premium");
        // setupDone is true only if the premium purchase exists and handleInventory accepts it.
        setupListener.activity.setupDone = inventoryPurchase != null && setupListener.activity.handleInventory(inventoryPurchase);
        final Intent intent = new Intent(context, ComfortableService.class);
        intent.putExtra("purchase", setupListener.activity.setupDone);
    	context.startService(intent);
    	if (finishOnSuccess) {
    		if (setupListener.activity.iabHelper != null) {
    			// The field is cleared after dispose so that listeners checking iabHelper for null
    			// return early instead of using a disposed helper.
    			setupListener.activity.iabHelper.dispose();
    			setupListener.activity.iabHelper = null;
    		}	
    		setupListener.activity.finish();
    	}
        Logger.composeEmail(StandBuyMe.TAG, "Initial inventory query finished; enabling main UI.");
    }
}
