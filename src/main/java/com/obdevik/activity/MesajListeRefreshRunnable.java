/*
 * Reloads the message list only when AppState.refreshPending is set, then clears the flag, so
 * repeated runs cause one load per request.
 */
package com.obdevik.activity;

import android.util.Log;

import com.obdevik.model.AppState;

class MesajListeRefreshRunnable implements Runnable {
    final MesajListeActivity activity;

    MesajListeRefreshRunnable(MesajListeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("qqqwwwaa", String.valueOf(AppState.refreshPending));
        if (AppState.refreshPending){
            activity.loadMessages();
            AppState.refreshPending = false;
        }
    }
}
