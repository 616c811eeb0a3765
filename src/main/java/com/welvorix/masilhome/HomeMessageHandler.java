package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

/**
 * Routes a message to an action on the dock button whose view id was fixed when this handler was
 * made; msg.arg1 picks the action.
 */
class HomeMessageHandler extends Handler {
	final Home home;
	private final int dockId;

	HomeMessageHandler(Home home, int dockId) {
		this.home = home;
		this.dockId = dockId;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case R.id.open:
			home.handleDockClick(dockId);
			break;
		case R.id.delete:
			home.changeDockItem(dockId);
			break;
		}
	}
}
