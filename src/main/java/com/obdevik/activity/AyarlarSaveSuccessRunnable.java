/*
 * Records the saved value in shared AppState as the string "true" or "false", the same form
 * AyarlarStateUpdater compares against.
 */
package com.obdevik.activity;

import com.obdevik.model.AppState;

class AyarlarSaveSuccessRunnable implements Runnable {
    final AyarlarSaveCallback parent;

    AyarlarSaveSuccessRunnable(AyarlarSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AppState.notificationState = String.valueOf(parent.enabled);
    }
}
