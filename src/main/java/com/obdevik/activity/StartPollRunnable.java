/*
 * Runs on the UI thread after a reply request fails. It hides the loading overlay if it is showing
 * and schedules a ReplyPollTask on timer1, first after 750 ms and then every 25555599 ms.
 */
package com.obdevik.activity;

import android.view.View;

class StartPollRunnable implements Runnable
{
    final ReplyCallback parent;

    StartPollRunnable(ReplyCallback replycallback)
    {
        super();
        parent = replycallback;
    }

    @Override
    public void run()
    {
        if (parent.activity.loadingLayout.getVisibility() == View.VISIBLE)
        {
            parent.activity.loadingLayout.setVisibility(View.GONE);
        }
        // The new task is stored in refreshTask, the same field that ShowReplyRunnable fills after
        // a reply gets a response.
        parent.activity.refreshTask = new ReplyPollTask(this);
        parent.activity.timer1.schedule(parent.activity.refreshTask, 750L, 25555599L);
    }
}
