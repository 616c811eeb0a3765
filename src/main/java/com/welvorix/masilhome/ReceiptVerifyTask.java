/*
 * Posts one receipt string as UTF-8 JSON to the configured address on a worker thread, reads the
 * whole reply body as text, and hands that text, or a failure message, to the purchase screen's
 * handler.
 */
package com.welvorix.masilhome;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a purchase receipt to the store's verification address and reports its answer. The
 * address is the setting "receipt_verify_url", else R.string.receipt_verify_url.
 */
class ReceiptVerifyTask extends AsyncTask<String, Void, String> {
	final StandBuyMeT activity;
	private final String address;

	ReceiptVerifyTask(StandBuyMeT activity) {
		this.activity = activity;
		String setting = ((HomeApplication) activity.getApplication()).getSettings().getString("receipt_verify_url");
		// A stored setting wins; only a missing one falls back to the resource.
		address = setting != null ? setting : activity.getString(R.string.receipt_verify_url);
	}

	@Override
	protected String doInBackground(String... receipts) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// Only the first argument is sent, so execute needs at least one receipt.
			out.write(receipts[0].getBytes("UTF-8"));
			out.close();
			// Codes of 400 and up are read from the error stream, which may be null; the loop then
			// yields an empty answer.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; in != null && (n = in.read(buffer)) != -1;) answer.write(buffer, 0, n);
			return answer.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, including a 10-second timeout, becomes text instead of an exception.
			return "Failed to verify the receipt: " + e.getMessage();
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String answer) {
		// Message 100, prefixed so the handler's output shows it came from the receipt check.
		activity.messageHandler.obtainMessage(100, "[Receipt] " + answer).sendToTarget();
	}
}
