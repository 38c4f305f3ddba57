/*
 * Snackbar action handler that calls the activity's sendFeedback again when the user taps the
 * action in AyarlarErrorSnackbar.
 */
package com.obdevik.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AyarlarErrorSnackbar parent;

    RetryClickListener(AyarlarErrorSnackbar parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.sendFeedback();
    }
}
