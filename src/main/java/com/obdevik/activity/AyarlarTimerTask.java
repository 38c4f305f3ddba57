/*
 * Timer callback for AyarlarScheduleRunnable. Each tick hands the activity's hideRunnable to the
 * UI thread, because timer1 calls it on its own background thread.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class AyarlarTimerTask extends TimerTask {
    final AyarlarScheduleRunnable parent;

    AyarlarTimerTask(AyarlarScheduleRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.runOnUiThread(parent.parent.activity.hideRunnable);
    }
}
