/*
 * Tints a touched view's background with pressed_dark on press and clears the tint on release or
 * cancel. It returns false so the touch still reaches the view's own handling.
 */
package com.welvorix.masilhome;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class PressFeedbackListener implements View.OnTouchListener {
  final PeddlerActivity activity;

  PressFeedbackListener(final PeddlerActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // SRC_ATOP paints the colour only where the background already has pixels. The view must
      // have a non-null background.
      v.getBackground().setColorFilter(
          activity.getApplicationContext().getResources()
              .getColor(R.color.pressed_dark), PorterDuff.Mode.SRC_ATOP);

      v.getBackground().invalidateSelf();
    }
    else if (event.getAction() == MotionEvent.ACTION_UP) {
      // A colour of 0 with SRC_OVER draws fully transparent, which leaves the background looking
      // untinted.
      v.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_OVER);
      v.getBackground().invalidateSelf();
    }
    // A cancelled touch never delivers ACTION_UP, so without this the tint would stay on.
    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      v.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_OVER);
      v.getBackground().invalidateSelf();
    }
    // Not consuming the event lets the view still receive its clicks and other touch handling.
    return false;
  }

}
