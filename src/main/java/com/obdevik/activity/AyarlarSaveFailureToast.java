/*
 * Runs on the UI thread when the save request fails. It hides the loading layout first, so the
 * screen is usable again, and then shows a long centred failure toast.
 */
package com.obdevik.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class AyarlarSaveFailureToast implements Runnable {
    final AyarlarSaveCallback parent;

    AyarlarSaveFailureToast(AyarlarSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingLayout.setVisibility(View.GONE);
        Toast toast = Toast.makeText(parent.activity, "Internet connection failed", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }
}
