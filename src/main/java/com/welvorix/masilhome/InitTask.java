/*
 * Loads the add-activity's items in the background, then hides its progress indicator and sets up
 * its pager on the UI thread.
 */
package com.welvorix.masilhome;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

class InitTask extends AsyncTask<Void, Void, Void> {
	final AddActivity activity;
	private WeakReference<AddActivity> activityRef;

	InitTask(AddActivity activity, AddActivity context) {
		this.activity = activity;
		// Only this weak reference is used for the final UI calls, so an activity that was
		// detached or collected is skipped.
		activityRef = new WeakReference<AddActivity>(context);
	}

	protected Void runInBackground(Void... params) {
		try {
			activity.loadItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	void detach() {
		activityRef = null;
	}

	protected void finish(Void result) {
		// the reference is dropped by detach()
		if (activityRef != null && activityRef.get() != null) {
			activityRef.get().hideProgress();
			activityRef.get().setupPager();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finish(result);
	}

	protected void onProgress(Void... progress) {

	}

	@Override
	protected void onProgressUpdate(Void... progress) {
		onProgress(progress);
	}
}
