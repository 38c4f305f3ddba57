/*
 * Broadcast receiver that makes GirisActivity fetch notifications again for every intent delivered
 * to it, without reading the intent's action or extras.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GirisReceiver extends BroadcastReceiver {
    final GirisActivity activity;

    GirisReceiver(GirisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.fetchNotifications();
    }
}
