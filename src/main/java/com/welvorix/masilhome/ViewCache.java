/*
 * Caches child lookups for a row view. The first lookup of an id runs findViewById and stores the
 * result in a SparseArray kept as the parent's tag, and later lookups read from that array.
 */
package com.welvorix.masilhome;

import android.util.SparseArray;
import android.view.View;

class ViewCache
{
	private ViewCache()
	{

	}

	static <T extends View> T findCachedView(View parent, int id)
	{
		@SuppressWarnings("unchecked")
		SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
		if (viewHolder == null)
		{
			viewHolder = new SparseArray<View>();
			parent.setTag(viewHolder);
		}

		T childView = (T) viewHolder.get(id);
		if (childView == null)
		{
			childView = (T) parent.findViewById(id);
			viewHolder.put(id, childView);
		}

		return childView;
	}
}
