/*
 * Tests of the push path. Launch registration is checked to store a token that the main screen
 * sends once the splash has moved on, to post a notification and leave the token empty without
 * Play services, and to set the token to "-" and start the registration service again without a
 * network. A push delivered to the receiver service must build a notification with its text, sound
 * and splash intent and reload the open list. A second push must summarise the count and use the
 * default sound. Tapping the notification must lead through the splash to the pushed message.
 */
package com.obdevik;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obdevik.activity.GirisActivity;
import com.obdevik.activity.MesajDetayActivity;
import com.obdevik.activity.MesajListeActivity;
import com.obdevik.activity.SplashActivity;
import com.obdevik.messagelist.MessageViewHolder;
import com.obdevik.model.AppState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A push as Play services delivers it to the app's receiver service. */
    private Notification push(String message, String sound, String messageId) {
        // Starts the receiver service with the extras "message", "sound" and "mesajId", then reads
        // the notification posted under id 0. Both pushes in a test are read at that id, so the
        // second replaces the first.
        app.startService(new Intent(app, GCMPushReceiverService.class)
                .putExtra("message", message).putExtra("sound", sound).putExtra("mesajId", messageId));
        Device.run(100);
        return notifications().getNotification(0);
    }

    @Test
    public void registrationStoresTheTokenWhichTheMainScreenSendsSoonAfter() throws Exception {
        // Boots again with true where the base class passes false, so this launch can register and
        // get a real token.
        Device.boot(me, true);
        Device.launch();
        Device.run(100);
        assertFalse(AppState.pushToken.isEmpty() || AppState.pushToken.equals("-"));
        // After registration the splash moves on between 1800 and 2000 ms, well before the 6600 ms
        // wait used in LaunchTest.
        advance(1800);
        assertEquals(SplashActivity.class, Device.top().get().getClass());
        advance(200);
        assertEquals(GirisActivity.class, Device.top().get().getClass());
        waitFor(() -> server.devices.containsKey(me));
        assertEquals(AppState.pushToken, server.devices.get(me).token);
    }

    @Test
    public void withoutPlayServicesItNotifiesAndDoesNotRegister() {
        Device.launch();
        Device.run(100);
        // Exactly one notification is posted, and no registration leaves the token empty.
        assertEquals(1, notifications().size());
        assertEquals("", AppState.pushToken);
    }

    @Test
    public void withoutANetworkTheErrorRegistersAgain() {
        Device.boot(me, true);
        // Offline before launch, so registration fails and stores "-".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Device.launch();
        Device.run(100);
        assertEquals("-", AppState.pushToken);
        // The next started service is the registration service again, which shows that the error
        // leads to a retry.
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(GCMRegistrationIntentService.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void aPushNotifiesCountsAndReloadsTheOpenScreen() throws Exception {
        peer("/start", "Id", me, "Tokken", "-");
        peer("/start", "Id", "other", "Tokken", "-");
        MesajListeActivity list = open(MesajListeActivity.class);
        // Sent after the list opened, so only the push's reload can bring this row in.
        peer("/message/send", "Id", "other", "Mesaj", "Selam");

        Notification first = push("Selam", "proud", "1");
        // The text gets a trailing newline, the "proud" sound maps to the raw resource of that
        // name, and tapping opens the splash.
        assertEquals("Selam\n", shadowOf(first).getContentText().toString());
        assertEquals("android.resource://com.obdevik/" + R.raw.proud, first.sound.toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        waitFor(() -> ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.MesajListe_Liste)).getAdapter().getItemCount() == 1);

        Notification second = push("Yine", "", "1");
        // The second push shows the count "2" with the yeniBildirimler1 text, and its empty sound
        // falls back to R.raw.bildirim.
        assertEquals("2 " + app.getString(R.string.yeniBildirimler1) + "\n", shadowOf(second).getContentText().toString());
        assertEquals("android.resource://com.obdevik/" + R.raw.bildirim, second.sound.toString());
    }

    @Test
    public void theNotificationOpensThePushedMessage() throws Exception {
        peer("/start", "Id", me, "Tokken", "-");
        peer("/start", "Id", "other", "Tokken", "-");
        peer("/message/send", "Id", "other", "Mesaj", "Bak");
        // Sending the content intent acts like a tap, so the splash opens first and, after its
        // 6600 ms delay, shows the detail of the pushed message.
        push("Bak", "", "1").contentIntent.send();
        Device.run(100);
        assertEquals(SplashActivity.class, Device.top().get().getClass());
        advance(6600);
        MesajDetayActivity detail = (MesajDetayActivity) Device.top().get();
        waitFor(() -> "Bak".equals(text(detail, R.id.MesajDetay_Mesaj)));
    }
}
