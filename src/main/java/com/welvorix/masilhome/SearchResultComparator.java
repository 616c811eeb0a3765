/*
 * Orders WidgetItem objects by label using the shared AddActivity collator at PRIMARY strength,
 * where labels differing only in case or accent compare equal. Ties are broken by provider.
 */
package com.welvorix.masilhome;

import java.text.Collator;
import java.util.Comparator;

class SearchResultComparator implements Comparator<Object> {

  @Override
  public final int compare(final Object p1, final Object p2) {
    // The strength is set on the shared collator on every call, so other users of it see PRIMARY
    // afterwards.
    AddActivity.collator.setStrength(Collator.PRIMARY);
    // Both arguments must be WidgetItem instances, or the casts throw ClassCastException.
    final int diff = AddActivity.collator.compare(((WidgetItem) p1).label
        .toString(), ((WidgetItem) p2).label.toString());

    if (diff == 0) {
      return ((WidgetItem) p1).provider
          .compareTo(((WidgetItem) p2).provider);
    }
    else {
      return diff;
    }
  }
}
