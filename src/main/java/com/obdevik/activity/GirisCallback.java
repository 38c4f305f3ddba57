/*
 * Handles the reply to GirisActivity's count request. The body's "data" string is parsed as a
 * nested JSON object and passed to GirisCountUpdater on the UI thread, then GirisEmptyRunnable is
 * posted. A network failure only posts GirisNoopRunnable, so the count display keeps its last
 * value.
 */
package com.obdevik.activity;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class GirisCallback implements Callback {
    final GirisActivity activity;

    GirisCallback(GirisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new GirisNoopRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String res = response.body().string();
        try {
            String res1 = new JSONObject(res).getString("data");
            JSONObject json1 = new JSONObject(res1);
            Log.i("qwehuh", "111111");
            activity.runOnUiThread(new GirisCountUpdater(this, json1));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        activity.runOnUiThread(new GirisEmptyRunnable(this));
    }
}
