package com.welvorix.masilhome;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    protected abstract int getTrackingId();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        ViewRecycler.clearViewById(this, getTrackingId());
        System.gc();
        super.onDestroy();
    }
}
