/*
 * Runs on the UI thread after the detail request fails. It hides the detail screen's loading
 * overlay and shows a long toast in the middle of the screen saying the internet connection
 * failed.
 */
package com.obdevik.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ConnectionFailedToast implements Runnable
{
    final MessageDetailCallback parent;

    ConnectionFailedToast(MessageDetailCallback messagedetailcallback)
    {
        super();
        parent = messagedetailcallback;
    }

    @Override
    public void run()
    {
        parent.activity.loadingLayout.setVisibility(View.GONE);
        Toast toast = Toast.makeText(parent.activity, "Internet connection failed", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
