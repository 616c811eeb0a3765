/*
 * Wraps a ViewPager, which must be its first child, in a frame that lets neighbouring pages draw
 * outside the pager's bounds. Taps on the frame's sides become page turns. The pager is sized to a
 * square a third of the frame's width, and every touch is also forwarded to it.
 */
package com.welvorix.masilhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
	
	boolean isDragging = false;
	private int lastWidth;
	private Point touchPoint = new Point();
	private ViewPager viewPager;

	public PagerContainer(Context context) {
		super(context);
		configureContainer();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureContainer();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureContainer();
	}

	@SuppressLint("NewApi")
	private void configureContainer() {
		// With clipping off, pages beside the narrow pager stay visible; the software layer is set
		// only from API 11, where setLayerType exists.
		setClipChildren(false);
		
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	protected void onFinishInflate() {
		try {
			// A first child that is not a ViewPager fails the cast and is reported as an
			// IllegalStateException.
			viewPager = (ViewPager) getChildAt(0);
		} catch (Exception e) {
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}

	}

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A width of 900 gives a 300 by 300 pager, and lastWidth keeps 900 for the tap zones in
		// onTouchEvent.
		lastWidth = w;
		
		if(viewPager!=null){
			viewPager.getLayoutParams().width = w/3;
			viewPager.getLayoutParams().height = w/3;
		}
		
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			
			touchPoint.x = (int) event.getX();
			touchPoint.y = (int) event.getY();

			break;
		case MotionEvent.ACTION_UP:
			
			
			// The tap point is the ACTION_DOWN position. With width 900, x between 450 and 900
			// moves forward one page, x between 0 and 300 moves back, and x from 300 to 450 turns
			// no page.
			if(touchPoint.x > lastWidth/2 && touchPoint.x < lastWidth){
				if(viewPager.getCurrentItem() + 1 <= viewPager.getAdapter().getCount())
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				
			}else if(touchPoint.x > 0 && touchPoint.x < lastWidth/3){
				if(viewPager.getCurrentItem() - 1 >= 0)
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
			
			break;
		}
		
		// The pager sees every event as well, so its own swiping keeps working.
		return viewPager.dispatchTouchEvent(event);
	}

	public void setListener(ViewPager.OnPageChangeListener listener){
		// Needs viewPager to be set, so call it only after inflation.
		viewPager.setOnPageChangeListener(listener);
	}
}
