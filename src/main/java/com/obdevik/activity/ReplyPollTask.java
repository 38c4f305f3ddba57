/*
 * TimerTask that posts the detail activity's hideRunnable to the UI thread on each tick.
 * StartPollRunnable schedules it after a reply request fails.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class ReplyPollTask extends TimerTask
{
    final StartPollRunnable parent;

    ReplyPollTask(StartPollRunnable startpollrunnable)
    {
        super();
        parent = startpollrunnable;
    }

    public void run()
    {
        parent.parent.activity.runOnUiThread(parent.parent.activity.hideRunnable);
    }
}
