/*
 * Broadcast receiver on the detail screen that fetches the shown message again, but only when that
 * message is still the one stored in AppState.selectedMessageId. Broadcasts that arrive while
 * another message is selected are ignored.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdevik.model.AppState;

class DetailRefreshReceiver extends BroadcastReceiver
{
    final MesajDetayActivity activity;

    DetailRefreshReceiver(MesajDetayActivity mesajdetayactivity)
    {
        super();
        activity = mesajdetayactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if (activity.messageId.equals(AppState.selectedMessageId))
        {
            activity.fetchMessage();
        }
    }
}
