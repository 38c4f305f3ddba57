/*
 * OkHttp callback for the message-detail request. On failure it posts ConnectionFailedToast. On a
 * response it first posts HideLoadingRunnable, then reads the body, parses the JSON string stored
 * under data as a second object, and posts ShowMessageDetailRunnable with that object. Both
 * methods run on an OkHttp thread, so every view change goes through runOnUiThread.
 */
package com.obdevik.activity;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.obdevik.model.AppState;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class MessageDetailCallback implements Callback
{
    final MesajDetayActivity activity;

    MessageDetailCallback(MesajDetayActivity mesajdetayactivity)
    {
        super();
        activity = mesajdetayactivity;
    }

    @Override
    public void onFailure(Call call, IOException ioexception)
    {
        activity.runOnUiThread(new ConnectionFailedToast(this));
    }

    @Override
    public void onResponse(Call call, Response response)
            throws IOException
    {
        // The overlay is hidden before the body is parsed, so it also goes away when the JSON
        // turns out to be invalid.
        activity.runOnUiThread(new HideLoadingRunnable(this));
        Log.i("qwehuh", AppState.selectedMessageId);
        // string() reads the whole body into memory and can be called only once per response.
        String s = response.body().string();
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // The data field holds a JSON-encoded string, hence the second parse. A missing field
            // or invalid JSON skips the display and is only printed.
            jsonobject = new JSONObject(jsonobject.getString("data"));
            Log.i("qwehuh", "111111");
            activity.runOnUiThread(new ShowMessageDetailRunnable(this, jsonobject));
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        activity.runOnUiThread(new NoOpRunnable(this));
    }
}
