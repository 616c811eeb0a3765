/*
 * Wraps a bound billing service in steps that must run in order: startSetup binds it and reports
 * its status check, then queryInventoryAsync reads owned purchases off the main thread and
 * launchPurchaseFlow starts a buy screen whose result must be passed back through
 * handleActivityResult. The service, the connection and the pending purchase listener with its
 * request code are shared fields that dispose clears. Each outcome is an IabResult, and a thrown
 * exception becomes error code 6.
 */
package com.welvorix.masilhome.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.service.remote.api.RemoteQuery;

import java.util.ArrayList;

/**
 * Binds the store's billing service (RemoteQuery, in-app billing version 3) and runs its setup,
 * the query of owned items and the purchase flow. Answers reach the listeners on the main thread.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	/** The intent action that the billing service answers. */
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	static final String ITEM_TYPE_INAPP = "inapp";
	static final int API_VERSION = 3;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private RemoteQuery service;
	private ServiceConnection connection;
	private PurchaseFinishedListener purchaseListener;
	private int purchaseRequestCode;

	public IabHelper(Context context) {
		// Binding, unbinding and the package name use the application context when there is one.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void startSetup(final IabSetupListener listener) {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// When the binder gives no local interface, service stays null and the setup
				// reports error 6.
				service = (RemoteQuery) binder.queryLocalInterface(RemoteQuery.class.getName());
				int response = BILLING_RESPONSE_RESULT_ERROR;
				try {
					if (service != null) response = service.checkStatus(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
				} catch (Exception e) {
					response = BILLING_RESPONSE_RESULT_ERROR;
				}
				// After a successful bind the listener hears from here later; a failed bind is
				// answered below, before startSetup returns.
				listener.onSetupFinished(new IabResult(response, "Setup"));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent intent = new Intent(BIND_ACTION);
		intent.setPackage("com.android.vending");
		boolean bound = false;
		try {
			bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			bound = false;
		}
		if (!bound) {
			connection = null;
			listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Billing service unavailable"));
		}
	}

	/** Reads the owned items on a worker thread and answers on the main thread. */
	public void queryInventoryAsync(final QueryInventoryListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final QueryResult inventory = new QueryResult();
				int response;
				try {
					// Before setup has connected, service is null and this throws; the catch then
					// reports error 6 with an empty inventory.
					Bundle owned = service.requestWithToken(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
					response = owned.getInt("RESPONSE_CODE");
					ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// Purchases are kept only on an OK response, and signatures must line up by
					// index with the data list.
					for (int i = 0; response == BILLING_RESPONSE_RESULT_OK && data != null && i < data.size(); i++) {
						Inventory purchase = new Inventory(data.get(i), signatures.get(i));
						inventory.purchases.put(purchase.getSku(), purchase);
					}
				} catch (Exception e) {
					response = BILLING_RESPONSE_RESULT_ERROR;
				}
				final IabResult result = new IabResult(response, "Inventory");
				// Posted so that the listener runs on the main thread.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(result, inventory);
					}
				});
			}
		}).start();
	}

	/** Asks the service for the item's buy screen and starts it; the answer comes to handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
		int response;
		try {
			Bundle buy = service.requestWithPayload(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			response = buy.getInt("RESPONSE_CODE");
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			if (response == BILLING_RESPONSE_RESULT_OK && buyIntent != null) {
				// Kept only when the buy screen actually starts, so handleActivityResult ignores
				// results of failed launches.
				purchaseListener = listener;
				purchaseRequestCode = requestCode;
				activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		} catch (Exception e) {
			response = BILLING_RESPONSE_RESULT_ERROR;
		}
		// Any other answer reaches the listener at once with no purchase, carrying the response
		// code read, or 6 after an exception.
		listener.onPurchaseFinished(new IabResult(response, "Purchase"), null);
	}

	/** Takes the buy screen's answer; false when the result was not for the purchase flow. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: with request code 10001 pending, a result for 5 returns false and stays with
		// the caller.
		if (requestCode != purchaseRequestCode || purchaseListener == null) return false;
		PurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_ERROR);
		Inventory purchase = null;
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			try {
				purchase = new Inventory(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			} catch (Exception e) {
				response = BILLING_RESPONSE_RESULT_ERROR;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled screen reports 1 whatever code the data held; other result codes keep
			// the data's code.
			response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		}
		listener.onPurchaseFinished(new IabResult(response, "Purchase"), purchase);
		return true;
	}

	public void dispose() {
		if (connection != null) {
			try {
				context.unbindService(connection);
			} catch (Exception e) {
				// already unbound
			}
		}
		connection = null;
		service = null;
		purchaseListener = null;
	}
}
