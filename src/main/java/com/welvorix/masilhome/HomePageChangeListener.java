package com.welvorix.masilhome;

class HomePageChangeListener implements PageChangeCallback {
    final Home home;

    HomePageChangeListener(Home home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        Home.homePosition = home.viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int who, float position, int offset) {
        // Only scrolls reported with a positive offset and who other than 0 move the indicator.
        if(who != 0 && position > 0)
            home.pageIndicator.setOffset(position);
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
