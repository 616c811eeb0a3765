/*
 * Describes a BetterViewPager to accessibility services and lets them page it. It reads the
 * pager's adapter and currentItem to report whether it can scroll, how many items there are and
 * which one is shown. It offers forward and backward actions only where a neighbouring page
 * exists. Those actions run through setCurrentItem.
 */
package com.welvorix.masilhome;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    final BetterViewPager pager;

    PagerAccessibilityDelegate(BetterViewPager pager) {
        this.pager = pager;
    }

    private boolean hasMultiplePages() {
        // Scrollable only with two or more pages; a null adapter counts as not scrollable.
        return pager.adapter != null && pager.adapter.getCount() > 1;
    }

    private boolean canGoPrevious() {
        // True for currentItem from 1 to count-1. Example: count 3, item 2 gives true.
        return pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount();
    }

    private boolean canGoNext() {
        // True for currentItem from 0 to count-2. Example: count 3, item 2 gives false, so no
        // forward action is offered.
        return pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(BetterViewPager.class.getName());
        final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
        recordCompat.setScrollable(hasMultiplePages());
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && pager.adapter != null) {
            recordCompat.setItemCount(pager.adapter.getCount());
            // From and to are both the current item because the pager shows one page at a time.
            recordCompat.setFromIndex(pager.currentItem);
            recordCompat.setToIndex(pager.currentItem);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(BetterViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        if (canGoNext()) info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        if (canGoPrevious()) info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate handles standard actions first; only unhandled ones fall through to
        // paging.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                if (canGoNext()) {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
            }
            // Reached when no next page exists, so the action reports failure.
            return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (canGoPrevious()) {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
