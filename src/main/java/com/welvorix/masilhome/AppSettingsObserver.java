/*
 * Watches content for changes and reports each one to application.homeModel as a change on page 0.
 */
package com.welvorix.masilhome;

import android.database.ContentObserver;
import android.os.Handler;

class AppSettingsObserver extends ContentObserver {
	final HomeApplication application;

	AppSettingsObserver(HomeApplication app, Handler handler) {
		super(handler);
		application = app;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Nothing is reported while page 0 is null or not yet added.
		if (Home.getPage(0) != null && Home.getPage(0).isAdded()) {
			application.homeModel.notifyChanged(0);
		}
	}
}
