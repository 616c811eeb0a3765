/*
 * Listens for package, locale and configuration broadcasts and reacts with notifyChanged(1): the
 * icon loader is flushed, the apps page (category 1) is asked to refresh, and AddActivity is
 * started with ACTION_ADD_CHANGED if its pager is ready. That last step needs bindHome to have set
 * home first. The mcc seen at construction lets configuration changes trigger a reload only when
 * it differs.
 */
package com.welvorix.masilhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives package, locale and configuration changes and reloads the home data.
 */
public class HomeModel extends BroadcastReceiver {
    private static final String TAG = HomeModel.class.getSimpleName();
    private Home home;
    private final IconLoader iconLoader;
    /**
     * The last mobile country code seen, compared on each configuration broadcast.
     */
    protected int mcc;

    HomeModel(HomeApplication context, IconLoader iconLoader) {
        this.iconLoader = iconLoader;
        this.mcc = context.getResources().getConfiguration().mcc;
    }

    void notifyChanged(int category) {
        iconLoader.flush();
        // Every exception, a failed cast of the page included, is swallowed, so a broadcast never
        // fails here.
        try {
			HomeFriends friend = (HomeFriends)Home.getPage(category);
			if (friend != null) friend.requestRefresh();
			if (AddActivity.pagerReady && home != null) {
				Intent intent = new Intent(home, AddActivity.class);
				intent.setAction(Logger.ACTION_ADD_CHANGED);
				Home.startActivityForResultSafely(home, intent, 0);
			}
		}
		catch (Exception ex) {
		}
    }
    
    /**
     * Binds home to the data model.
     */
    void bindHome(Home home) {
        this.home = home;
        home.updateDockIcons();
    }

    /** {@inheritDoc} */
    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        Logger.log(TAG, "onReceive intent=" + intent
                + " action=" + action);

        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            final String packageName = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            // A package broadcast with an empty or null name ends without any reload.
            if (packageName == null || packageName.length() == 0) {
                // they sent us a bad intent
                return;
            }

            // Changed, removed and added packages all refresh the apps page the same way.
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                notifyChanged(1);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                notifyChanged(1);

            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                notifyChanged(1);
            }

        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)
                || Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            // no reload for external applications

        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
           notifyChanged(1);

        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            // Double check to avoid unnecessary data reload
            final Configuration config = context.getResources().getConfiguration();
            // Only an mcc change reloads. mcc is stored afterwards either way, so a switch from
            // 310 to 311 reloads once and a later broadcast still carrying 311 does not.
            if (mcc != config.mcc) {
                Logger.log(TAG,
                        "Reload apps on config change. curr_mcc:"
                                + config.mcc + " prevmcc:" + mcc);
                notifyChanged(1);
            }
            mcc = config.mcc;
        }
    }
}
