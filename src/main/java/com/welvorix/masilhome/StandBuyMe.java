package com.welvorix.masilhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.welvorix.masilhome.util.IabHelper;
import com.welvorix.masilhome.util.Inventory;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The purchase screen for the store billing service: the premium slides, and the buy button that
 * starts the purchase of "masilhome_premium".
 */
public class StandBuyMe extends PeddlerActivity {
	static final String TAG = StandBuyMe.class.getSimpleName();
	static final String SKU_PREMIUM = "masilhome_premium";
	private static final int PURCHASE_REQUEST = 10001;
	IabHelper iabHelper;
	boolean setupDone;
	private Context verifyContext;

	/**
	 * Binds the billing service and checks what is owned; the answer starts ComfortableService.
	 * With finish set, this screen closes after the check.
	 */
	void setupIab(Context context, boolean finish) {
		// handleInventory reads the key through this context.
		verifyContext = context;
		iabHelper = new IabHelper(context);
		iabHelper.startSetup(new SetupListener(this, context, finish));
	}

	/**
	 * Accepts a purchase only when its signature verifies against the store's public key, which is
	 * kept encrypted; a purchase that can't be verified is refused.
	 */
	boolean handleInventory(Inventory purchase) {
		try {
			Context context = verifyContext != null ? verifyContext : this;
			String key = ImageUtils.decrypt(context, ImageUtils.getStoredString(context));
			// A purchase with no key or no signature is refused.
			if (key == null || purchase.getSignature() == null) return false;
			// The key is Base64 of an X.509-encoded RSA public key.
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(publicKey);
			// The signature covers the exact UTF-8 bytes of the JSON as received, so the text must
			// not be rebuilt or reformatted.
			verifier.update(purchase.getOriginalJson().getBytes("UTF-8"));
			return verifier.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	/** The buy button: starts the store's purchase flow for premium. */
	void startPurchase() {
		// Nothing happens once the helper has been disposed.
		if (iabHelper != null) {
			iabHelper.launchPurchaseFlow(this, SKU_PREMIUM, PURCHASE_REQUEST, new PurchaseListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buyButton.setOnClickListener(new UpgradeClickListener(this));
		verifyContext = this;
		iabHelper = new IabHelper(this);
		iabHelper.startSetup(new com.welvorix.masilhome.util.IabSetupListener() {
			@Override
			public void onSetupFinished(com.welvorix.masilhome.util.IabResult result) {
				// The helper may have been disposed in onDestroy before setup answered.
				if (result.isSuccess() && iabHelper != null) {
					iabHelper.queryInventoryAsync(new InventoryListener(StandBuyMe.this));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not the purchase flow's go to the super class.
		if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (iabHelper != null) {
			iabHelper.dispose();
			// Nulling the helper makes later calls and answers skip it.
			iabHelper = null;
		}
	}
}
