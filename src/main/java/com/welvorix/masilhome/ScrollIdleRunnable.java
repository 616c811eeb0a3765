package com.welvorix.masilhome;

class ScrollIdleRunnable implements Runnable {

    final BetterViewPager pager;

    ScrollIdleRunnable(BetterViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // State 0 is set first so finishScroll runs with it already in place.
        pager.setScrollState(0);
        pager.finishScroll();
    }
}
