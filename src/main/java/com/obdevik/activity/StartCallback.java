package com.obdevik.activity;

import android.util.Log;

import java.io.IOException;

import com.obdevik.model.AppState;

class StartCallback implements a.i
{
    final GirisActivity activity;

    StartCallback(GirisActivity girisactivity)
    {
        super();
        activity = girisactivity;
    }

    /**
     * A failure is only logged, and AppState.status keeps its old value.
     */
    @Override
    public void a(a.h call, IOException e)
    {
        Log.i("starttest", "hata");
    }

    @Override
    public void a(a.h call, a.az response)
            throws IOException
    {
        String s = response.e().e();
        Log.i("tag", s);
        Log.i("starttest", String.valueOf(s));
        // Any response sets status to "-", whatever its content.
        AppState.status = "-";
    }
}
