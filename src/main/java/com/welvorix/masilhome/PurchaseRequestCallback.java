/*
 * Callback for a purchase request made through the in-app purchase plugin. It posts log messages
 * (what 100) for errors and for the raw and converted response. A result code other than "0000"
 * posts a failure message (what 200); otherwise the converted Response goes to the handler as a
 * receipt message (what 101). On success it also sets paymentState to 1 and starts
 * ComfortableService with purchase true.
 */
package com.welvorix.masilhome;

import android.content.Intent;

import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * purchase 요청 callback handler
 */
class PurchaseRequestCallback implements IapPlugin.RequestCallback {
	final StandBuyMeT activity;

    PurchaseRequestCallback(StandBuyMeT activity) {
		this.activity = activity;
	}

	@Override
	public void onError(final String identifier, final String code, final String msg) {
        activity.messageHandler.obtainMessage(
                100, "onError() identifier:" + identifier + " code:" + code + " msg:" + msg
        ).sendToTarget();
	}

	@Override
	public void onResponse(IapResponse response) {
		// Unlike the product query callback, an empty or null response is logged before returning.
		if (response == null || response.getContentLength() <= 0) {
            activity.messageHandler.obtainMessage(100, "onResponse() response data is null").sendToTarget();
            return;
        }
		
		Response productResponse = com.skplanet.dev.guide.a.c.AWm26hipM1qfrH42BznR()
				.AWm26hipM1qfrH42BznR(response.getContentToString());
		// A null conversion result is logged and ends handling, before the code check dereferences
		// it.
		if (productResponse == null) {
		    activity.messageHandler.obtainMessage(100, "onResponse() invalid response data").sendToTarget();
		    return;
        }
		StringBuffer sb = new StringBuffer("onResponse() \n");
		sb.append("From:" + response.getContentToString()).append("\n").append("To:" + productResponse.toString());
		activity.messageHandler.obtainMessage(100, sb.toString()).sendToTarget();
		
        // Only result code "0000" counts as success; any other code stops here after the failure
        // message, leaving paymentState unchanged.
        if (!productResponse.result.code.equals("0000")) {
            activity.messageHandler.obtainMessage(200, "Failed to request to purchase a item").sendToTarget();
            return;
        }
		
		activity.messageHandler.obtainMessage(101, productResponse).sendToTarget();

        // The raw JSON is read again for the same result code; a parse failure is printed and
        // leaves paymentState unchanged, though the 101 receipt message is already queued.
        try {
            JSONObject jsonObject = new JSONObject(response.getContentToString());
            JSONObject object = jsonObject.getJSONObject("result");
            if (object.getString("code").equals("0000")) {
                activity.paymentState = 1;

                Intent intent = new Intent(activity, ComfortableService.class);
                intent.putExtra("purchase", true);
                activity.startService(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
