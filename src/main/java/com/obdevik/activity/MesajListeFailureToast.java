/*
 * Reports a failed message-list load on the UI thread, but only while refreshCount is 0.
 */
package com.obdevik.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class MesajListeFailureToast implements Runnable {
    final MesajListeLoadCallback parent;

    MesajListeFailureToast(MesajListeLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.refreshCount == 0){
            parent.activity.loadingLayout.setVisibility(View.GONE);
            Toast toast = Toast.makeText(parent.activity, "Internet connection failed", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
            // Once refreshCount is 1, later failures stay silent, so the loading layout and toast
            // are handled only for the first load. MesajListeUpdateRunnable sets the same flag
            // after a load.
            parent.activity.refreshCount = 1;
        }
    }
}
