/*
 * Runs on the UI thread after a reply request gets a response. It hides the loading overlay,
 * copies the typed reply into the reply text, clears and hides the input and the button, shows the
 * reply panel, and schedules a ReplyRefreshTask.
 */
package com.obdevik.activity;

import android.view.View;

class ShowReplyRunnable implements Runnable
{
    final ReplyCallback parent;

    ShowReplyRunnable(ReplyCallback replycallback)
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
        parent.activity.refreshTask = new ReplyRefreshTask(this);
        // The text is copied before the next line clears the input, which would otherwise lose it.
        parent.activity.replyText.setText(parent.activity.replyInput.getText());
        parent.activity.replyInput.setText("");
        parent.activity.replyPanel.setVisibility(View.VISIBLE);
        parent.activity.replyInput.setVisibility(View.GONE);
        parent.activity.replyButton.setVisibility(View.GONE);
        // The first refresh comes after 750 ms and later ones every 25555599 ms on the activity's
        // timer1; the task is kept in refreshTask.
        parent.activity.timer1.schedule(parent.activity.refreshTask, 750L, 25555599L);
    }
}
