/*
 * Pairs a bitmap with its label in public, mutable fields with no behaviour.
 */
package com.welvorix.masilhome;

import android.graphics.Bitmap;

class IconEntry {
  public Bitmap bitmap;
  public String label;

}
