/*
 * Runs on the UI thread after GirisLoginCallback's failure. It hides the loading layout and
 * schedules GirisTimerTask on timer1 with a 750 ms first delay, replacing the stored refreshTask
 * reference.
 */
package com.obdevik.activity;

import android.view.View;

class GirisScheduleRunnable implements Runnable {
    final GirisLoginCallback parent;

    GirisScheduleRunnable(GirisLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingLayout.setVisibility(View.GONE);
        parent.activity.refreshTask = new GirisTimerTask(this);
        parent.activity.timer1.schedule(parent.activity.refreshTask, 750, 25555599);
    }
}
