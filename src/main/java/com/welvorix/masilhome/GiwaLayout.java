/*
 * Lays out four stacked children: a dock, a pager, a tab strip and a fourth view below the tabs.
 * Their sizes come from heights loaded by setMeasure or restored from saved state. Expanding moves
 * the dock from above the top edge to the top, and the offsets stretch the pager and push the
 * lower two children down by the dock height. The expanded flag and index are static, so all
 * instances share them. translateDock, snapTo and setExpanded change offsets and translations and
 * then request a layout, which onMeasure and onLayout read.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewHelper;

public class GiwaLayout extends ViewGroup {
	private static final String TAG = GiwaLayout.class.getSimpleName();
	private static int position = 0;
	private static boolean expanded = false;
	private int pagerHeight;
	private int tabHeight;
	private int dockHeight;
	/**
	 * Extra height added to the pager in both measure and layout; the methods here set it only to
	 * 0 or dockHeight.
	 */
	private int tabTranslation;
	/**
	 * Pushes the tab strip and fourth child down; matches tabTranslation except after
	 * translateDock, which resets it to 0.
	 */
	private int scrollOffset = 0;
	
	public GiwaLayout(Context context) {
		super(context);
	}
	
	public GiwaLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public GiwaLayout(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
	}
	
	static int getPosition() {
		return position;
	}
	
	static boolean getState() {
		return expanded;
	}
	
	/**
	 * Moves the tab strip and fourth child by a fraction of the dock height through view
	 * translation, while the pager keeps its extra dock height. For example, offset 0.5 with a 120
	 * px dock shifts them by 60 px.
	 */
	void translateDock(float offset) {
		tabTranslation = dockHeight;
		scrollOffset = 0;
		ViewHelper.setTranslationY(getChildAt(2), offset * dockHeight);
		ViewHelper.setTranslationY(getChildAt(3), offset * dockHeight);
		requestLayout();
	}
	
	/**
	 * Page 2 takes the expanded offsets and any other page takes zero; the expanded flag is left
	 * unchanged. The background becomes transparent and any translation set by translateDock is
	 * cleared.
	 */
	void snapTo(int page) {
		if (page == 2) {
			scrollOffset = tabTranslation = dockHeight;
		} else {
			scrollOffset = tabTranslation = 0;
		}
		getBackground().setAlpha(0);
		ViewHelper.setTranslationY(getChildAt(2), 0);
		ViewHelper.setTranslationY(getChildAt(3), 0);
		requestLayout();
	}
	
	/**
	 * Stores the shared flag and index before layout; the background is opaque when expanded and
	 * transparent otherwise.
	 */
	void setExpanded(boolean expand, int index) {
		expanded = expand;
		position = index;
		if (expand) {
			scrollOffset = tabTranslation = dockHeight;
			getBackground().setAlpha(255);
		} else {
			scrollOffset = tabTranslation = 0;
			getBackground().setAlpha(0);
		}
		ViewHelper.setTranslationY(getChildAt(2), 0);
		ViewHelper.setTranslationY(getChildAt(3), 0);
		requestLayout();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Only the dock and the pager's top depend on the flag: collapsed, the dock sits from
		// -dockHeight to 0, out of view above the top, and the pager starts at 0.
		if (expanded) {
			// dock view
			getChildAt(0).layout(left, 0, right, dockHeight);
			// pager view
			getChildAt(1).layout(left, dockHeight, right, pagerHeight + tabTranslation);
			// tab view
			getChildAt(2).layout(left, pagerHeight + scrollOffset, right, pagerHeight + tabHeight + scrollOffset);
			// The bottom edge also grows with scrollOffset, so the view is shifted rather than
			// squeezed. With pagerHeight 800, tabHeight 100 and offset 120, it spans 1020 to
			// bottom+120.
			getChildAt(3).layout(left, pagerHeight + tabHeight + scrollOffset, right, bottom + scrollOffset);
		} else {
			// dock view
			getChildAt(0).layout(left, -dockHeight, right, 0);
			// pager view
			getChildAt(1).layout(left, 0, right, pagerHeight + tabTranslation);
			// tab view
			getChildAt(2).layout(left, pagerHeight + scrollOffset, right, pagerHeight + tabHeight + scrollOffset);
			getChildAt(3).layout(left, pagerHeight + tabHeight + scrollOffset, right, bottom + scrollOffset);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		if (width > 0 && height > 0) {
			// Children are measured only when both sizes are positive; the dock and the fourth
			// child both get dockHeight as their exact height.
			getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dockHeight, MeasureSpec.EXACTLY));
			getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(pagerHeight + tabTranslation, MeasureSpec.EXACTLY));
			getChildAt(2).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY));
			getChildAt(3).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dockHeight, MeasureSpec.EXACTLY));
		}
	}
	
	/**
	 * Heights are restored before snapping because snapTo's offsets come from dockHeight; the page
	 * comes from Home, not from the saved state.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		pagerHeight = savedState.pagerHeight;
		tabHeight = savedState.tabHeight;
		dockHeight = savedState.dockHeight;
		snapTo(Home.getPagerPosition());
	}
	
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.pagerHeight = pagerHeight;
		savedState.tabHeight = tabHeight;
		savedState.dockHeight = dockHeight;
		return savedState;
	}
	
	/**
	 * Carries the three heights across recreation; the parcel constructor reads fields in the same
	 * order writeToParcel writes them.
	 */
	static class SavedState extends BaseSavedState {
		int expandedOffset;
		int pagerHeight;
		int tabHeight;
		int dockHeight;
		
		public static final Creator<SavedState> CREATOR = new SavedStateCreator();
		
		SavedState(Parcel parcel) {
			super(parcel);
			expandedOffset = parcel.readInt();
			pagerHeight = parcel.readInt();
			tabHeight = parcel.readInt();
			dockHeight = parcel.readInt();
		}
		
		public SavedState(Parcelable superState) {
			super(superState);
		}
		
		@Override
		public void writeToParcel(Parcel parcelWrite, int flags) {
			super.writeToParcel(parcelWrite, flags);
			parcelWrite.writeInt(expandedOffset);
			parcelWrite.writeInt(pagerHeight);
			parcelWrite.writeInt(tabHeight);
			parcelWrite.writeInt(dockHeight);
		}
	}
	
	/**
	 * The layout sizes every child from these three values, so call this before the first measure;
	 * until then they are zero.
	 */
	void setMeasure(AppPrefs prefs) {
		pagerHeight = prefs.getInt("pagerHeight");
		tabHeight = prefs.getInt("tabHeight");
		dockHeight = prefs.getInt("dockHeight");
		Logger.log(TAG, "mPagerHeight: " + pagerHeight + " mTabHeight: " + tabHeight + " mDockHeight: " + dockHeight);
	}
}
