/*
 * Timer callback that hands the activity's pollRunnable to the UI thread on each tick, because a
 * TimerTask runs on a background thread.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class MesajListeTimerTask extends TimerTask {
    final MesajListeActivity activity;

    MesajListeTimerTask(MesajListeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity.pollRunnable);
    }
}
