/*
 * Looks up each wallpaper and its thumbnail drawable by name, feeds the thumbnails to a pager and
 * lets a page listener show the selected wallpaper in the large view. The set button applies the
 * wallpaper at the pager's current index and closes the screen.
 */
package com.welvorix.masilhome;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the app's wallpapers as thumbnails in a pager, the selected one large above it, and sets
 * it as the wallpaper.
 */
public class WallpaperChooser extends Activity implements View.OnClickListener {
	static final String TAG = WallpaperChooser.class.getSimpleName();
	PagerContainer pager;
	/**
	 * Index-aligned with wallpaperIds: entry i is the thumbnail of wallpaper i.
	 */
	ArrayList<Integer> thumbnailIds = new ArrayList<Integer>();
	ArrayList<Integer> wallpaperIds = new ArrayList<Integer>();
	BitmapLoadTask loadTask;
	Bitmap currentBitmap;
	ImageView wallpaperView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_chooser);
		// Each wallpaper "wp_x" has a thumbnail "wp_x_small".
		for (String name : new String[] { "wp_imsingingmyblue", "wp_red" }) {
			// getIdentifier gives 0 when a name has no drawable.
			wallpaperIds.add(getResources().getIdentifier(name, "drawable", getPackageName()));
			thumbnailIds.add(getResources().getIdentifier(name + "_small", "drawable", getPackageName()));
		}
		wallpaperView = (ImageView) findViewById(R.id.wallpaper);
		pager = (PagerContainer) findViewById(R.id.pager_container);
		pager.getViewPager().setAdapter(new WallpaperPagerAdapter(this, this));
		// Keeping as many offscreen pages as there are wallpapers keeps every thumbnail page
		// alive.
		pager.getViewPager().setOffscreenPageLimit(wallpaperIds.size());
		WallpaperPageListener listener = new WallpaperPageListener(this);
		pager.setListener(listener);
		View set = findViewById(R.id.set);
		set.setOnTouchListener(new PressHighlightListener(this));
		set.setOnClickListener(this);
		// The pager reports no selection for its first page, so the first wallpaper is shown by
		// calling the listener directly.
		listener.onPageSelected(0);
	}

	/** Sets the selected wallpaper and closes. */
	@Override
	public void onClick(View v) {
		try {
			WallpaperManager.getInstance(this).setResource(wallpaperIds.get(pager.getViewPager().getCurrentItem()));
		} catch (IOException e) {
			Log.e(TAG, "Failed to set wallpaper", e);
		}
		// Closes whether or not setting the wallpaper succeeded.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancelDecode();
			loadTask = null;
		}
	}
}
