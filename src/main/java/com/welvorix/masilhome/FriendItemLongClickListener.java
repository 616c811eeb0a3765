package com.welvorix.masilhome;

import android.view.View;
import android.widget.AdapterView;

class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomeFriends friends;

	FriendItemLongClickListener(HomeFriends friends) {
		this.friends = friends;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The store key is the fragment's prefix followed by the row position.
		String key = friends.getPrefix() + position;
		AppItem item = friends.home.store.find(key, friends.home.sectionTag);
		// Assumes find never returns null; position -1 means the slot is empty, so no menu opens
		// and the long press is not consumed.
		if (item.position != -1) {
			friends.showItemMenu(position);
			return true;
		}

		return false;
	}
}
