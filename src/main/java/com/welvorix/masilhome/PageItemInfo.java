package com.welvorix.masilhome;

/**
 * Holds information about a page of the pager.
 */
class PageItemInfo {

    Object item;
    /**
     * PositionComparator sorts page entries by this value.
     */
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
}
