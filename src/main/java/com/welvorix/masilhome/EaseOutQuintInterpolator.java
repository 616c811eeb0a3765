/*
 * Decelerating animation curve: fast at the start and flattening out, so t = 0.5 already gives
 * 0.96875.
 */
package com.welvorix.masilhome;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
    // quintic ease-out: (t - 1)^5 + 1
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
