/*
 * Dialog button listener bound to a PrefActivity whose onClick runs no code of its own.
 */
package com.welvorix.masilhome;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final PrefActivity prefActivity;

  DismissClickListener(final PrefActivity prefActivity) {
    this.prefActivity = prefActivity;
  }

  /**
   * The body is empty and never reads prefActivity, so a click does nothing beyond what the dialog
   * does by itself.
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }

}
