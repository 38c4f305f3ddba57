/*
 * Applies the server's "State" field on the UI thread. It stores the field in
 * AppState.notificationState and checks notificationSwitch only when the value is exactly the
 * string "true"; any other value, such as "True" or "1", unchecks it.
 */
package com.obdevik.activity;

import com.obdevik.model.AppState;

import org.json.JSONException;
import org.json.JSONObject;

class AyarlarStateUpdater implements Runnable {
    final AyarlarStateCallback parent;
    final JSONObject json;

    AyarlarStateUpdater(AyarlarStateCallback parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            AppState.notificationState = json.getString("State");
            if (json.getString("State").equals("true")){
                parent.activity.notificationSwitch.setChecked(true);
            } else {
                parent.activity.notificationSwitch.setChecked(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
