/*
 * OkHttp callback for sending a reply from the detail screen. Both outcomes wait 2.4 seconds on
 * the OkHttp thread before acting: a failure posts StartPollRunnable, and a response posts
 * ShowReplyRunnable. The parsed data object is not kept, and a parse error is only printed without
 * changing what gets posted.
 */
package com.obdevik.activity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReplyCallback implements Callback
{
    final MesajDetayActivity activity;

    ReplyCallback(MesajDetayActivity mesajdetayactivity)
    {
        super();
        activity = mesajdetayactivity;
    }

    @Override
    public void onFailure(Call call, IOException ioexception)
    {
        try
        {
            // The sleep blocks the OkHttp worker thread, not the UI thread.
            Thread.sleep(2400L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        activity.runOnUiThread(new StartPollRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response)
            throws IOException
    {
        // The body is read before the sleep, and string() may be called only once per response.
        String s = response.body().string();
        try
        {
            Thread.sleep(2400L);
            JSONObject jsonobject = new JSONObject(s);
            new JSONObject(jsonobject.getString("data"));
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // This runs after both catch blocks, so the reply is shown even when parsing fails.
        activity.runOnUiThread(new ShowReplyRunnable(this));
    }
}
