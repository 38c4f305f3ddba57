/*
 * Runs on the UI thread after AyarlarCallback's failure. It hides the loading layout and schedules
 * AyarlarTimerTask on the activity's timer1, first after 750 ms and then at the fixed period
 * given.
 */
package com.obdevik.activity;

import android.view.View;

class AyarlarScheduleRunnable implements Runnable {
    final AyarlarCallback parent;

    AyarlarScheduleRunnable(AyarlarCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingLayout.setVisibility(View.GONE);
        parent.activity.refreshTask = new AyarlarTimerTask(this);
        parent.activity.timer1.schedule(parent.activity.refreshTask, 750, 25555599);
    }
}
