/*
 * Shows a long snackbar with the tesekkurler string on the activity's coordinator layout. Unlike
 * AyarlarErrorSnackbar it has no action, and it restyles only the message text's colour, size and
 * bold typeface before showing it.
 */
package com.obdevik.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obdevik.R;

class AyarlarSuccessSnackbar implements Runnable {
    final AyarlarActivity activity;

    AyarlarSuccessSnackbar(AyarlarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Snackbar s = Snackbar.make(activity.coordinatorLayout, R.string.tesekkurler, Snackbar.LENGTH_LONG);

        View v = s.getView();
        TextView tv = (TextView) v.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.parseColor("#46d593"));
        tv.setTextSize(15.0f);
        tv.setTypeface(activity.bold);
        s.show();
    }
}
