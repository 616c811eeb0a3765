package com.welvorix.masilhome;

import android.view.animation.Animation;

/**
 * Follows the middle dock button's rotation while the location search runs.
 */
class RotationListener implements Animation.AnimationListener {
	final Home home;

	RotationListener(Home home) {
		this.home = home;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger.log(Home.TAG, "location search started");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.log(Home.TAG, "location search stopped");
	}
}
