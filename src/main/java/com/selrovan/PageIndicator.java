package com.selrovan;

import com.welvorix.masilhome.BetterViewPager;
import com.welvorix.masilhome.PageChangeListener2;

/**
 * Page indicator that also receives page-change callbacks so it can follow the bound pager.
 */
public interface PageIndicator extends PageChangeListener2 {
    void bindViewPager(BetterViewPager viewPager, int i);

    /**
     * Redraws after the pager's page count changes.
     */
    void refresh();

    void setCurrentItem(int i);

    void setOnPageChangeListener(PageChangeListener2 onPageChangeListener);

    void setViewPager(BetterViewPager viewPager);
}
