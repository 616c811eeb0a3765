/*
 * Builds the pages of a pager for AddActivity from activity.items. In grid mode (viewType 0) it
 * cuts the items into slices of PAGE_SIZE and shows each slice in a GridView. In list mode
 * (viewType 1) a single ListView page holds every item. Each page gets its own ItemRowAdapter, and
 * this adapter handles clicks and long clicks on all pages, turning the page index into an
 * absolute one through the activity before acting by category. Built pages are kept in pageViews
 * by position so releaseViews can detach them.
 */
package com.welvorix.masilhome;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PagerGridAdapter extends PagerAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	final AddActivity activity;
	private LayoutInflater inflater;
	private int pageCount;
	private Map<Integer, View> pageViews = new HashMap<Integer, View>();
	
	public PagerGridAdapter(AddActivity activity, Context context)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Detaches the adapter from each page at positions 0 to pageCount-1, using the count from the
	 * last getCount call. Any exception is printed and swallowed. Afterwards the map and the
	 * inflater are null, so this must come after the last instantiateItem.
	 */
	void releaseViews()
	{
		if (pageViews != null)
		{
			try
			{
				for (int i = 0; i < pageCount; i++)
				{
					if (pageViews.get(i) instanceof GridView)
						((GridView) pageViews.get(i)).setAdapter(null);
					else if (pageViews.get(i) instanceof ListView)
						((ListView) pageViews.get(i)).setAdapter(null);
				}
				pageViews.clear();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		pageViews = null;
		inflater = null;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	
	@Override
	public void finishUpdate(ViewGroup container)
	{
	}
	
	@Override
	public int getCount()
	{
		// Rounds up, so 25 items at 12 per page give ceil(2.08) = 3 pages. The value is also
		// stored for releaseViews to loop over.
		pageCount = (int) Math.ceil(activity.items.size() / (double) AddActivity.PAGE_SIZE);
		// view type 0 pages a grid, any other type shows a single list page
		return AddActivity.viewType == 0 ? pageCount : 1;
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// Reports every page as gone, so notifyDataSetChanged rebuilds all pages from the current
		// items and viewType.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ItemRowAdapter adapter;
		View pageRoot = null;
		int screenHeight = activity.prefs.getInt("screenHeight");
		int actionBarHeight = activity.prefs.getInt("actionBarHeight");
		// Grid mode takes off two action bar heights, list mode one. For example, a screen height
		// of 1920 and an action bar height of 168 leave 1584 for the grid.
		int pageHeight = screenHeight
				- (AddActivity.viewType == 0 ? 2 * actionBarHeight : actionBarHeight);
		Logger.log(AddActivity.TAG, String.valueOf(pageHeight));
		
		// The indicator is looked up once and then kept on the activity.
		if (activity.pageIndicator == null)
			activity.pageIndicator = (com.selrovan.PageIndicator) activity
					.findViewById(R.id.pageindicator);
		
		if (AddActivity.viewType == 1)
			((View) activity.pageIndicator).setVisibility(View.GONE);
		else
			((View) activity.pageIndicator).setVisibility(View.VISIBLE);
		
		ArrayList<Object> items = null;
		int total = activity.items.size();
		if (AddActivity.viewType == 0)
		{
			int start, end;
			// Slice example with 25 items at 12 per page: position 2 gives start 24, and end is
			// clamped from 36 to 25, leaving one item. The copy separates the page from
			// activity.items, while list mode passes the activity's own list.
			start = position * AddActivity.PAGE_SIZE;
			end = start + AddActivity.PAGE_SIZE;
			
			if (end > total)
				end = total;
			Logger.log(AddActivity.TAG, "start=" + start + " end=" + end);
			items = new ArrayList<Object>(activity.items.subList(start, end));
		}
		else if (AddActivity.viewType == 1)
			items = activity.items;
		
		// pageHeight becomes the adapter's screenHeight, from which grid rows take their height.
		adapter = new ItemRowAdapter(activity.context, items, pageHeight,
				activity.category, AddActivity.viewType);
		
		switch (AddActivity.viewType)
		{
			case 0:
				pageRoot = inflater.inflate(R.layout.gridview, null);
				
				GridView gridView = (BetterGridView) pageRoot
						.findViewById(R.id.gridview);
				
				if (activity.category == 2)
					gridView.setNumColumns(2);
				else
					gridView.setNumColumns(3);
				
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(this);
				gridView.setOnItemLongClickListener(this);
				
				break;
			case 1:
				pageRoot = inflater.inflate(R.layout.listview, null);
				ListView listView = (ListView) pageRoot
						.findViewById(android.R.id.list);
				
				listView.setAdapter(adapter);
				listView.setItemsCanFocus(false);
				listView.setOnItemClickListener(this);
				listView.setOnItemLongClickListener(this);
				break;
			default:
				break;
		}
		
		// Recording the page lets releaseViews reach it later. A rebuilt position replaces its
		// older entry.
		container.addView(pageRoot, 0);
		pageViews.put(position, pageRoot);
		return pageRoot;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		index = activity.toAbsoluteIndex(index);
		
		switch (activity.category)
		{
			case 0:
				activity.pickNumber(index, true);
				break;
			case 1:
				// Without a dataUri the app is launched. With one, the chosen app's package and
				// class are saved under itemName, after first removing the old shortcut when
				// isChange is set, and the activity finishes with result 2.
				if (activity.dataUri == null)
				{
					activity.launchItem(index, null);
				}
				else
				{
					if (activity.isChange)
						activity.iconLoader.removeShortcut(activity.itemName);
					
					AppItem app = (AppItem) activity.items.get(index);
					String pkg = app.packageName;
					String cls = app.className;
					activity.prefs.putSetting(activity.itemName, pkg, cls, false);
					
					activity.finishWithResult(2);
				}
				break;
			case 2:
				if (activity.dataUri != null)
				{
					WidgetItem widget = (WidgetItem) activity.items.get(index);
					Intent intent = new Intent();
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.widgetId);
					
					AppWidgetProviderInfo info = AppWidgetManager.getInstance(
							activity.context).getAppWidgetInfo(widget.widgetId);
					
					// widgets with a configure activity report 1, others 2
					int result;
					if (info.configure != null)
						result = 1;
					else
						result = 2;
					activity.setResult(result, intent);
					activity.finish();
				}
				
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id)
	{
		boolean result;
		
		// The long press is consumed only when there is no dataUri. In that case categories 0 and
		// 1 open the item menu, and category 2 does nothing but still returns true.
		index = activity.toAbsoluteIndex(index);
		
		if (activity.dataUri == null)
		{
			switch (activity.category)
			{
				case 0:
					activity.showItemMenu(index);
					break;
				case 1:
					activity.showItemMenu(index);
					break;
				default:
					break;
			}
			result = true;
		}
		else
			result = false;
		
		return result;
	}
	
	@Override
	public Parcelable saveState()
	{
		// No state is saved, so pages are always rebuilt.
		return null;
	}
	
	@Override
	public void startUpdate(ViewGroup container)
	{
	}
}
