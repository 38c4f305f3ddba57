/*
 * Shows a long snackbar on the Giris screen with the mesajGonderilemedi text and a tekrar action
 * whose clicks go to GirisRetryListener. Before showing it, the code sets a fixed action colour
 * and styles the message white and bold at 15 sp and the action bold at 13 sp.
 */
package com.obdevik.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obdevik.R;

class GirisFailedSnackbar implements Runnable
{

    final GirisActivity activity;

    GirisFailedSnackbar(GirisActivity girisactivity)
    {
        super();
        activity = girisactivity;
    }

    public void run()
    {

        Snackbar snackbar = Snackbar
                .make(activity.coordinatorLayout, R.string.mesajGonderilemedi, Snackbar.LENGTH_LONG)
                .setAction(R.string.tekrar, new GirisRetryListener(this));


        snackbar.setActionTextColor(Color.parseColor("#f8505f"));
        View snkview = snackbar.getView();
        // The message and action views are found by the support library's ids inside the
        // snackbar's own view.
        TextView snackText = (TextView) snkview.findViewById(R.id.snackbar_text);
        TextView snackText3 = (TextView) snkview.findViewById(R.id.snackbar_action);
        snackText.setTextColor(Color.WHITE);
        snackText.setTextSize(15);
        snackText.setTypeface(activity.boldFont);
        snackText3.setTypeface(activity.boldFont);
        snackText3.setTextSize(13);
        snackbar.show();


    }

}
