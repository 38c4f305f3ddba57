/*
 * Shows a long snackbar on the Giris screen with the mesajGonderildi text and a goruntule action.
 * Tapping the action runs GirisOpenDetailListener, which opens the pending message in
 * MesajDetayActivity. The message and action views are then restyled with the activity's bold font
 * before the snackbar is shown.
 */
package com.obdevik.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obdevik.R;

class GirisSentSnackbar implements Runnable
{

    final GirisActivity activity;

    GirisSentSnackbar(GirisActivity girisactivity)
    {
        super();
        activity = girisactivity;
    }

    public void run()
    {

        Snackbar snackbar = Snackbar
                .make(activity.coordinatorLayout, R.string.mesajGonderildi, Snackbar.LENGTH_LONG)
                .setAction(R.string.goruntule, new GirisOpenDetailListener(this));
        snackbar.setActionTextColor(Color.parseColor("#46d593"));

        View snkview = snackbar.getView();
        // These ids name the message and action views inside the support library's snackbar
        // layout.
        TextView snackText = (TextView) snkview.findViewById(R.id.snackbar_text);
        TextView snackText3 = (TextView) snkview.findViewById(R.id.snackbar_action);
        // Sizes are in sp: 15 for the text and 13 for the
        // action.
        snackText.setTextColor(Color.WHITE);
        snackText.setTextSize(15);
        snackText.setTypeface(activity.boldFont);
        snackText3.setTypeface(activity.boldFont);
        snackText3.setTextSize(13);
        snackbar.show();


    }

}
