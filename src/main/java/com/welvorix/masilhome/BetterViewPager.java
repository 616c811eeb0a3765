package com.welvorix.masilhome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that keeps its adapter and current page in fields that its helpers read, and whose
 * paging can be switched off while a folder is open.
 */
public class BetterViewPager extends ViewPager {
	PagerAdapter adapter;
	int currentItem;
	/** False while a folder is open: swipes then stay with the page. */
	boolean active = true;
	private int scrollState;
	private OnPageChangeListener listener;

	public BetterViewPager(Context context) {
		this(context, null);
	}

	public BetterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
		// The inner listener is set on the super class, because this class's own
		// setOnPageChangeListener only stores the outside listener. So currentItem stays current
		// whoever listens, and each event is forwarded.
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				if (listener != null) listener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Scroll states reach the outside listener only through setScrollState, which
				// drops repeats of the same state.
				setScrollState(state);
				if (state == SCROLL_STATE_IDLE) finishScroll();
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
		super.setAdapter(pagerAdapter);
		// Read back from the pager, because setting an adapter can change the current page.
		currentItem = getCurrentItem();
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener pageListener) {
		listener = pageListener;
	}

	@Override
	public void setCurrentItem(int item) {
		moveToPage(item, true);
	}

	/** Shows the given page, scrolling to it when smooth is set. */
	void moveToPage(int page, boolean smooth) {
		super.setCurrentItem(page, smooth);
		currentItem = getCurrentItem();
		// Only jumps post a ScrollIdleRunnable; smooth moves end through onPageScrollStateChanged.
		if (!smooth) post(new ScrollIdleRunnable(this));
	}

	void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) listener.onPageScrollStateChanged(state);
		}
	}

	/** Called once a scroll has come to rest: the page shown is now the current item. */
	void finishScroll() {
		currentItem = getCurrentItem();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While inactive, touches are neither intercepted nor consumed, so they stay with the
		// page's own views.
		return active && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return active && super.onTouchEvent(event);
	}
}
