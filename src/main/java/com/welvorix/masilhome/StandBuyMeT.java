package com.welvorix.masilhome;

import android.os.Bundle;
import android.os.Handler;

import com.skplanet.dodo.IapPlugin;

/**
 * The purchase screen for the second store, on its payment SDK: the premium slides, a query of the
 * premium product when it opens, and the buy button that asks for the payment.
 */
public class StandBuyMeT extends PeddlerActivity {
	static final String TAG = StandBuyMeT.class.getSimpleName();
	/** The store's ids of this app and of its premium product. */
	static final String APP_ID = "OA00000000";
	static final String PRODUCT_ID = "0900000000";
	IapPlugin iapPlugin;
	String purchaseRequest;
	/** 1 when the product is paid for, else 0. */
	int paymentState = 0;
	Handler messageHandler;

	boolean isConfigValid() {
		// The SDK must be loaded and both ids must be non-empty.
		return iapPlugin != null && APP_ID.length() > 0 && PRODUCT_ID.length() > 0;
	}

	/** Sends the payment request for premium; false when the SDK took no request. */
	boolean requestPayment() {
		// The ids go into the JSON as they stand, so they must hold no quotes.
		purchaseRequest = "{\"method\":\"request_payment\",\"param\":{\"appid\":\"" + APP_ID + "\",\"product_id\":\""
				+ PRODUCT_ID + "\"}}";
		return iapPlugin.sendPaymentRequest(new PurchaseRequestCallback(this), purchaseRequest) != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is made before any request whose answer can post to it.
		messageHandler = new PurchaseHandler(this);
		buyButton.setOnClickListener(new BuyClickListener(this));
		iapPlugin = IapPlugin.getPlugin(this, IapPlugin.RELEASE_MODE);
		String query = "{\"method\":\"whole_auth_item\",\"param\":{\"appid\":\"" + APP_ID + "\",\"product_id\":[\""
				+ PRODUCT_ID + "\"]}}";
		// Asks which products are owned as soon as the screen opens.
		iapPlugin.sendCommandRequest(new ProductQueryCallback(this, getApplicationContext(), false), query);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (iapPlugin != null) {
			// Releases the SDK; the field is nulled so it is not released twice.
			iapPlugin.exit();
			iapPlugin = null;
		}
	}
}
