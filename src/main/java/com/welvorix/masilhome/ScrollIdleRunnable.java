package com.welvorix.masilhome;

import android.support.v4.view.ViewPager;

class ScrollIdleRunnable implements Runnable {

    final BetterViewPager pager;

    ScrollIdleRunnable(BetterViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // The idle state is set first so finishScroll runs with it already in place.
        pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        pager.finishScroll();
    }
}
