/*
 * Fetches a push token for the configured sender id on the IntentService worker thread and reports
 * the outcome as a local broadcast: action RegistrationSuccess with the token in the "token"
 * extra, or RegistrationError when getToken throws.
 */
package com.obdevik;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        // The no-argument constructor lets the system instantiate the service; the worker thread
        // name is empty.
        super("");
    }

    @Override
    protected void onHandleIntent(Intent arg0) {
        registerToken();
    }

    public GCMRegistrationIntentService(String name) {
        super(name);
    }

    private void registerToken() {
        Intent registrationComplete = null;
        try {
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Log.w("GCMRegIntentService", "token received");
            registrationComplete = new Intent("RegistrationSuccess");
            registrationComplete.putExtra("token", token);

        } catch (Exception e) {
            Log.w("GCMRegIntentService", "Registration error");
            registrationComplete = new Intent("RegistrationError");
        }
        // One broadcast goes out per request, since both branches assign the intent before this
        // line.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
