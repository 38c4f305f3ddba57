/*
 * Hides the activity's loading layout with GONE, so it takes no space, once AyarlarStateCallback
 * has a reply.
 */
package com.obdevik.activity;

import android.view.View;

class AyarlarHideProgress implements Runnable {
    final AyarlarStateCallback parent;

    AyarlarHideProgress(AyarlarStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingLayout.setVisibility(View.GONE);
    }
}
