/*
 * Base activity whose subclasses name their root view id; on destroy it clears that view tree
 * through ViewRecycler and requests garbage collection before the normal teardown.
 */
package com.welvorix.masilhome;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    protected abstract int getRootViewId();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        ViewRecycler.clearViewById(this, getRootViewId());
        System.gc();
        super.onDestroy();
    }
}
