/*
 * Handles the result of an OkHttp call for AyarlarActivity. Both outcomes pause 2400 ms on the
 * callback thread before posting work to the UI thread: a failure posts AyarlarScheduleRunnable,
 * and a reply posts AyarlarSetupRunnable.
 */
package com.obdevik.activity;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AyarlarCallback implements Callback {
    final AyarlarActivity activity;

    AyarlarCallback(AyarlarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("LOG_TAG", e.toString());
        try {
            Thread.sleep(2400);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        activity.runOnUiThread(new AyarlarScheduleRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An OkHttp body can be read only once, so it is read into a string before the pause.
        final String res = response.body().string();
        Log.i("qweqwe", String.valueOf(response));
        try {
            Thread.sleep(2400);
            // The "data" field holds a JSON object encoded as a string, so it is parsed a second
            // time. The result is not kept, and a parse error only prints a stack trace; the UI
            // step below still runs.
            String res1 = new JSONObject(res).getString("data");
            new JSONObject(res1);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        activity.runOnUiThread(new AyarlarSetupRunnable(this));
    }
}
