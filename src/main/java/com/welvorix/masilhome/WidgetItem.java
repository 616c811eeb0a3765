/*
 * Holds one app widget's id, provider, cell spans, host view, preview and label, with INVALID_ID
 * (-1) meaning no id. One constructor takes a known id and provider, and the other passes itself
 * to loader.applyWidgetItem to be filled in.
 */
package com.welvorix.masilhome;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.graphics.Bitmap;

import java.util.HashMap;

class WidgetItem
{
	final static int INVALID_ID = -1;
	int widgetId = INVALID_ID;
	int spanX = -1;
	int spanY = -1;
	AppWidgetHostView hostView = null;
	Bitmap preview;
	CharSequence label;
	ComponentName provider;
	private boolean configured;

	WidgetItem(int id, ComponentName pr)
	{
		widgetId = id;
		provider = pr;
	}

	WidgetItem(AppWidgetProviderInfo info, IconLoader loader,
			HashMap<Object, CharSequence> labelCache)
	{
		provider = info.provider;
		loader.applyWidgetItem(this, info, labelCache);
	}
	
	@Override
	public String toString() {
		return "AppWidget(id=" + Integer.toString(widgetId) + ")";
	}

}
