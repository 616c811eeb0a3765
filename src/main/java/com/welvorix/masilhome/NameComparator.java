/*
 * Compares two AppItems by their labels as text, using AddActivity's shared collator.
 */
package com.welvorix.masilhome;

import java.util.Comparator;

/**
 * Orders AppItems by label with AddActivity.collator.
 */
class NameComparator implements Comparator<Object> {
	@Override
	public int compare(Object a, Object b) {
		return AddActivity.collator.compare(String.valueOf(((AppItem) a).label), String.valueOf(((AppItem) b).label));
	}
}
