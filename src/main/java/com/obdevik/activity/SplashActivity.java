/*
 * Startup screen that registers for push messages and checks the network before moving on.
 * onCreate sets AppState.pendingNavigation, starts GCM registration when Play services are
 * available, and stores ANDROID_ID as AppState.deviceId. If the device is online it posts
 * SplashNavigator to run 6.6 seconds later; if not, it shows an error dialog that cannot be
 * cancelled. RegistrationReceiver listens for the registration success and error broadcasts only
 * between onResume and onPause.
 */
package com.obdevik.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.obdevik.AppContextHolder;
import com.obdevik.GCMRegistrationIntentService;
import com.obdevik.R;
import com.obdevik.model.AppState;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.LocalBroadcastManager;

public class SplashActivity extends AppCompatActivity {


    private final  int longDelayMs = 5000;    // 5 seconds
    private final  int shortDelayMs = 2000;    // 2 seconds
    String token = "";

    private BroadcastReceiver registrationReceiver;

    static boolean connectionOk = true;

    AppContextHolder pushHelper;
    boolean registering = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        AppState.pendingNavigation = "1";

        registerForPush();
        checkConnectionAndProceed();
    }

    public void registerForPush()
    {
        // The receiver is created here, during onCreate, so onResume, which always runs later, has
        // one to register.
        registrationReceiver = new RegistrationReceiver(this);

        int checkStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext());
        // Only SUCCESS starts GCMRegistrationIntentService. A recoverable error posts the system
        // notification that lets the user fix Play services, and any other error does nothing
        // further.
        if (checkStatus != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(checkStatus)) {
                AppState.playServicesError = "-";
                GooglePlayServicesUtil.showErrorNotification(checkStatus, this.getApplicationContext());
            }
        }
        else {
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w("MainActivity", "onResume");

        // Register registrationReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("RegistrationSuccess"));
        // The same receiver is registered a second time for the error action; unregisterReceiver
        // in onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("RegistrationError"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("MainActivity","onPause");

        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);

    }




    public void checkConnectionAndProceed()
    {
        pushHelper = new AppContextHolder(this.getApplicationContext());
        
        // ANDROID_ID is the device id that the list screen later sends as its Id form field.
        AppState.deviceId = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);

        setContentView(R.layout.activity_splash);

        if (isOnline(SplashActivity.this)==false)
        {
            // Static, so the offline state outlives this instance until a launch finds a network.
            connectionOk=false;
            // showDialog(1) builds the dialog through case 1 of onCreateDialog, and the activity
            // keeps that dialog for later calls with the same id.
            showDialog(1);
        }
        else
        {
            connectionOk=true;
            // SplashNavigator runs 6600 ms later on the main thread.
            launchAfterDelay(6600);
        }
    }
    
    
    /**
     * new Handler() binds to the calling thread's looper, so this must be called on the UI thread
     * for the navigator to run there after delay milliseconds.
     */
    public void launchAfterDelay(int delay)
    {
        new Handler().postDelayed(new SplashNavigator(this), delay);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Returns true only when there is an active network that reports it is connected; with no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline(Context c)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    
    /**
     * Only id 1 builds a dialog: an error alert that cannot be dismissed with the back key or a
     * tap outside, whose single button is handled by ExitClickListener. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;

        switch(id) {
            case 1:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Hata");
                builder.setMessage("İnternet Bağlantınızı Kontrol Edin");
                builder.setPositiveButton("Tamam", new ExitClickListener(this));

                dialog = builder.create();


                break;
            default:
                dialog = null;

                break;

        }
        return dialog;
    }
}
