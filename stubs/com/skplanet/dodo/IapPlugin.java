/*
 * Stand-in for the store payment SDK's plug-in, which no registry serves and whose store can't be
 * reached here. It answers on the main thread as the SDK does: a product query reports the premium
 * product's validity, and a payment request fails, both as unpaid. Only a test's own call to
 * setPaid(true) makes it answer paid.
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class IapPlugin {
	public static final String RELEASE_MODE = "release";
	public static final String DEVELOPMENT_MODE = "development";
	private static boolean paid = false;
	private static int requests = 0;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean open = true;

	public interface RequestCallback {
		void onError(String identifier, String code, String msg);

		void onResponse(IapResponse response);
	}

	/** For tests only: makes the store answer as if premium had been bought. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	/** A command such as a product query; returns the request's id. */
	public String sendCommandRequest(final RequestCallback callback, String request) {
		final String id = "command-" + (++requests);
		final String answer;
		try {
			JSONArray products = new JSONArray();
			JSONArray ids = new JSONObject(request).getJSONObject("param").getJSONArray("product_id");
			for (int i = 0; i < ids.length(); i++) {
				products.put(new JSONObject().put("id", ids.getString(i)).put("validity", paid ? 1 : 0));
			}
			answer = new JSONObject().put("result", new JSONObject().put("code", "0000").put("message", "ok")
					.put("product", products)).toString();
		} catch (Exception e) {
			post(callback, id, null, e.getMessage());
			return id;
		}
		post(callback, id, answer, null);
		return id;
	}

	/** A payment; returns the request's id. Unpaid, the store refuses it. */
	public String sendPaymentRequest(RequestCallback callback, String request) {
		String id = "payment-" + (++requests);
		try {
			JSONObject result = paid
					? new JSONObject().put("code", "0000").put("message", "ok").put("txid", "TX" + requests)
							.put("receipt", "receipt-" + requests)
					: new JSONObject().put("code", "9999").put("message", "The payment was not completed");
			post(callback, id, new JSONObject().put("result", result).toString(), null);
		} catch (Exception e) {
			post(callback, id, null, e.getMessage());
		}
		return id;
	}

	private void post(final RequestCallback callback, final String id, final String answer, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!open) return;
				if (error != null) callback.onError(id, "-1", error);
				else callback.onResponse(new IapResponse(answer));
			}
		});
	}

	public void exit() {
		open = false;
	}
}
