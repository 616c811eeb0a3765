/*
 * Supplies the chooser's pager with one page per thumbnail id, each page an inflated
 * wallpaper_item layout showing that thumbnail. The inflated root view serves as the page key:
 * isViewFromObject compares it by identity, and destroyItem removes it from the container.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class WallpaperPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	final WallpaperChooser chooser;

	public WallpaperPagerAdapter(WallpaperChooser chooser, Context context) {
		super();
		this.chooser = chooser;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return chooser.thumbnailIds.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pagerView = inflater.inflate(R.layout.wallpaper_item, null);
		ImageView wallpaperItem = (ImageView) pagerView
				.findViewById(R.id.wallpaper_item);
		// The position indexes thumbnailIds directly, so getCount and this lookup depend on the
		// same list.
		int thumbnailId = (Integer) chooser.thumbnailIds.get(position);
		wallpaperItem.setImageResource(thumbnailId);
		final Drawable drawable = wallpaperItem.getDrawable();
		if (drawable != null) {
			drawable.setDither(true);
		} else {
			// A null drawable means the resource could not be loaded; the page is still added, but
			// it stays empty.
			Log.e(WallpaperChooser.TAG, "Error decoding thumbnail resId="
					+ thumbnailId + " for wallpaper #" + position);
		}
		container.addView(pagerView, 0);
		return pagerView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
