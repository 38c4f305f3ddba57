/*
 * Reports the result of saving the value held in enabled. A failure posts AyarlarSaveFailureToast,
 * and any reply posts AyarlarSaveSuccessRunnable, which stores that value.
 */
package com.obdevik.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AyarlarSaveCallback implements Callback {
    final AyarlarActivity activity;
    /**
     * The value sent with the request. It reaches AppState whenever OkHttp delivers a response,
     * whatever its HTTP status code.
     */
    final boolean enabled;

    AyarlarSaveCallback(AyarlarActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new AyarlarSaveFailureToast(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        activity.runOnUiThread(new AyarlarSaveSuccessRunnable(this));
    }
}
