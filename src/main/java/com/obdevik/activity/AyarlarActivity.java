/*
 * Settings screen that loads a stored notification preference into a switch, lets the user post
 * free-text feedback, and talks to the server through asynchronous form POSTs. initViews copies
 * the preference into the static AppState.notificationSetting and asks the server for the state
 * only when that value is empty. The switch listener is attached after that. sendFeedback,
 * fetchNotificationState and setNotificationState each build a new OkHttpClient, store it in
 * httpClient and pass the response to a callback that receives this activity. The two Runnables
 * show the success or error Snackbar; they change views, so they must run on the main thread.
 */
package com.obdevik.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obdevik.R;
import com.obdevik.TheApp;
import com.obdevik.model.AppState;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import android.support.v7.app.AppCompatActivity;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AyarlarActivity extends AppCompatActivity implements View.OnClickListener {

    CoordinatorLayout coordinatorLayout;
    TextView notificationText;
    EditText messageInput;
    ImageButton backButton;
    Typeface light, bold, regular;
    Button sendButton;
    SwitchCompat notificationSwitch;
    RelativeLayout loadingLayout;
    OkHttpClient httpClient;
    /**
     * Set in onCreate and used in onResume; this works because onCreate always runs before the
     * first onResume.
     */
    private Tracker tracker;
    Timer timer1 = new Timer(true);
    TimerTask refreshTask;
    int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        initViews();

       TheApp application = (TheApp) getApplication();
       tracker = application.getTracker();


    }

    public void initViews() {
        notificationText = (TextView) findViewById(R.id.BildirimAlText);
        sendButton = (Button) findViewById(R.id.Ayarlar_Gonder);
        messageInput = (EditText) findViewById(R.id.GeriBildirim_Yaz);
        notificationSwitch = (SwitchCompat) findViewById(R.id.BildirimSwitch);
        notificationSwitch.setChecked(true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key falls back to "true", so a fresh install shows the switch on. The value
        // goes into a static field, so every class that reads AppState sees it.
        AppState.notificationSetting = preferences.getString("WhoopBildirim", "true");
        if(AppState.notificationSetting.equals("true")) {
            Log.i("qweqwe", "1");
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
            Log.i("qweqwe", "2");
        }
        regular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        light = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        bold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        notificationText.setTypeface(light);
        sendButton.setTypeface(bold);
        messageInput.setTypeface(regular);
        backButton = (ImageButton) findViewById(R.id.Ayarlar_Geri);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingLayout.setVisibility(View.GONE);
        // The default above is "true", so this empty branch runs only when the stored string is
        // itself empty. The server is then asked for the state, and the switch keeps the state set
        // above while that request is in flight.
        if(AppState.notificationSetting.equals("")){
            fetchNotificationState();
        } else if(AppState.notificationSetting.equals("true")) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }
        coordinatorLayout =  (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Attached only after every programmatic setChecked call above, so those first calls never
        // reach the listener; only later changes do.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Ayarlar_Geri:
                finish();
                break;
            case R.id.Ayarlar_Gonder:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                sendFeedback();
                break;
        }
    }

    /**
     * Shows the loading overlay, then posts the device id and the raw feedback text as Icerik to
     * the feedback URL resource. There is no emptiness check here, so an empty field posts an
     * empty string. The call returns at once and leaves the overlay visible until one of the
     * Runnables hides it.
     */
    public void sendFeedback() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Connection spec limited to TLS 1.3 and 1.2 and the cipher suites of MODERN_TLS
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_3, TlsVersion.TLS_1_2})
                .cipherSuites(CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_AES_128_GCM_SHA256,
                        CipherSuite.TLS_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_CHACHA20_POLY1305_SHA256)
                .build();
        // A new client is built on every send and restricted to the single spec above, so a server
        // that offers only other protocols or suites fails the handshake.
        httpClient = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec)).build();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .add("Icerik", String.valueOf(messageInput.getText()))
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.FeedBackSendLink))
                .post(formBody)
                .build();
        // enqueue runs the request on OkHttp's worker threads, so the callback is invoked off the
        // main thread and has to post any view work to it.
        httpClient.newCall(request).enqueue(new AyarlarCallback(this));
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Overridden so that every exit, including the back arrow in onClick, slides left;
     * onBackPressed then applies the same transition again.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Asks the server for the saved notification state and sends only the device id. It uses a
     * default client without the TLS restriction that sendFeedback applies.
     */
    public void fetchNotificationState() {
        httpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .build();

        Request request = new Request.Builder()
                .url(getString(R.string.NotificationGetStateLink))
                .post(formBody)
                .build();

        httpClient.newCall(request).enqueue(new AyarlarStateCallback(this));
    }

    /**
     * Posts the requested state as SetState, so false becomes "false" through String.valueOf. The
     * same boolean is handed to the callback, so it knows which value was sent.
     */
    public void setNotificationState(final boolean state) {
        httpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .add("SetState", String.valueOf(state))
                .build();

        Request request = new Request.Builder()
                .url(getString(R.string.NotificationSetStateLink))
                .post(formBody)
                .build();

        httpClient.newCall(request).enqueue(new AyarlarSaveCallback(this, state));
    }

    /**
     * Success path for feedback: hides the overlay, records the text in AppState.lastFeedBack and
     * shows a white Snackbar with a check icon at the right end of the text. It reads messageInput
     * when it runs, not when the request was made, so any edit made in between is what gets
     * recorded.
     */
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            loadingLayout.setVisibility(View.GONE);
            AppState.lastFeedBack = String.valueOf(messageInput.getText());
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getString(R.string.FeedBacksent), Snackbar.LENGTH_SHORT);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.BLACK);
            sbView.setBackgroundColor(Color.WHITE);
            textView.setCompoundDrawablePadding(16);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check2, 0);

            snackbar.show();
        }
    };

    /**
     * Error path: hides the overlay and shows the server-error text in white on a transparent bar
     * with an error icon. The input is left untouched so the user can send again.
     */
    final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            loadingLayout.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getString(R.string.servererror), Snackbar.LENGTH_SHORT);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            sbView.setBackgroundColor(Color.TRANSPARENT);
            textView.setCompoundDrawablePadding(12);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);

            snackbar.show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Analytics", "Setting screen name: " + "Ayarlar Ekranı");
        // Sent on every resume, so each return to this screen counts as a new screen view.
        tracker.setScreenName("Ayarlar Ekranı (Android)");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
