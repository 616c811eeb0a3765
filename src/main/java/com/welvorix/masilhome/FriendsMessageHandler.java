/*
 * Handler bound to one HomeFriends row position, fixed at construction; each message's arg1 holds
 * a menu id that picks which friends method runs for that row.
 */
package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

class FriendsMessageHandler extends Handler {
	final HomeFriends friends;
	private final int position;

	FriendsMessageHandler(HomeFriends friends, int position) {
		this.friends = friends;
		this.position = position;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any arg1 other than open, open_extra or delete is ignored.
		switch (msg.arg1) {
		case R.id.open:
			friends.onItemAction(position);
			break;
		case R.id.open_extra:
			friends.onItemClick(position);
			break;
		case R.id.delete:
			friends.onItemLongPressed(position);
			break;
		}
	}
}
