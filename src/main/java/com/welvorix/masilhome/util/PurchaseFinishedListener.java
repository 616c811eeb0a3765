package com.welvorix.masilhome.util;

/** Told when a purchase flow has ended, with the purchase when one was made. */
public interface PurchaseFinishedListener {
	/**
	 * purchase is null unless the buy screen returned its data.
	 */
	void onPurchaseFinished(IabResult result, Inventory purchase);
}
