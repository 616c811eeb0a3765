/*
 * Callback interface with three events that take no arguments: refresh, dismiss and reset.
 */
package com.welvorix.masilhome;

public interface RefreshListener {

	public void onRefresh();

	public void onDismiss();

	public void onReset();
}
