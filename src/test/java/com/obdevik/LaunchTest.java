/*
 * Tests of the launch splash. Online, it is still shown after 6000 ms and gives way to the main
 * screen by 6600 ms, leaving the main screen as the only screen. Offline, it shows an error dialog
 * that back cannot close and that has no negative button, and it never moves on. A later online
 * launch in the same process must still reach the main screen, which depends on the base class
 * resetting the splash's static connection mark.
 */
package com.obdevik;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.obdevik.activity.GirisActivity;
import com.obdevik.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void onlineTheSplashOpensTheMainScreenAfterItsDelay() {
        Device.launch();
        Device.run(100);
        advance(6000);
        // At 6000 ms the splash's delay has not yet run out.
        assertEquals(SplashActivity.class, Device.top().get().getClass());
        advance(600);
        assertEquals(GirisActivity.class, Device.top().get().getClass());
        // The splash finishes itself, so only the main screen remains.
        assertEquals(1, Device.screens.size());
    }

    @Test
    public void offlineTheSplashShowsTheErrorDialogThatOnlyItsButtonLeaves() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Device.launch();
        Device.run(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Device.describe().contains("dialog: [Hata] [İnternet Bağlantınızı Kontrol Edin] [Tamam]"));
        // Back must not dismiss the dialog; only its positive button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // Even 7000 ms later the offline splash stays, because its move to the main screen is
        // never scheduled.
        advance(7000);
        assertEquals(SplashActivity.class, Device.top().get().getClass());
    }

    @Test
    public void aLaunchOnlineAfterAnOfflineOneInTheSameProcessOpensTheMainScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before the second launch.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Device.launch();
        Device.run(100);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Device.launch();
        Device.run(100);
        advance(6600);
        assertEquals(GirisActivity.class, Device.top().get().getClass());
    }
}
