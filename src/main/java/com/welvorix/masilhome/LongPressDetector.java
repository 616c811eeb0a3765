package com.welvorix.masilhome;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a long click on the view once a press has lasted the long-press timeout, unless it is
 * cancelled first.
 */
class LongPressDetector implements Runnable {
	private final View view;
	private boolean pending;
	private boolean triggered;

	LongPressDetector(View view) {
		this.view = view;
	}

	void start() {
		// Cancelling first leaves at most one callback pending and resets triggered.
		cancel();
		pending = true;
		view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
	}

	void cancel() {
		pending = false;
		triggered = false;
		view.removeCallbacks(this);
	}

	boolean hasTriggered() {
		return triggered;
	}

	@Override
	public void run() {
		// Does nothing once cancelled or when the view has been detached.
		if (pending && view.getParent() != null) {
			pending = false;
			// triggered holds whether the long click was handled.
			triggered = view.performLongClick();
		}
	}
}
