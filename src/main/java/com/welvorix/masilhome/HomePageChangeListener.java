package com.welvorix.masilhome;

class HomePageChangeListener implements PageChangeCallback {
    final Home home;

    HomePageChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Home.homePosition = home.viewPager.getCurrentItem();
        // The page settled on (state 0, idle) leaves the tab and dock where snapTo puts them.
        if (position == 0)
            home.slidingLayout.snapTo(Home.homePosition);
    }

    @Override
    public void onPageScrolled(int who, float position, int offset) {
        // Only scrolls between the apps and widgets pages (who other than 0, a positive offset)
        // move the indicator and slide the tab and dock.
        if(who != 0 && position > 0) {
            home.pageIndicator.setOffset(position);
            home.slidingLayout.translateDock(position);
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
