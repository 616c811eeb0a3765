/*
 * Raw comparator that casts both objects to AppItem and orders them by value, largest first.
 */
package com.welvorix.masilhome;

import java.util.Comparator;

class SortByValueComparator implements Comparator {

	// Sorts in descending order of value
	public final int compareItems(AppItem a, AppItem b) {
		if (a.value < b.value) {
			return 1;
		} else if (a.value > b.value) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		// An argument that is not an AppItem throws ClassCastException; equal values return 0.
		return compareItems((AppItem) o1, (AppItem) o2);
	}
}
