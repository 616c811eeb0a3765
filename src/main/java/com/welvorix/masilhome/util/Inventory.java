package com.welvorix.masilhome.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its JSON data and the store's signature of it.
 */
public class Inventory {
	private final String sku;
	private final String originalJson;
	private final String signature;

	public Inventory(String originalJson, String signature) throws JSONException {
		// Kept exactly as given, since the signature is checked over this text.
		this.originalJson = originalJson;
		this.signature = signature;
		// Empty when there is no productId; text that is not JSON throws JSONException.
		this.sku = new JSONObject(originalJson).optString("productId");
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase: " + originalJson;
	}
}
