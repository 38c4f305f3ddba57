/*
 * Runs on the UI thread after GirisLoginCallback's reply. It stores the reply's MesajId in the
 * activity's pendingMessage, hides the loading layout, clears messageInput, and schedules
 * RefreshTask on timer1 with a 750 ms first delay.
 */
package com.obdevik.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class GirisMesajIdRunnable implements Runnable {
    /**
     * True when assertions are disabled for GirisActivity's class, so the null check below runs
     * only when assertions are enabled.
     */
    private static final boolean assertionsOff;

    static {
        boolean z = true;
        if (GirisActivity.class.desiredAssertionStatus()) {
            z = false;
        }
        assertionsOff = z;
    }

    final GirisLoginCallback parent;
    final JSONObject json;


    GirisMesajIdRunnable(GirisLoginCallback parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // GirisLoginCallback passes an empty json when the parse fails, never null.
            if (!assertionsOff && json == null) {
                throw new AssertionError();
            }

            // getString throws JSONException for a missing key, so an empty json goes straight to
            // the catch and pendingMessage keeps its previous value.
            if (json.getString("MesajId") != null){
                parent.activity.pendingMessage = json.getString("MesajId");
            } else {
                parent.activity.pendingMessage = "5555";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The steps from here on run whether or not a MesajId was found.
        parent.activity.loadingLayout.setVisibility(View.GONE);

        parent.activity.refreshTask = new RefreshTask(this);
        parent.activity.messageInput.setText("");
        parent.activity.timer1.schedule(parent.activity.refreshTask, 750, 25555599);
    }
}
