/*
 * Tints a touched view's background with the pressed colour while a finger is down, and removes
 * the tint on release or cancel.
 */
package com.welvorix.masilhome;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class PressHighlightListener implements View.OnTouchListener {
	final WallpaperChooser chooser;

	PressHighlightListener(WallpaperChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.getBackground().setColorFilter(
					chooser.getApplicationContext().getResources()
							.getColor(R.color.pressed_default),
					PorterDuff.Mode.SRC_ATOP);
			view.getBackground().invalidateSelf();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_OVER);
			view.getBackground().invalidateSelf();
		}
		// Cancel is checked separately so that a gesture taken over by a parent view still clears
		// the tint.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			view.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_OVER);
			view.getBackground().invalidateSelf();
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
