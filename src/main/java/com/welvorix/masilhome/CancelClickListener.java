/*
 * Handles the negative button of the purchase dialog by doing nothing, so the dialog simply
 * closes.
 */
package com.welvorix.masilhome;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final BuyClickListener owner;
	   
	CancelClickListener(BuyClickListener owner) {
		this.owner = owner;
	}
	   
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
