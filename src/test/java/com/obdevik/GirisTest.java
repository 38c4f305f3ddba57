/*
 * Tests of the main screen. It is checked to register the device with its push token, type
 * "Android" and a non-empty language, and to show the unread count with its badge hidden at zero,
 * reloading when the "1q2w3e" local broadcast arrives. Sending is checked to refuse blank text,
 * and to recover when the reply has no data or the server is down. The screen must open the list
 * and the settings and come back from each, and every screen must log one screen view under the
 * "Tracker" tag.
 */
package com.obdevik;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdevik.activity.AyarlarActivity;
import com.obdevik.activity.GirisActivity;
import com.obdevik.activity.MesajDetayActivity;
import com.obdevik.activity.MesajListeActivity;
import com.obdevik.model.AppState;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GirisTest extends AppTestBase {

    @Test
    public void theMainScreenRegistersTheDeviceWithItsPushToken() throws Exception {
        // Set before the screen opens because registration reads the token from AppState.
        AppState.pushToken = "token-1";
        open(GirisActivity.class);
        waitFor(() -> server.devices.containsKey(me));
        assertEquals("token-1", server.devices.get(me).token);
        assertEquals("Android", server.devices.get(me).type);
        // Only checked as non-empty because the value comes from the test device's locale.
        assertFalse(server.devices.get(me).language.isEmpty());
    }

    @Test
    public void theUnreadCountShowsOnlyAboveZeroAndReloadsOnAPush() throws Exception {
        peer("/start", "Id", me, "Tokken", "-");
        GirisActivity giris = open(GirisActivity.class);
        // A registered device with no messages gets "0", and at zero the whole badge container is
        // hidden.
        waitFor(() -> "0".equals(text(giris, R.id.Giris_BildirimText)));
        assertEquals(View.GONE, giris.findViewById(R.id.Giris_BildirimAll).getVisibility());

        // A second device sends a message, which raises this device's unread count on the server
        // to 1.
        peer("/start", "Id", "other", "Tokken", "-");
        peer("/message/send", "Id", "other", "Mesaj", "Selam");
        // Sends the same local broadcast action the push path uses, so the screen reloads without
        // any notification being built.
        LocalBroadcastManager.getInstance(giris).sendBroadcast(new Intent("1q2w3e"));
        waitFor(() -> "1".equals(text(giris, R.id.Giris_BildirimText)));
        assertEquals(View.VISIBLE, giris.findViewById(R.id.Giris_BildirimAll).getVisibility());
    }

    @Test
    public void sendingNeedsTextAndReportsTheServersAnswer() throws Exception {
        GirisActivity giris = open(GirisActivity.class);
        EditText input = (EditText) giris.findViewById(R.id.Giris_Mesaj);
        Button send = (Button) giris.findViewById(R.id.Giris_Gonder);
        // Waits for registration so the later send reaches a known device.
        waitFor(() -> server.devices.containsKey(me));

        // Three spaces count as empty. The button reports itself unclickable, but performClick
        // still runs its listener, which shows the minimum3 toast and sends nothing; the later
        // size check of 1 confirms that nothing went out.
        input.setText("   ");
        assertFalse(send.isClickable());
        send.performClick();
        assertEquals(giris.getString(R.string.minimum3), ShadowToast.getTextOfLatestToast());

        input.setText("Merhaba");
        assertTrue(send.isClickable());
        send.performClick();
        waitForSnackbar(giris, R.string.FeedBacksent);
        assertEquals(1, server.messages.size());
        assertEquals("Merhaba", server.messages.get(0).text);
        // The input is cleared only after the server confirms.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aReplyWithoutDataStillUncoversTheScreen() throws Exception {
        GirisActivity giris = open(GirisActivity.class);
        waitFor(() -> server.devices.containsKey(me));
        // With the device forgotten by the server, the send's reply carries no data, yet the
        // screen must still clear the input and hide its loading view.
        server.devices.remove(me);
        EditText input = (EditText) giris.findViewById(R.id.Giris_Mesaj);
        input.setText("Merhaba");
        giris.findViewById(R.id.Giris_Gonder).performClick();
        waitFor(() -> input.getText().length() == 0);
        assertEquals(View.GONE, giris.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void sendingWithTheServerDownShowsTheError() throws Exception {
        GirisActivity giris = open(GirisActivity.class);
        // Stopped after the screen has opened, so registration succeeds and only the send fails.
        server.stop();
        ((EditText) giris.findViewById(R.id.Giris_Mesaj)).setText("Merhaba");
        giris.findViewById(R.id.Giris_Gonder).performClick();
        waitForSnackbar(giris, R.string.servererror);
    }

    @Test
    public void theMainScreenOpensTheListAndTheSettings() throws Exception {
        GirisActivity giris = open(GirisActivity.class);
        giris.findViewById(R.id.Giris_Mesajlar).performClick();
        Device.run(100);
        assertEquals(MesajListeActivity.class, Device.top().get().getClass());
        Device.top().get().findViewById(R.id.MesajListe_Geri).performClick();
        Device.run(100);
        assertEquals(GirisActivity.class, Device.top().get().getClass());

        // The unread count text opens the list just as the messages button does.
        Device.top().get().findViewById(R.id.Giris_BildirimText).performClick();
        Device.run(100);
        assertEquals(MesajListeActivity.class, Device.top().get().getClass());

        Device.top().get().findViewById(R.id.MesajListe_Geri).performClick();
        Device.run(100);
        Device.top().get().findViewById(R.id.Giris_Ayarlar).performClick();
        Device.run(100);
        assertEquals(AyarlarActivity.class, Device.top().get().getClass());
        Device.top().get().findViewById(R.id.Ayarlar_Geri).performClick();
        Device.run(100);
        assertEquals(GirisActivity.class, Device.top().get().getClass());
    }

    @Test
    public void everyScreenReportsItsScreenView() throws Exception {
        open(GirisActivity.class);
        open(MesajListeActivity.class);
        open(MesajDetayActivity.class);
        open(AyarlarActivity.class);
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        assertEquals(Arrays.asList("screenview: Giris Ekranı (Android)", "screenview: Mesaj Liste Ekranı (Android)",
                "screenview: Mesaj Detay Ekranı (Android)", "screenview: Ayarlar Ekranı (Android)"), hits);
    }
}
