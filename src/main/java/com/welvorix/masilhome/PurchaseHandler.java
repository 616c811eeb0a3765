package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

import com.skplanet.dev.guide.pdu.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * purchase 요청 시 callback handler
 */
class PurchaseHandler extends Handler {
	final StandBuyMeT activity;
	
	PurchaseHandler(StandBuyMeT activity) {
		this.activity = activity;
	}
	
	/**
	 * It will be invoked when a purchase response data arrives from PlugIn.
	 */
	@Override
	public void handleMessage(Message msg) {
		// Codes: 100 is log text, 101 a purchase receipt (a Response), 200 error text; other codes
		// are ignored.
		if (msg.what == 100) { // log message
			Logger.log(StandBuyMeT.TAG, (String) msg.obj);
		} else if (msg.what == 101) { // purchase receipt
			Response response = (Response) msg.obj;
			
			// build json data for receipt
			JSONObject requestData = new JSONObject();
			try {
				requestData.put("appid", "YOUR_APP_ID".toUpperCase());
				requestData.put("txid", response.result.txid);
				// Only the receipt length is logged, not its content.
				Logger.log(StandBuyMeT.TAG, "[Receipt] " + response.result.receipt.length() + " is the receipt ");
				requestData.put("signdata", response.result.receipt);
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.log(StandBuyMeT.TAG, "Failed while composing json data for verification receipt.");
			}
			
	        // Runs even when composing the JSON failed, so a partly filled object can be sent.
	        new ReceiptVerifyTask(activity).execute(new String[] {requestData.toString()});
		} else if (msg.what == 200) { // error message
			Logger.log(StandBuyMeT.TAG, (String) msg.obj);
		} 
	}
}
