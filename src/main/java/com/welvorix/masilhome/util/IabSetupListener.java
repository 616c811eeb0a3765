package com.welvorix.masilhome.util;

/** Told when the billing helper has bound, or failed to bind, the billing service. */
public interface IabSetupListener {
	/**
	 * Called from onServiceConnected, or right away when binding fails.
	 */
	void onSetupFinished(IabResult result);
}
