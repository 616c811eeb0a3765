package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

/**
 * Routes a message to an action on the item at the position fixed when this handler was made;
 * msg.arg1 picks the action.
 */
class HomeMessageHandler extends Handler {
	final Home home;
	private final int position;

	HomeMessageHandler(Home home, int position) {
		this.home = home;
		this.position = position;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case R.id.open:
			home.handleDockClick(position);
			break;
		case R.id.delete:
			home.changeDockItem(position);
			break;
		}
	}
}
