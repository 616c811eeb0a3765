/*
 * Hosts four app-widget slots in a fragment and keeps each slot's widget id in preferences under
 * the keys widget0 to widget3. When the activity is created, it loads the lock flag, makes each
 * slot clickable and rebuilds the saved widgets. Tapping an empty slot records that slot and its
 * key in static fields, then opens the system widget picker. onWidgetPicked later sends the id
 * through the provider's configure activity, or straight into placeWidget, which reads the same
 * static fields. Long-pressing a hosted widget removes it unless the lock is on.
 */
package com.welvorix.masilhome;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;

public class HomeWidgets extends BaseFragment implements View.OnClickListener, View.OnLongClickListener{

	private View rootView;

	private static final String TAG = HomeWidgets.class.getSimpleName();

	/**
	 * Static, so the lock flag and the selected slot below are shared by every instance and still
	 * hold their values when the picker returns.
	 */
	private static boolean widgetLocked = false;
	private static int selectedSlotId = -1;
	private static String selectedWidgetKey = "";

	private AppWidgetManager appWidgetManager;
	private HomeWidgetHost widgetHost;

	/**
	 * Fixed id that tells the system which widget host owns the widget ids allocated here.
	 */
	private static final int HOST_ID = 1024;
	private static final int WIDGET_COUNT = 4;

	@SuppressLint("NewApi")
	void onWidgetPicked(int widgetId) {
		configureOrPlaceWidget(widgetId);
	}
	public void removeSelectedWidget() { 

		getView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

		// Works on the slot last recorded by onLongClick; the saved item is read back to find the
		// widget id to free.
		HomeItem item = home.prefs.loadSetting(selectedWidgetKey, home.iconLoader);

		// Ids 0 and -1 both mean nothing is saved for the slot, so then only the haptic feedback
		// happens.
		if (item.widgetId != 0 && item.widgetId != -1) {

			widgetHost.deleteAppWidgetId(item.widgetId);

			ViewGroup widget = (ViewGroup) this.getView().findViewById(selectedSlotId);
			// The animation starts on the slot before its children are removed.
			Animation remove = ImageUtils.fadeInAnimation(home);
			widget.startAnimation(remove);
			widget.removeAllViews();

			home.prefs.remove(selectedWidgetKey);

			// Undoes the transparent background that placeWidget and restoreWidget set, so the
			// empty-slot circle shows again.
			widget.setBackgroundResource(R.drawable.ic_home_circle_widget);
		} 
	}
	void placeWidget(int widgetId) {
		ViewGroup widget = (ViewGroup) this.getView().findViewById(selectedSlotId);

		// Relies on selectedSlotId and selectedWidgetKey still holding the slot chosen before
		// the picker opened.
		HomeWidgetHostView hostView = (HomeWidgetHostView) createHostView(widgetId);
		widget.addView(hostView);        
		// A transparent background hides the empty-slot circle behind the widget.
		widget.setBackgroundColor(Color.TRANSPARENT);

		// Saving the id under the slot's key lets restoreWidget rebuild this widget the next time
		// the fragment is created.
		home.prefs.putIntSetting(selectedWidgetKey, widgetId);
	}

	void toggleWidgetLock() {

		// Persisted under widget_lock, the same key onActivityCreated reads back.
		widgetLocked = !widgetLocked;

		home.prefs.putBoolean("widget_lock", widgetLocked);
	}

	void releaseWidgetId(int widgetId) {
		// Deletes the id from the host without changing any slot or saved setting.
		widgetHost.deleteAppWidgetId(widgetId);            
	}

	boolean isWidgetLocked() {
		return widgetLocked;
	}
	
