/*
 * Item click listener for a HomeFriends list: each tap plays key-style haptic feedback, then hands
 * the tapped row position to friends.onItemAction.
 */
package com.welvorix.masilhome;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFriends friends;

	FriendItemClickListener(HomeFriends friends) {
		this.friends = friends;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		friends.onItemAction(position);
	}
}
