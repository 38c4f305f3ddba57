/*
 * TimerTask that, on each timer tick, posts the Giris activity's updateRunnable to the UI thread.
 * It reaches the activity through GirisMesajIdRunnable and then that object's own parent.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
    final GirisMesajIdRunnable parent;

    RefreshTask(GirisMesajIdRunnable girismesajidrunnable)
    {
        super();
        parent = girismesajidrunnable;
    }

    public void run()
    {
        parent.parent.activity.runOnUiThread(parent.parent.activity.updateRunnable);
    }
}
