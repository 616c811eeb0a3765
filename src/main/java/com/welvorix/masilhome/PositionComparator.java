/*
 * Sorts PageItemInfo objects by ascending page position; other element types throw
 * ClassCastException.
 */
package com.welvorix.masilhome;

import java.util.Comparator;

class PositionComparator implements Comparator {

    public int comparePosition(PageItemInfo a, PageItemInfo b) {
        return a.position - b.position;
    }

    @Override
    public int compare(Object x, Object y) {
        return comparePosition((PageItemInfo) x, (PageItemInfo) y);
    }
}
