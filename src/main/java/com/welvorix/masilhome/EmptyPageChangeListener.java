/*
 * Page change callback that ignores scroll, selection and scroll-state events; it holds the
 * activity reference but none of its methods read it.
 */
package com.welvorix.masilhome;

class EmptyPageChangeListener implements PageChangeCallback {
    final AddActivity activity;
    
    EmptyPageChangeListener(AddActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        
    }

    @Override
    public void onPageSelected(int position) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

}
