/*
 * Callback for a product query made through the in-app purchase plugin. Errors and the raw and
 * converted response are posted as log messages (what 100) to the activity's handler. When the
 * response carries a product list, it updates the activity's payment state and tells
 * ComfortableService whether that state is 1. If finishAfter is set, it also exits the plugin,
 * clears the pending request and finishes the activity.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.content.Intent;

import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

/**
 * item query 요청 시 callback handler
 */
class ProductQueryCallback implements IapPlugin.RequestCallback {
	final StandBuyMeT activity;
	
	final private Context context;
	
	/**
	 * When true, a response with products also tears down the plugin and closes the activity.
	 */
	final private boolean finishAfter;
	
	ProductQueryCallback(StandBuyMeT activity, Context context, boolean finishAfter) {
		this.activity = activity;
		
		this.context = context;
		
		this.finishAfter = finishAfter;
	}
	
	@Override
	public void onError(final String identifier, final String code, final String msg) {
        activity.messageHandler.obtainMessage(
                100, "onError() identifier:" + identifier + " code:" + code + " msg:" + msg
        ).sendToTarget();
	}
	
	@Override
	public void onResponse(IapResponse response) {
		// A null or empty response returns silently, with no log message.
		if (response == null || response.getContentLength() == 0) {
			return;
		}

		Response productResponse = com.skplanet.dev.guide.a.c.AWm26hipM1qfrH42BznR()
				.AWm26hipM1qfrH42BznR(response.getContentToString());
        // Without a product list, the service start and finishing are skipped, but the response is
        // still logged below.
        if (productResponse.result.product != null) {
            // Each product overwrites paymentState, so the last product's validity wins.
            for (Response.Product product : productResponse.result.product) {
                activity.paymentState = product.validity;
            }

            Intent intent = new Intent(context, ComfortableService.class);
            intent.putExtra("purchase", (activity.paymentState == 1));
            context.startService(intent);

            if (finishAfter) {
                if (activity.iapPlugin != null) {
                    activity.iapPlugin.exit();
                    activity.iapPlugin = null;
                }
                activity.purchaseRequest = null;

                activity.finish();
            }
        }
		StringBuffer sb = new StringBuffer("onResponse() \n");
		sb.append("From:" + response.getContentToString()).append("\n").append("To:" + productResponse.toString());
		activity.messageHandler.obtainMessage(100, sb.toString()).sendToTarget();
	}
}
