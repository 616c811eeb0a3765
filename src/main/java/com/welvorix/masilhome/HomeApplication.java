/*
 * Application object that creates the shared settings, icon loader and home model once at process
 * start and hands them to other components through getters. The home model is registered for
 * package added, removed and changed broadcasts, and for external-app availability, locale and
 * configuration changes. An observer watches the contacts content tree, and onTerminate
 * unregisters both.
 */
package com.welvorix.masilhome;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

public class HomeApplication extends Application {
	private static final String TAG = HomeApplication.class.getSimpleName();
	@SuppressWarnings("unused")
	private static int delayMillis = 300;
	public Context appContext;
	public AppPrefs settings;
	public IconLoader iconLoader;
	public HomeModel homeModel;
	/** get notified when data on contacts list changes */
	private final ContentObserver contactsObserver = new AppSettingsObserver(this, new Handler());

	public static int getDelayMillis() {
		return delayMillis;
	}
	
	Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Attaches the given Home to the single shared model and returns that model.
	 */
	HomeModel bindHome(Home home) {
		homeModel.bindHome(home);
		return homeModel;
	}
	
	AppPrefs getSettings() {
		return settings;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext = getApplicationContext();
		
		// Creation order matters: the icon loader needs the settings, and the model needs the icon
		// loader.
		settings = new AppPrefs(appContext);
		
		iconLoader = new IconLoader(this, settings);
		homeModel = new HomeModel(this, iconLoader);
		
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package URI, so without this data scheme the filter would
		// match none of them.
		packageFilter.addDataScheme("package");
		registerReceiver(homeModel, packageFilter);
		
		IntentFilter sdcardFilter = new IntentFilter();
		sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		sdcardFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		sdcardFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		registerReceiver(homeModel, sdcardFilter);
		
		Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		// Passing true also reports changes to URIs beneath the contacts URI, not only to the URI
		// itself.
		contentResolver.registerContentObserver(contactsUri, true, contactsObserver);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(homeModel);
		getContentResolver().unregisterContentObserver(contactsObserver);
	}
	
	IconLoader getIconLoader() {
		return iconLoader;
	}
}
