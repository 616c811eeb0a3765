package com.welvorix.masilhome;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A page of the home pager; it reaches the Home that shows it through home.
 */
public class BaseFragment extends Fragment {
	Home home;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the fragment is attached to any activity other
		// than Home.
		home = (Home) activity;
	}
}
