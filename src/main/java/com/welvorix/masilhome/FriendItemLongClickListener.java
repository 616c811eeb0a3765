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
		String key = friends.getKeyPrefix() + position;
		HomeItem item = friends.home.prefs.loadSetting(key, friends.home.iconLoader);
		// loadSetting never returns null; kind -1 means the slot is empty, so no menu opens
		// and the long press is not consumed.
		if (item.kind != -1) {
			friends.showItemDialog(position);
			return true;
		}

		return false;
	}
}
