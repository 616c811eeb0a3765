package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Handles the user's choice of package or activity/component for an app
 * item: launches it, or adds it to the launcher in Base64 form.
 */
class ItemSelectHandler extends Handler {
	final AddActivity activity;
	// List of items to be chosen.
	private final List items;
	private final boolean usePrimary;
	private final String key;

	ItemSelectHandler(AddActivity activity, List items, boolean usePrimary,
			String key) {
		this.activity = activity;
		this.items = items;
		this.usePrimary = usePrimary;
		this.key = key;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 1: {
			String item;
			String encoded = null;
			byte[] data;
			// activity.choice must be a valid index into items, set before this message arrives.
			if (items != null)
				item = (String) items.get(activity.choice);
			else
				item = null;
			if (item != null) {
				try {
					data = item.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					data = null;
				}
				// UTF-8 is always supported, so data is not null in practice.
				encoded = Base64.encodeToString(data, Base64.DEFAULT);
			}

			// Without a data URI the item is launched; otherwise it is stored in Base64 and the
			// activity finishes with result 2.
			if (activity.dataUri == null) {
				if (usePrimary)
					activity.launchItem(-1, item);
				else
					activity.openSms(item);
			} else {
				activity.prefs.putSetting(activity.itemName, key, encoded, false);
				activity.finishWithResult(2);
			}
		}
			break;
		}
	}
}
