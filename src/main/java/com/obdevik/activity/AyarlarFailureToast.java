/*
 * Runs on the UI thread when AyarlarStateCallback's request fails and shows a long toast reporting
 * the failed connection, centred with zero offsets.
 */
package com.obdevik.activity;

import android.view.Gravity;
import android.widget.Toast;

class AyarlarFailureToast implements Runnable {
    final AyarlarStateCallback parent;

    AyarlarFailureToast(AyarlarStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(parent.activity, "Internet connection failed", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }
}
