/*
 * Runs the action picked for an item in the add-activity, applying it to the position stored when
 * the handler was built.
 */
package com.welvorix.masilhome;

import android.os.Handler;
import android.os.Message;

/**
 * Performs the action the user picked for the selected app item.
 */
class ItemActionHandler extends Handler {

	final AddActivity activity;
	private final int position;

	ItemActionHandler(AddActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.arg1) {
		case R.id.open:
			// Opening depends on the category: 0 picks a number, 1 launches the item with no
			// alias, and any other category does nothing.
			if (activity.category == 0)
				activity.pickNumber(position, true);
			else if (activity.category == 1)
				activity.launchItem(position, null);
			break;
		case R.id.open_extra:
			activity.handleItemClick(position);
			break;
		case R.id.delete:
			activity.uninstallApp(position);
			break;
		}
	}
}
