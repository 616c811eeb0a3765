/*
 * Defines a page indicator that follows a BetterViewPager and receives its page-change callbacks,
 * which it can also pass on to another listener.
 */
package com.selrovan;

import com.welvorix.masilhome.BetterViewPager;
import com.welvorix.masilhome.PageChangeCallback;

public interface PageIndicator extends PageChangeCallback {
    void bindViewPager(BetterViewPager viewPager, int i);

    void refresh();

    void setCurrentItem(int i);

    void setOnPageChangeListener(PageChangeCallback onPageChangeListener);

    void setViewPager(BetterViewPager viewPager);
}
