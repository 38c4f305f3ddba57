/*
 * Handles the reply to a request from GirisActivity. Both paths pause 2400 ms on OkHttp's callback
 * thread before touching the UI. A failure posts GirisScheduleRunnable, which hides the loading
 * layout and starts GirisTimerTask. A reply is parsed and handed to GirisMesajIdRunnable, which
 * records the MesajId, clears the input and starts RefreshTask.
 */
package com.obdevik.activity;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class GirisLoginCallback implements Callback {
    final GirisActivity activity;

    GirisLoginCallback(GirisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("LOG_TAG", e.toString());
        try{
            Thread.sleep(2400);
        } catch (InterruptedException e1){
            e1.printStackTrace();
        }
        activity.runOnUiThread(new GirisScheduleRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read before the pause, because the body can be consumed only once.
        final String res = response.body().string();
        Log.i("qweqwe", String.valueOf(response));
        // Stays empty if the body or "data" fails to parse, so GirisMesajIdRunnable finds no
        // MesajId and goes on as it does for any unreadable reply.
        JSONObject json = new JSONObject();
        try {
            // An interrupted sleep jumps straight to its catch, skipping the parse, so json stays
            // empty in that case too.
            Thread.sleep(2400);
            String res1 = new JSONObject(res).getString("data");
            JSONObject json1 = new JSONObject(res1);
            json = json1;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        activity.runOnUiThread(new GirisMesajIdRunnable(this, json));
    }
}
