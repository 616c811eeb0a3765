package com.welvorix.masilhome;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements PageChangeCallback {
    final Home home;

    HomePageChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Home.homePosition = home.viewPager.getCurrentItem();
        // The page settled on (idle) leaves the tab and dock where snapTo puts them.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            home.slidingLayout.snapTo(Home.homePosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scrolls between the apps and widgets pages (position other than 0, a positive
        // offset) move the indicator and slide the tab and dock.
        if(position != 0 && positionOffset > 0) {
            home.pageIndicator.setOffset(positionOffset);
            home.slidingLayout.translateDock(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 hands the indicator the page last settled on; other pages close an open
        // popup.
        if(position == 0) {
            home.pageIndicator.setOffset(Home.homePosition);
        } else if(home.popupMenu != null && home.popupMenu.isShowing()) {
            home.popupMenu.dismiss();
        }
    }
}
