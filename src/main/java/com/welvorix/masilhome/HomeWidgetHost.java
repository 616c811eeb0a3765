package com.welvorix.masilhome;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * AppWidgetHost whose {@link #onCreateView(Context, int, AppWidgetProviderInfo)}
 * returns a {@link HomeWidgetHostView} for every hosted widget.
 */
public class HomeWidgetHost extends AppWidgetHost {
	public HomeWidgetHost(Context context, int hostId) {
		super(context, hostId);
	}

	/**
	 * Every widget gets the same view class whatever its provider info, so long-press handling is
	 * the same for all widgets.
	 */
	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
			AppWidgetProviderInfo appWidget) {
		return new HomeWidgetHostView(context);
	}
}
