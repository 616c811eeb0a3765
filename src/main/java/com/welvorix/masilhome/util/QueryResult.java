package com.welvorix.masilhome.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases owned, by item id. */
public class QueryResult {
	final Map<String, Inventory> purchases = new HashMap<String, Inventory>();

	public Inventory getPurchase(String sku) {
		// Null when no purchase of that SKU was read.
		return purchases.get(sku);
	}
}
