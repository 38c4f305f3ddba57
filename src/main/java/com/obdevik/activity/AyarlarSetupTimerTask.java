/*
 * Fires on timer1's background thread and hands the activity's updateRunnable to the UI thread. It
 * reaches the activity through two parent links.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class AyarlarSetupTimerTask extends TimerTask {
    final AyarlarSetupRunnable parent;

    AyarlarSetupTimerTask(AyarlarSetupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.runOnUiThread(parent.parent.activity.updateRunnable);
    }
}
