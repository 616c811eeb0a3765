/*
 * Grid view that tints the touched item's image while a finger is down, and clears the tint when
 * the finger leaves that item, lifts, or the gesture is cancelled. The position found on
 * ACTION_DOWN is kept in a field and reused by the later move, up and cancel events of the same
 * gesture. Each branch finds the item's row view by offsetting from the first visible position and
 * treats that row's second child as the ImageView.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

public class BetterGridView extends GridView {
    private static final String TAG = BetterGridView.class.getSimpleName();
    /**
     * Adapter position under the finger at ACTION_DOWN; -1 equals GridView.INVALID_POSITION and
     * means nothing is pressed.
     */
    private int pressedPosition = -1;

    public BetterGridView(Context context) {
        super(context);
    }
    public BetterGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The superclass still handles scrolling and clicks first, and its return value is
        // ignored.
        super.onTouchEvent(motionEvent);
        ImageView imageView = null;
        int currentPosition = 0;

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN :
                try {
                    pressedPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
                    Logger.log(TAG, "[ACTION_DOWN] position: " + pressedPosition);
                    // invalid over empty space
                    if (pressedPosition != GridView.INVALID_POSITION) {
                    	// getChildAt indexes visible children only, so the adapter position is
                    	// shifted; for example, position 12 with position 8 first visible is child
                    	// 4. The cast and child index 1 expect each row to be a ViewGroup whose
                    	// second child is an ImageView, and any failure is caught below.
                    	imageView = (ImageView) ((ViewGroup) getChildAt(pressedPosition - getFirstVisiblePosition())).getChildAt(1);
                    	// SRC_ATOP paints the pressed colour only over the drawable's
                    	// non-transparent pixels.
                    	imageView.getDrawable().setColorFilter(getResources().getColor(R.color.pressed_dark), PorterDuff.Mode.SRC_ATOP);
                        imageView.getDrawable().invalidateSelf();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    currentPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
               	 	Logger.log(TAG, "[ACTION_MOVE] currentPosition: " + currentPosition + " position: " + pressedPosition);
               	 	// check if position has changed
               	 	if (currentPosition != pressedPosition && pressedPosition != GridView.INVALID_POSITION) {
               	 		imageView = (ImageView) ((ViewGroup) getChildAt(pressedPosition - getFirstVisiblePosition())).getChildAt(1);
               	 		// A transparent colour with SRC_OVER leaves the pixels unchanged, which
               	 		// removes the earlier tint.
               	 		imageView.getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_OVER);
               	 		imageView.getDrawable().invalidateSelf();
               	 		// Lets ancestors intercept the rest of the gesture once the finger has
               	 		// moved off the pressed item or the press began over empty space.
               	 		getParent().requestDisallowInterceptTouchEvent(false);
               	 	}
               	 	else if (pressedPosition == GridView.INVALID_POSITION)
               	 		getParent().requestDisallowInterceptTouchEvent(false);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
           	 	break;
           	 	
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    Logger.log(TAG, "[ACTION_UP|ACTION_CANCEL] position: " + pressedPosition);
                    // invalid over empty space
                    if (pressedPosition != GridView.INVALID_POSITION) {
                    	imageView = (ImageView) ((ViewGroup) getChildAt(pressedPosition - getFirstVisiblePosition())).getChildAt(1);
                        imageView.getDrawable().setColorFilter(0, PorterDuff.Mode.SRC_OVER);
                        imageView.getDrawable().invalidateSelf();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            default: break;
        }
        // Always reports the event as consumed, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
