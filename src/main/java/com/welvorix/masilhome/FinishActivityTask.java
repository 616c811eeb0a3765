/*
 * Runnable that, when run, finishes the Hanji activity it was given.
 */
package com.welvorix.masilhome;

class FinishActivityTask implements Runnable {
    final Hanji activity;

    FinishActivityTask(Hanji activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
