package com.obdevik.activity;

import java.io.IOException;

/**
 * Carries the requested value so it is stored only once a response arrives. The response itself is
 * never inspected.
 */
class AyarlarSaveCallback implements a.i {
    final AyarlarActivity activity;
    final boolean enabled;

    AyarlarSaveCallback(AyarlarActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void a(a.h call, IOException e) {
        activity.runOnUiThread(new AyarlarSaveFailureToast(this));
    }

    @Override
    public void a(a.h call, a.az response) {
        activity.runOnUiThread(new AyarlarSaveSuccessRunnable(this));
    }
}
