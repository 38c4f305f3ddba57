/*
 * Builds and shows a long snackbar on the detail screen's coordinator layout with the
 * mesajGonderildi text and no action. It applies the same font, size and colour styling as the
 * failure snackbar, and as a Runnable it can be posted to the UI thread.
 */
package com.obdevik.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obdevik.R;

class DetailSentSnackbar implements Runnable
{
    final MesajDetayActivity activity;

    DetailSentSnackbar(MesajDetayActivity mesajdetayactivity)
    {
        super();
        activity = mesajdetayactivity;
    }

    @Override
    public void run()
    {
        // Long, as on the main screen. Green background with white
        // bold text at 15 sp, and a 13 sp action.
        Snackbar snackbar = Snackbar
                .make(activity.coordinatorLayout, R.string.mesajGonderildi, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.parseColor("#46d593"));
        View view = snackbar.getView();
        // These are the support library's ids for the message and action views inside the snackbar
        // layout; both views are looked up and styled here.
        TextView textview = (TextView) view.findViewById(R.id.snackbar_text);
        TextView textview1 = (TextView) view.findViewById(R.id.snackbar_action);
        textview.setTextColor(Color.WHITE);
        textview.setTextSize(15);
        textview.setTypeface(activity.boldFont);
        textview1.setTypeface(activity.boldFont);
        textview1.setTextSize(13);
        snackbar.show();
    }
}
