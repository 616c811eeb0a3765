package com.welvorix.masilhome;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views in the row's tag, so the row's tag must not be used for anything else.
 */
class ViewFinder {
	private ViewFinder() {
	}

	// Use the ViewHolder pattern to keep references to our views - more
	// efficient than repeatedly calling findViewById()
	static <T extends View> T findViewCached(View view, int id) {
		// The tag is expected to be this SparseArray or null; any other tag throws
		// ClassCastException.
		SparseArray<View> cache = (SparseArray<View>) view.getTag();
		if (cache == null) {
			cache = new SparseArray<View>();
			view.setTag(cache);
		}
		View viewCached = cache.get(id);
		if (viewCached == null) {
			viewCached = view.findViewById(id);
			// A missing id stores null, so lookup is tried again on the next call.
			cache.put(id, viewCached);
		}
		// Unchecked cast: the caller's type must match the real view, or the failure comes at the
		// caller.
		return (T) viewCached;
	}
}
