/*
 * Builds and shows a long snackbar on the detail screen's coordinator layout with the
 * mesajGonderilemedi text and a tekrar action. It then styles the message and action views with
 * the activity's bold font. It is a Runnable so that callers can hand it to runOnUiThread.
 */
package com.obdevik.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obdevik.R;

class DetailFailedSnackbar implements Runnable
{
    final MesajDetayActivity activity;

    DetailFailedSnackbar(MesajDetayActivity mesajdetayactivity)
    {
        super();
        activity = mesajdetayactivity;
    }

    @Override
    public void run()
    {
        // The action retries through DetailRetryListener.
        // Red background, styled like DetailSentSnackbar.
        Snackbar snackbar = Snackbar
                .make(activity.coordinatorLayout, R.string.mesajGonderilemedi, Snackbar.LENGTH_LONG).setAction(R.string.tekrar, new DetailRetryListener(this));
        snackbar.setActionTextColor(Color.parseColor("#f8505f"));
        View view = snackbar.getView();
        // snackbar_text and snackbar_action are the support library's own ids for the message and
        // action views inside the snackbar layout, so these lookups depend on that layout.
        TextView textview = (TextView) view.findViewById(R.id.snackbar_text);
        TextView textview1 = (TextView) view.findViewById(R.id.snackbar_action);
        // The message is white, bold and 15 sp, and the action is bold at 13 sp, matching the
        // other snackbars in this package.
        textview.setTextColor(Color.WHITE);
        textview.setTextSize(15);
        textview.setTypeface(activity.boldFont);
        textview1.setTypeface(activity.boldFont);
        textview1.setTextSize(13);
        snackbar.show();
    }
}
