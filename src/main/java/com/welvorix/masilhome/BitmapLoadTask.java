/*
 * Decodes one wallpaper resource off the UI thread and swaps it into the chooser's preview. The
 * page position passed to execute picks an id from the chooser's wallpaperIds. doInBackground
 * decodes that resource. onPostExecute then shows the bitmap and recycles the one it replaces, or
 * recycles the new bitmap if the task or its decode was cancelled.
 */
package com.welvorix.masilhome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask<Object, Void, Object> {
	final WallpaperChooser chooser;
	BitmapFactory.Options options;

	BitmapLoadTask(WallpaperChooser chooser) {
		this.chooser = chooser;
		this.options = new BitmapFactory.Options();
		this.options.inDither = false;
		// The decode uses full 32-bit ARGB without dithering; dithering is enabled on the drawable
		// only when it is shown.
		this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	protected Bitmap decodeBitmap(Integer... params) {
		if (isCancelled()) {
			return null;
		}
		Bitmap b = null;
		try {
			b = BitmapFactory
					.decodeResource(chooser.getApplicationContext()
							.getResources(), (Integer) chooser.wallpaperIds
							.get(params[0]), options);
		} catch (OutOfMemoryError exception) {
		}
		return b;
	}

	void cancelDecode() {
		options.requestCancelDecode();
		super.cancel(true);
	}

	protected void showBitmap(Bitmap b) {
		if (b != null) {
			// Both flags are checked because cancelDecode sets options.mCancel as well as
			// cancelling the task, so a bitmap that finishes late is discarded.
			if (isCancelled() || options.mCancel) {
				b.recycle();
			} else {
				if (chooser.currentBitmap != null) {
					chooser.currentBitmap.recycle();
				}
				chooser.wallpaperView.setImageBitmap(b);
				chooser.currentBitmap = b;
				Drawable drawable = chooser.wallpaperView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				chooser.wallpaperView.postInvalidate();
				chooser.loadTask = null;
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return decodeBitmap((Integer[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
