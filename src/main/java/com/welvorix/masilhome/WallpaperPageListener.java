/*
 * Keeps the wallpaper pager redrawing while it moves, and starts a fresh decode whenever a page is
 * selected.
 */
package com.welvorix.masilhome;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class WallpaperPageListener implements OnPageChangeListener {
	final WallpaperChooser chooser;

	WallpaperPageListener(WallpaperChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		// Any non-idle state, whether dragging or settling, counts as dragging, so onPageScrolled
		// keeps invalidating until the pager comes to rest.
		chooser.pager.isDragging = (scrollState != ViewPager.SCROLL_STATE_IDLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (chooser.pager.isDragging) {
			chooser.pager.invalidate();
		}
	}

	/**
	 * Cancels a pending decode and starts decoding the wallpaper of the
	 * newly selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		if (chooser.loadTask != null
				&& chooser.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			chooser.loadTask.cancelDecode();
		}
		chooser.loadTask = new BitmapLoadTask(chooser);
		// The selected position becomes params[0] in BitmapLoadTask, where it indexes the
		// chooser's wallpaperIds.
		chooser.loadTask.execute(new Integer[] { position });
	}
}
