/*
 * OkHttp callback for a start request from the Giris screen. A failure is only logged. A response
 * has its body read and logged twice, and AppState.status is then updated.
 */
package com.obdevik.activity;

import android.util.Log;

import java.io.IOException;

import com.obdevik.model.AppState;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class StartCallback implements Callback
{
    final GirisActivity activity;

    StartCallback(GirisActivity girisactivity)
    {
        super();
        activity = girisactivity;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        Log.i("starttest", "hata");
    }

    @Override
    public void onResponse(Call call, Response response)
            throws IOException
    {
        // string() consumes the body, so both logs reuse the same string s.
        String s = response.body().string();
        Log.i("tag", s);
        Log.i("starttest", String.valueOf(s));
        AppState.status = "-";
    }
}
