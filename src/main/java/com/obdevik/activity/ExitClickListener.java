/*
 * Dialog button handler for SplashActivity. It dismisses the dialog and then ends the whole
 * process with status 0, rather than only finishing the activity.
 */
package com.obdevik.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
