/*
 * Records the index picked in a selection dialog, forwards it to a handler as message 1, then
 * closes the dialog.
 */
package com.welvorix.masilhome;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Selection listener used by menu that offer package aliases or activity
 * components.
 */
class SelectionClickListener implements DialogInterface.OnClickListener {
	final AddActivity activity;
	private final Handler handler;

	SelectionClickListener(AddActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The choice is set before sending because the handler reads activity.choice when it
		// processes the message.
		activity.choice = which;
		Message m = Message.obtain(handler, 1);
		handler.sendMessage(m);
		dialog.dismiss();
	}
}
