package com.welvorix.masilhome;

/**
 * A callback interface for being notified when a page is selected or scrolled, or the scroll state changes.
 */
public interface PageChangeCallback extends android.support.v4.view.ViewPager.OnPageChangeListener {

    /**
     * Called when a page becomes selected.
     *
     * @param position the new position.
     */
    public void onPageSelected(int position);

    /**
     * Called while the pages are scrolled.
     *
     * @param position   the position of the current page.
     * @param offset     the relative offset from that page.
     * @param offsetInPx the offset in pixels.
     */
    public void onPageScrolled(int position, float offset, int offsetInPx);

    /**
     * Called when the page scroll state changes.
     *
     * @param state the new state.
     */
    public void onPageScrollStateChanged(int state);

}
