/*
 * Orders map keys by their Long values in ascending order; every compared key must map to a Long
 * in the given map.
 */
package com.welvorix.masilhome;

import java.util.Comparator;
import java.util.Map;

class ValueComparator implements Comparator<Object> {
	private Map<?, ?> map;

	public ValueComparator(Map<?, ?> map) {
		this.map = map;
	}

	@Override
	public int compare(Object a, Object b) {
		return ((Long) map.get(a)) > ((Long) map.get(b)) ? 1 :
			(((Long) map.get(a)).longValue() == ((Long) map.get(b)).longValue() ? 0 : -1);
	}
}