	private void restoreWidget(int groupId, String key) {

		// A saved id of 0 or -1 leaves the slot empty with its circle background.
		HomeItem item = home.prefs.loadSetting(key, home.iconLoader);

		if (item.widgetId != 0 && item.widgetId != -1) {
			View v = this.getView().findViewById(groupId);
			HomeWidgetHostView hostView = (HomeWidgetHostView) createHostView(item.widgetId);
			((ViewGroup) v).addView(hostView);
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private void putEmptyCustomLists(Intent pick) {
		// Both custom lists are attached empty, so the picker offers only the installed providers.
		ArrayList<AppWidgetProviderInfo> providers = new ArrayList<AppWidgetProviderInfo>();
		pick.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, providers);

		ArrayList<Bundle> extras = new ArrayList<Bundle>();
		pick.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, extras);
	}

	
	private View findWidgetSlot(int groupId) {
		View v = this.getView().findViewById(groupId);
		// Routes taps on the slot to onClick, which decides whether to open the picker.
		v.setOnClickListener(this);
		return v;
	}
	private AppWidgetHostView createHostView(int widgetId) {
		AppWidgetProviderInfo appWidget = appWidgetManager.getAppWidgetInfo(widgetId);
		AppWidgetHostView appHost = widgetHost.createView(home, widgetId, appWidget);
		appHost.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		// Every hosted view gets the fragment as its long-click listener, which is why onLongClick
		// reads the slot id from the view's parent.
		appHost.setOnLongClickListener(this);
		return appHost;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// The lock flag, the manager and the host are all set before the slot loop, because
		// createHostView needs the manager and the host.
		widgetLocked = home.prefs.getBoolean("widget_lock");

		appWidgetManager = AppWidgetManager.getInstance(home);
		widgetHost = new HomeWidgetHost(home, HOST_ID);

		if(getView() != null ){

			for (int i=0; i < WIDGET_COUNT; i++) {

				// Slot views are looked up by name, so i = 2 pairs view home_widget2 with
				// preference key widget2, the same pairing the switches in onClick and onLongClick
				// spell out.
				int groupId = this.getResources().getIdentifier("home_widget" + i, "id", home.getPackageName());

				findWidgetSlot(groupId);

				restoreWidget(groupId, "widget" + i);
			}
		}

	}
	@Override
	public void onClick(View v) {

		selectedSlotId = v.getId();

		// An id that matches no case leaves selectedWidgetKey as it was.
		switch (selectedSlotId) {

		case R.id.home_widget0:
			selectedWidgetKey = "widget0";
			break;
		case R.id.home_widget1:
			selectedWidgetKey = "widget1";
			break;
		case R.id.home_widget2:
			selectedWidgetKey = "widget2";
			break;
		case R.id.home_widget3:
			selectedWidgetKey = "widget3";
			break;			
		default:
			break;          
		}

		ViewGroup layout = (ViewGroup) this.getView().findViewById(selectedSlotId);

		// Only an empty slot opens the picker; tapping a slot that already holds a widget does
		// nothing.
		if (layout.getChildCount() == 0) {                        
			pickNewWidget();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.home_widgets, null);

		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try { 

			// A missing host is skipped and a null-pointer failure is only logged, so both
			// references below are always dropped.
			if (widgetHost != null)
				widgetHost.stopListening();

		} catch (NullPointerException ex){
			Log.w(TAG, "problem while stopping AppWidgetHost during Launcher destruction",ex);
		}

		appWidgetManager = null;
		widgetHost = null;
	}
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
		
		rootView = null;
	}
	@Override
	public boolean onLongClick(View v) {

		boolean handled = false;

		// When locked, nothing is recorded and false is returned, so the long press is not
		// consumed.
		if(!widgetLocked) { 

			// The long-clicked view is the hosted widget, so the slot id comes from its parent.
			selectedSlotId = ((View) v.getParent()).getId();

			switch (selectedSlotId) {

			case R.id.home_widget0:
				selectedWidgetKey = "widget0";
				break;
			case R.id.home_widget1:
				selectedWidgetKey = "widget1";
				break;
			case R.id.home_widget2:
				selectedWidgetKey = "widget2";
				break;
			case R.id.home_widget3:
				selectedWidgetKey = "widget3";
				break;
			default:
				break;
			}
			removeSelectedWidget();
			handled = true;
		}
		
		return handled;
	}
	@Override
	public void onStart() {
		
		super.onStart();
		
		// widgetHost is created in onActivityCreated, which runs before onStart, so it is set by
		// this point.
		widgetHost.startListening();
	}
	void pickNewWidget() {             
		// The id is allocated before the picker opens and travels in the intent for the picker to
		// bind the chosen provider to it.
		int appWidgetId = widgetHost.allocateAppWidgetId();
		Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		putEmptyCustomLists(pick);
		// request code 3: widget picked
		home.startActivityForResult(pick, 3); 
	}
	void configureOrPlaceWidget(int widgetId) {
		AppWidgetProviderInfo appWidget = appWidgetManager.getAppWidgetInfo(widgetId);
		// A provider with a configure activity is placed only after that activity returns under
		// request code 4; any other provider goes into the selected slot at once.
		if (appWidget.configure != null) {                
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidget.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			// request code 4: widget configured
			home.startActivityForResult(intent, 4);
		} else {
			placeWidget(widgetId);
		}
	}

}
