/*
 * Handles incoming push messages: each one sets a pending target and the message id in AppState,
 * posts a notification, and rebroadcasts the message text locally. showNotification reads the
 * sound field that onMessageReceived sets just before it, so those two steps must stay in that
 * order. The notification count lives in AppState and is only incremented in this file, so the
 * shown text becomes a count once more than one message has arrived. Tapping the notification
 * opens SplashActivity.
 */
package com.obdevik;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.obdevik.activity.SplashActivity;
import com.obdevik.model.AppState;

public class GCMPushReceiverService extends GcmListenerService {

    LocalBroadcastManager broadcastManager;
    String sound = "";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.i("asdasdasd", String.valueOf(data));
        String message = data.getString("message");
        // Stored in a field because showNotification picks the sound from it; any value other than
        // "proud", null included, selects the bildirim raw sound.
        sound = data.getString("sound");
        AppState.pendingTarget = "mesajListe";

        showNotification(message);
        AppState.selectedMessageId = data.getString("mesajId");
        // Failures while broadcasting are swallowed, and the notification has already been posted
        // by then.
        try {
            broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastMessage(data.getString("message"));
        } catch (Exception ex) {
        }
    }

    private void showNotification(String message) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        long[] pattern = {0, 100, 200, 300};
        Uri defaultSoundUri;
        if ("proud".equals(sound)) {
            defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.proud);
        } else {
            defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bildirim);
        }

        AppState.notificationCount++;

        // several unread notifications are collapsed into a count text
        if (AppState.notificationCount > 1) {
            // For example, a count of 3 gives "3 " followed by the yeniBildirimler1 string.
            message = AppState.notificationCount + " " + getString(R.string.yeniBildirimler1);
        }

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle("Whoop")
                .setContentText(message + "\n")
                .setAutoCancel(true)
                .setVibrate(pattern)
                .setSound(defaultSoundUri)
                .setNumber(AppState.notificationCount)
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, noBuilder.build());
    }

    public void broadcastMessage(String message) {
        // Receivers must register for this exact action string; the text goes under the same extra
        // key and is left out when null.
        Intent intent = new Intent("1q2w3e");
        if (message != null) {
            intent.putExtra("1q2w3e", message);
        }
        broadcastManager.sendBroadcast(intent);
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.whoop_whitelogo : R.mipmap.ic_launcher;
    }
}
