/*
 * TimerTask that posts the detail activity's updateRunnable to the UI thread on each tick.
 * ShowReplyRunnable schedules it after a reply request gets a response.
 */
package com.obdevik.activity;

import java.util.TimerTask;

class ReplyRefreshTask extends TimerTask
{
    final ShowReplyRunnable parent;

    ReplyRefreshTask(ShowReplyRunnable showreplyrunnable)
    {
        super();
        parent = showreplyrunnable;
    }

    public void run()
    {
        parent.parent.activity.runOnUiThread(parent.parent.activity.updateRunnable);
    }
}
