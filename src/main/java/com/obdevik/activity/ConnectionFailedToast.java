package com.obdevik.activity;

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
        // Hides loading so the screen does not stay covered.
        parent.activity.loadingLayout.setVisibility(View.GONE);
        // Duration 1 is Toast.LENGTH_LONG. Gravity 17 is Gravity.CENTER (0x10 | 0x01).
        Toast toast = Toast.makeText(parent.activity, "Internet connection failed", 1);
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
