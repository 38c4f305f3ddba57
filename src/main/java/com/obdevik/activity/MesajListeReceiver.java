/*
 * Broadcast receiver that reloads MesajListeActivity's messages by calling loadMessages for every
 * intent it receives, without reading the intent's action or extras.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MesajListeReceiver extends BroadcastReceiver {
    final MesajListeActivity activity;

    MesajListeReceiver(MesajListeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadMessages();
    }
}
