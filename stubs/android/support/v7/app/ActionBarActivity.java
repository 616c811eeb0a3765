/*
 * Stand-in for appcompat's ActionBarActivity, which no registry here serves: a FragmentActivity
 * whose support action bar is the platform's own action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
	/**
	 * Gives the platform ActionBar, unlike appcompat, whose method returns its own support
	 * ActionBar type.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}
}
