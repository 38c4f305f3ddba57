/*
 * Each timer1 tick hands the activity's hideRunnable to the UI thread. The task reaches the
 * activity through GirisScheduleRunnable and GirisLoginCallback.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class GirisTimerTask extends TimerTask {
    final GirisScheduleRunnable parent;

    GirisTimerTask(GirisScheduleRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.runOnUiThread(parent.parent.activity.hideRunnable);
    }
}
