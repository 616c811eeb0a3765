/*
 * Keeps the page dots in step with the pager by moving the _p drawable from the dot of the
 * previous page to the dot of the selected page. It records the selected index in the activity's
 * currentPage.
 */
package com.welvorix.masilhome;

class PeddlerPageListener implements PageChangeCallback {
  final PeddlerActivity activity;

  PeddlerPageListener(final PeddlerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }

  @Override
  public void onPageSelected(final int position) {
    // Without a dot layout the dots are skipped, but currentPage is still updated below.
    if (activity.pageMarkLayout != null) {
      // currentPage must be read before it is overwritten at the end. For example, moving from
      // page 1 to page 2 resets child 1 to _n and sets child 2 to _p. Both indexes must have a
      // child view.
      activity.pageMarkLayout
          .getChildAt(activity.currentPage)
          .setBackgroundResource(
              R.drawable.ic_pager_circle_n);

      activity.pageMarkLayout.getChildAt(position).setBackgroundResource(
          R.drawable.ic_pager_circle_p);
    }
    activity.currentPage = position;
  }
}
