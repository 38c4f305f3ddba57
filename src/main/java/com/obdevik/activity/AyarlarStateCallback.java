/*
 * Loads the current state for AyarlarActivity's notification switch. A failure posts a toast. A
 * reply first posts AyarlarHideProgress, then parses the body's "data" string as a nested JSON
 * object and posts AyarlarStateUpdater with it, and finally posts AyarlarNoopRunnable.
 */
package com.obdevik.activity;

import android.util.Log;

import com.obdevik.model.AppState;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AyarlarStateCallback implements Callback {
    final AyarlarActivity activity;

    AyarlarStateCallback(AyarlarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new AyarlarFailureToast(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Posted before parsing, so the loading layout goes away even when the body is malformed.
        activity.runOnUiThread(new AyarlarHideProgress(this));

        Log.i("qwehuh", AppState.debugInfo);
        final String res = response.body().string();
        try {
            String res1 = new JSONObject(res).getString("data");
            JSONObject json1 = new JSONObject(res1);
            Log.i("qwehuh", "111111");
            activity.runOnUiThread(new AyarlarStateUpdater(this, json1));
        } catch (JSONException e1) {
            // A parse error skips only the state update; the switch keeps its current position.
            e1.printStackTrace();
        }
        activity.runOnUiThread(new AyarlarNoopRunnable(this));
    }
}
