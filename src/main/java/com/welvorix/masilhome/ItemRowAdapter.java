package com.welvorix.masilhome;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Backs one grid or list page. The category picks the item type: 0 casts items to ContactItem, 1
 * to AppItem, 2 to WidgetItem.
 */
public class ItemRowAdapter extends BaseAdapter
{
	private static final String TAG = ItemRowAdapter.class.getSimpleName();
	private final int layoutType;
	private final int category;
	private final LayoutInflater inflater;
	private final int defaultSpace;
	private final int screenHeight;
	private List<Object> items = Collections.emptyList();
	
	public ItemRowAdapter(Context context, ArrayList<Object> data, int height,
			int category, int type)
	{
		inflater = LayoutInflater.from(context);
		items = data;
		screenHeight = height;
		this.category = category;
		layoutType = type;
		Resources res = context.getResources();
		defaultSpace = res.getDimensionPixelSize(R.dimen.default_space);
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// An empty list yields null, so getView skips filling the row.
		return items.size() > 0 ? items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final View row;
		ImageView icon, lock;
		TextView title;
		int res, rowCount, gapCount, rowHeight;
		
		if (convertView == null)
		{
			if (layoutType == 0)
				res = R.layout.gridview_row;
			else
				res = R.layout.listview_row;
			
			row = inflater.inflate(res, parent, false);
			
			// Only freshly inflated grid rows get a height, and recycled rows keep the height they
			// already have. A page holds twelve: six rows of two for category 2, else four of
			// three. For category 2 with screenHeight 1584 and a spacing of 16, the height is
			// (1584 - 7*16)/6 = 245.
			if (layoutType == 0)
			{
				// row height: available height minus spacing, split across the rows of a page
				rowCount = category == 2 ? 6 : 4;
				gapCount = category == 2 ? 7 : 5;
				rowHeight = (screenHeight - gapCount * defaultSpace) / rowCount;
				row.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
			}
		}
		else
			row = convertView;
		// Looked up only so the background is stored in the row's view cache.
		ViewCache.findCachedView(row, R.id.row_background);
		lock = ViewCache.findCachedView(row, R.id.row_protect);
		icon = ViewCache.findCachedView(row, R.id.row_thumnail);
		title = ViewCache.findCachedView(row, R.id.row_title);
		
		// Recycled rows may carry an earlier state, so the lock icon is reset to hidden on every
		// bind.
		lock.setVisibility(View.GONE);
		
		Object item = getItem(position);
		if (item != null)
		{
			switch (category)
			{
				case 0:
					ContactItem contact = (ContactItem) item;
					title.setText(contact.name);
					icon.setImageBitmap(contact.photo);
					break;
				case 1:
					AppItem app = (AppItem) item;
					title.setText(app.label);
					icon.setImageBitmap(app.icon);
					break;
				case 2:
					WidgetItem widget = (WidgetItem) item;
					title.setText(widget.label);
					icon.setImageBitmap(widget.preview);
					break;
				default:
					break;
			}
		}
		
		return row;
	}
	
}
