/*
 * Runs on the UI thread after AyarlarCallback's reply. It hides the loading layout, clears
 * messageInput, and schedules AyarlarSetupTimerTask on timer1, first after 750 ms and then at the
 * period given.
 */
package com.obdevik.activity;

import android.view.View;

class AyarlarSetupRunnable implements Runnable {
    final AyarlarCallback parent;

    AyarlarSetupRunnable(AyarlarCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingLayout.setVisibility(View.GONE);

        parent.activity.refreshTask = new AyarlarSetupTimerTask(this);
        parent.activity.messageInput.setText("");
        parent.activity.timer1.schedule(parent.activity.refreshTask, 750, 25555599);
    }
}
