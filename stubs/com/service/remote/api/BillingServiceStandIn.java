/*
 * Stand-in for the store's billing service behind RemoteQuery, which can't be had here: a local
 * binder that keeps the purchases of this device in memory. It always answers unpaid: nothing is
 * owned and a purchase ends cancelled. Only a test's own call to setPaid(true) makes it report
 * the premium item as owned and bought; its signature is then empty, as no store key is here.
 */
package com.service.remote.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class BillingServiceStandIn extends Binder implements RemoteQuery {
	private static boolean paid = false;

	public BillingServiceStandIn() {
		attachInterface(this, RemoteQuery.class.getName());
	}

	/** For tests only: makes the service answer as if premium had been bought. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	private static String purchase(String packageName) {
		return "{\"packageName\":\"" + packageName + "\",\"productId\":\"masilhome_premium\",\"purchaseState\":0}";
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public int checkStatus(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle requestWithBundle(int apiVersion, String packageName, String type, Bundle skus) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
		return answer;
	}

	/** The owned items. */
	@Override
	public Bundle requestWithToken(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		ArrayList<String> items = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		if (paid) {
			items.add("masilhome_premium");
			data.add(purchase(packageName));
			signatures.add("");
		}
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	/** A purchase: unpaid, the buyer cancels and no buy screen is given. */
	@Override
	public Bundle requestWithPayload(int apiVersion, String packageName, String sku, String type, String payload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", paid ? 7 : 1);
		return answer;
	}

	@Override
	public int submitRequest(int apiVersion, String packageName, String purchaseToken) {
		return paid ? 0 : 8;
	}
}
