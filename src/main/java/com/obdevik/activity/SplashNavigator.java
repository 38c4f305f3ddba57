/*
 * Decides where the splash screen goes once AppState flags a pending navigation. When
 * pendingNavigation is "1", it resets the flag. A target of "mesajListe" then opens
 * MesajDetayActivity or MesajListeActivity, and any other target opens GirisActivity. The new
 * activity starts only if connectionOk holds.
 */
package com.obdevik.activity;

import android.content.Intent;

import com.obdevik.model.AppState;

class SplashNavigator implements Runnable {
    final SplashActivity activity;

    SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppState.pendingNavigation.equals("1")) {
            AppState.pendingNavigation = "0";

            if (AppState.pendingTarget.equals("mesajListe")) {
                AppState.pendingTarget = "";
                Intent en = null;

                // Any pendingViewType below 2, such as 0 or 1, opens the single-message screen,
                // and 2 or more opens the list. The value is reset to 0 either way.
                if (AppState.pendingViewType < 2) {
                    en = new Intent(activity, MesajDetayActivity.class);
                } else {
                    en = new Intent(activity, MesajListeActivity.class);
                }
                AppState.pendingViewType = 0;

                en.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // If connectionOk is false, nothing starts and the splash stays. The flags above
                // are already reset by then, so a later run with the same state does nothing.
                if (SplashActivity.connectionOk) {
                    activity.startActivity(en);
                    activity.finish();
                }

            } else {
                Intent in = new Intent(activity, GirisActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (SplashActivity.connectionOk) {
                    activity.startActivity(in);
                    activity.finish();
                }
            }
        }
    }
}
