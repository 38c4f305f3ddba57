/*
 * Tests of the settings screen. Feedback is checked to reach server.feedback, clear the input and
 * show the thanks snackbar, and to show the error snackbar when the server is down. The
 * notification switch is checked to send its state to the server and be shown again on a later
 * visit, and to follow the server's state when the stored preference is blank. Most tests first
 * register the device directly with peer.
 */
package com.obdevik;

import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.obdevik.activity.AyarlarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AyarlarTest extends AppTestBase {

    private static SwitchCompat notificationSwitch(AyarlarActivity settings) {
        return (SwitchCompat) settings.findViewById(R.id.BildirimSwitch);
    }

    @Test
    public void feedbackReachesTheServerAndIsThanked() throws Exception {
        // Registers this device with the token "-", the value AppState keeps after a failed push
        // registration.
        peer("/start", "Id", me, "Tokken", "-");
        AyarlarActivity settings = open(AyarlarActivity.class);
        EditText input = (EditText) settings.findViewById(R.id.GeriBildirim_Yaz);
        input.setText("Çok güzel olmuş");
        settings.findViewById(R.id.Ayarlar_Gonder).performClick();
        waitForSnackbar(settings, R.string.FeedBacksent);
        // The server keeps feedback in arrival order, and this is the first entry of this test's
        // fresh server.
        assertEquals("Çok güzel olmuş", server.feedback.get(0));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void feedbackWithTheServerDownShowsTheError() throws Exception {
        // Stopped before the screen opens, so its first load fails along with the send.
        server.stop();
        AyarlarActivity settings = open(AyarlarActivity.class);
        ((EditText) settings.findViewById(R.id.GeriBildirim_Yaz)).setText("Merhaba");
        settings.findViewById(R.id.Ayarlar_Gonder).performClick();
        waitForSnackbar(settings, R.string.servererror);
    }

    @Test
    public void theSwitchTellsTheServerAndIsShownAgainNextTime() throws Exception {
        peer("/start", "Id", me, "Tokken", "-");
        AyarlarActivity settings = open(AyarlarActivity.class);
        // A freshly registered device shows notifications as on.
        assertTrue(notificationSwitch(settings).isChecked());
        notificationSwitch(settings).setChecked(false);
        // The server keeps the state as the text "false", not as a boolean.
        waitFor(() -> "false".equals(server.devices.get(me).state));

        settings.findViewById(R.id.Ayarlar_Geri).performClick();
        Device.run(100);
        // The settings screen was the only one open, so going back leaves no screens.
        assertTrue(Device.screens.isEmpty());
        assertFalse(notificationSwitch(open(AyarlarActivity.class)).isChecked());
    }

    @Test
    public void withNothingSavedTheSwitchFollowsTheServer() throws Exception {
        peer("/start", "Id", me, "Tokken", "-");
        peer("/notification/setstate", "Id", me, "SetState", "false");
        // Blanks the "WhoopBildirim" preference so the screen has nothing saved; commit writes
        // synchronously, so the value is in place before the screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("WhoopBildirim", "").commit();
        AyarlarActivity settings = open(AyarlarActivity.class);
        // The server's reply arrives after open returns, so the switch is polled rather than
        // checked once.
        waitFor(() -> !notificationSwitch(settings).isChecked());
    }
}
