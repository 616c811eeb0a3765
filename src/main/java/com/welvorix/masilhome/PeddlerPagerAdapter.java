/*
 * Supplies the pager with four pages, each inflated fresh from the peddler layout. Each page is
 * filled with the image and summary that PeddlerActivity holds at the same index in slideImages
 * and slideSummaries. instantiateItem adds the view to the container and returns that view as the
 * page key. isViewFromObject matches that key by identity, and destroyItem removes it again.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class PeddlerPagerAdapter extends PagerAdapter {
  final PeddlerActivity  activity;

  private LayoutInflater inflater;

  public PeddlerPagerAdapter(final PeddlerActivity activity,
      final Context context) {
    this.activity = activity;
    // Cache the LayoutInflater to avoid asking for a new one each time.
    inflater = LayoutInflater.from(context);
  }

  @Override
  public void destroyItem(final ViewGroup container, final int position,
      final Object object) {
    container.removeView((View) object);
  }

  @Override
  public void finishUpdate(final ViewGroup container) {
  }

  @Override
  public int getCount() {
    // The count is fixed, so slideImages and slideSummaries each need entries for positions 0 to
    // 3.
    return 4;
  }

  @Override
  public int getItemPosition(final Object object) {
    // POSITION_NONE makes the pager treat every existing page as gone after notifyDataSetChanged,
    // so it destroys and rebuilds them all.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    View view;
    view = inflater.inflate(R.layout.peddler, null);
    ImageView snap = (ImageView) view.findViewById(R.id.snap);
    TextView summary = (TextView) view.findViewById(R.id.summary);
    snap.setImageResource(activity.slideImages[position]);
    summary.setText(activity.slideSummaries[position]);
    // The new page is inserted at child index 0 of the container rather than appended.
    container.addView(view, 0);
    return view;
  }

  @Override
  public boolean isViewFromObject(final View view, final Object object) {
    return view == object;
  }

  @Override
  public Parcelable saveState() {
    // Returning null means no adapter state is kept across a save and restore.
    return null;
  }

  @Override
  public void startUpdate(final ViewGroup container) {
  }

}
