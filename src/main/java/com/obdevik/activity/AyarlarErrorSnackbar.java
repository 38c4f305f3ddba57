/*
 * Shows a long snackbar with the mesajGonderilemedi message on the activity's coordinator layout,
 * styled with the activity's bold typeface. Its action calls sendFeedback again through
 * RetryClickListener.
 */
package com.obdevik.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.obdevik.R;

class AyarlarErrorSnackbar implements Runnable {
    final AyarlarActivity activity;

    AyarlarErrorSnackbar(AyarlarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Snackbar s = Snackbar.make(activity.coordinatorLayout, R.string.mesajGonderilemedi, Snackbar.LENGTH_LONG)
                .setAction(R.string.tekrar, new RetryClickListener(this));
        s.setActionTextColor(Color.parseColor("#f8505f"));
        View v = s.getView();
        // The message and action views are found by the support library's snackbar_text and
        // snackbar_action ids so they can be restyled. The casts rely on both ids resolving to
        // TextViews.
        TextView tv = (TextView) v.findViewById(R.id.snackbar_text);
        TextView tv1 = (TextView) v.findViewById(R.id.snackbar_action);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(15.0f);
        tv.setTypeface(activity.bold);
        tv1.setTypeface(activity.bold);
        tv1.setTextSize(13.0f);
        s.show();
    }
}
