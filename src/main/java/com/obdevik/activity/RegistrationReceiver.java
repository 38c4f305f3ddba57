/*
 * Receives the push-registration result for SplashActivity. On "RegistrationSuccess" it stores the
 * token extra in AppState and starts the launch after 2000 ms. On "RegistrationError" or any other
 * action it stores "-" as the token and asks the activity to register again.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdevik.model.AppState;

class RegistrationReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    RegistrationReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("RegistrationSuccess")) {
            AppState.pushToken = intent.getStringExtra("token");
            activity.launchAfterDelay(2000);
        } else if (intent.getAction().equals("RegistrationError")) {
            AppState.pushToken = "-";
            activity.registerForPush();
        } else {
            AppState.pushToken = "-";
            activity.registerForPush();
        }
    }
}
