/*
 * Click handler for the retry action of DetailFailedSnackbar. It makes the detail screen's loading
 * overlay visible again and then resends the reply through the activity's sendReply.
 */
package com.obdevik.activity;

import android.view.View;

class DetailRetryListener
        implements android.view.View.OnClickListener
{

    final DetailFailedSnackbar parent;

    DetailRetryListener(DetailFailedSnackbar detailfailedsnackbar)
    {
        super();
        parent = detailfailedsnackbar;
    }

    public void onClick(View view)
    {
        parent.activity.loadingLayout.setVisibility(View.VISIBLE);
        parent.activity.sendReply();
    }
}
