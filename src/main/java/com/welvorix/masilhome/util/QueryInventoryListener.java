package com.welvorix.masilhome.util;

/** Told when the owned items have been read from the billing service. */
public interface QueryInventoryListener {
	/**
	 * Called on the main thread; inventory is never null.
	 */
	void onQueryInventoryFinished(IabResult result, QueryResult inventory);
}
