package com.welvorix.masilhome;

import android.support.v4.view.PagerAdapter;

/**
 * Notified when the adapter of a {@link BetterViewPager} changes.
 */
interface AdapterChangeListener {

    /**
     * Gets both the old and the new adapter, so a listener can drop state tied to the old one.
     */
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
