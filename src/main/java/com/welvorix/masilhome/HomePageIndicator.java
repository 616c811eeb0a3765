/*
 * Draws one dot per pager page, the current one in full white and the rest half-transparent, plus
 * a bar that follows a scroll offset. It registers itself as the BetterViewPager's page listener,
 * keeps its own page in step and passes each page event on to one outside listener. A tap goes to
 * the tab listener according to the third of the width it lands in.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrovan.PageIndicator;

/**
 * The home tab under the pager, also the picker's page indicator: one mark for each page, the
 * current one lit. A tap on its left, middle or right third is handed to the tab listener as
 * onDismiss, onReset or onRefresh.
 */
public class HomePageIndicator extends View implements PageIndicator {
	private BetterViewPager viewPager;
	private PageChangeCallback pageListener;
	private RefreshListener tabListener;
	private int currentPage;
	private float offset;
	private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HomePageIndicator(Context context) {
		this(context, null);
	}

	public HomePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		onPaint.setColor(Color.WHITE);
		offPaint.setColor(0x80FFFFFF);
	}

	@Override
	public void bindViewPager(BetterViewPager pager, int page) {
		setViewPager(pager);
		setCurrentItem(page);
	}

	@Override
	public void setViewPager(BetterViewPager pager) {
		viewPager = pager;
		// Takes the pager's single outward listener slot, so any listener set on the pager earlier
		// is replaced and the pager's events reach pageListener only through this view.
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(PageChangeCallback listener) {
		pageListener = listener;
	}

	void setOnTabTouchListener(RefreshListener listener) {
		tabListener = listener;
	}

	/** How far the pages have scrolled past the current one, from 0 to 1. */
	void setOffset(float pageOffset) {
		offset = pageOffset;
		invalidate();
	}

	@Override
	public void setCurrentItem(int page) {
		// Needs viewPager set first, as bindViewPager ensures; with none the call fails on null.
		viewPager.moveToPage(page, true);
		currentPage = page;
		invalidate();
	}

	@Override
	public void refresh() {
		if (viewPager != null) currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (pageListener != null) pageListener.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null) pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) pageListener.onPageScrollStateChanged(state);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a tab listener the touch is left to other views; with one, every event is
		// consumed so that the ACTION_UP arrives.
		if (tabListener == null) return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float third = getWidth() / 3f;
			// Example: a width of 300 gives thirds of 100, so x = 150 calls onReset and x = 250
			// calls onRefresh.
			if (event.getX() < third) tabListener.onDismiss();
			else if (event.getX() < 2 * third) tabListener.onReset();
			else tabListener.onRefresh();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.adapter == null ? 0 : viewPager.adapter.getCount();
		if (count == 0) return;
		float step = getWidth() / (float) count;
		// With width 300, three pages and height 30: step 100, radius min(100, 30) / 6 = 5, dots
		// centred at 50, 150 and 250.
		float radius = Math.min(step, getHeight()) / 6f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, i == currentPage ? onPaint : offPaint);
		}
		// The bar is 4 px high at the bottom edge and one step wide, shifted by the offset: page 1
		// at offset 0.5 spans 150 to 250, and offsets of 0 or 1 draw no bar.
		if (offset > 0 && offset < 1) canvas.drawRect(step * (currentPage + offset), getHeight() - 4, step * (currentPage + offset + 1), getHeight(), onPaint);
	}
}
