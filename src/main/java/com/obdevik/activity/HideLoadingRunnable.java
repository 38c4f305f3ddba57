/*
 * Hides the detail screen's loading overlay. MessageDetailCallback posts it to the UI thread as
 * soon as a response arrives, before the body is parsed.
 */
package com.obdevik.activity;

import android.view.View;

class HideLoadingRunnable implements Runnable
{
    final MessageDetailCallback parent;

    HideLoadingRunnable(MessageDetailCallback messagedetailcallback)
    {
        super();
        parent = messagedetailcallback;
    }

    @Override
    public void run()
    {
        parent.activity.loadingLayout.setVisibility(View.GONE);
    }
}
