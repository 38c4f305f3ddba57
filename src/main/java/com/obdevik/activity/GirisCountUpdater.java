/*
 * Runs on the UI thread with the parsed reply from GirisCallback, and saves the count string in
 * shared AppState before showing it.
 */
package com.obdevik.activity;

import android.view.View;

import com.obdevik.model.AppState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the "Sayi" count and sets notificationLayout: hidden for "0", shown for any other value.
 */
class GirisCountUpdater implements Runnable {
    final GirisCallback parent;
    final JSONObject json;

    GirisCountUpdater(GirisCallback parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // A missing Sayi field throws here, before AppState or any view changes.
            AppState.notificationCountText = json.getString("Sayi");
            // The count is compared as a string, so "00" or " 0" count as non-zero and show the
            // layout.
            if (AppState.notificationCountText.equals("0")){
                parent.activity.notificationText.setText(AppState.notificationCountText);
                // Visibility changes only from the opposite state. An INVISIBLE layout is left as
                // it is in either branch.
                if (parent.activity.notificationLayout.getVisibility() == View.VISIBLE){
                    parent.activity.notificationLayout.setVisibility(View.GONE);
                }
            } else {
                parent.activity.notificationText.setText(AppState.notificationCountText);
                if (parent.activity.notificationLayout.getVisibility() == View.GONE){
                    parent.activity.notificationLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
