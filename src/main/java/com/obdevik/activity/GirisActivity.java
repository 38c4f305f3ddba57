/*
 * Home screen that registers the device with the server when it is created, refreshes
 * notifications on every resume, and lets the user post a message or open the settings or message
 * list. Each network method builds a new OkHttpClient into the shared client field and enqueues a
 * form POST whose callback receives this activity. A local broadcast receiver is created in
 * onCreate, registered in onResume and unregistered in onPause, so it listens only while the
 * screen is in the foreground. The two Runnables show the result of a send and change views, so
 * they must run on the main thread.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obdevik.R;
import com.obdevik.TheApp;
import com.obdevik.model.AppState;

import java.util.Collections;
import java.util.Locale;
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

public class GirisActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton messagesButton, settingsButton;
    EditText messageInput;
    Button sendButton;
    /**
     * Filled by updateRunnable with the text that was in the input when the success result was
     * shown.
     */
    String pendingMessage;
    RelativeLayout notificationLayout, loadingLayout;
    TextView notificationText;
    Typeface regularFont, boldFont;
    private Tracker tracker;
    BroadcastReceiver receiver;
    LinearLayout.LayoutParams spacerParams;
    LinearLayout spacerLayout;
    Timer timer1 = new Timer(true);
    CoordinatorLayout coordinatorLayout;
    /**
     * Shared by every request method. Each call overwrites it with a new client, so it holds only
     * the most recent one.
     */
    OkHttpClient client;
    TimerTask refreshTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris);

        initViews();
        TheApp application = (TheApp) getApplication();
        tracker = application.getTracker();

        // Created here but registered only in onResume, so no broadcast is handled before the
        // screen first resumes.
        receiver = new GirisReceiver(this);
    }

    public void initViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        messageInput = (EditText) findViewById(R.id.Giris_Mesaj);
        // The watcher receives this activity and the input field. The send button below starts at
        // 60% opacity.
        messageInput.addTextChangedListener(new ReplyTextWatcher(this, this.messageInput));
        sendButton = (Button) findViewById(R.id.Giris_Gonder);
        sendButton.setClickable(false);
        sendButton.setAlpha(0.6f);
        sendButton.setTypeface(boldFont);
        messageInput.setTypeface(regularFont);
        sendButton.setText(R.string.mesajGonderBtn);
        sendButton.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        messagesButton = (ImageButton) findViewById(R.id.Giris_Mesajlar);
        messagesButton.setOnClickListener(this);
        settingsButton = (ImageButton) findViewById(R.id.Giris_Ayarlar);
        settingsButton.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingLayout.setVisibility(View.GONE);


        spacerLayout = (LinearLayout) findViewById(R.id.boslukR);
        spacerParams = (LinearLayout.LayoutParams) spacerLayout.getLayoutParams();

        notificationLayout = (RelativeLayout) findViewById(R.id.Giris_BildirimAll);
        notificationText = (TextView) findViewById(R.id.Giris_BildirimText);
        // The banner starts hidden; tapping its text opens the message list.
        notificationLayout.setVisibility(View.GONE);
        notificationText.setOnClickListener(this);

        // Called from initViews, so the device registration request goes out each time the
        // activity is created, including re-creation after a configuration change.
        registerDevice(AppState.deviceId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In onResume, so notifications are fetched again each time the user returns here, for
        // example after coming back from the message list.
        fetchNotifications();
        Log.i("Analytics", "Setting screen name: " + "Giris Ekranı");
        tracker.setScreenName("Giris Ekranı (Android)");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Paired with the unregister in onPause, so broadcasts are received only while the screen
        // is resumed. It uses the same action filter as the message detail screen.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver), new IntentFilter("1q2w3e")
        );
    }

    /**
     * Posts only the device id to the notification URL resource, using a default client with no
     * TLS restriction.
     */
    public void fetchNotifications() {
        client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.NotificationGetLink))
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new GirisCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Giris_Ayarlar:
                Intent intent_download = new Intent(GirisActivity.this, AyarlarActivity.class);
                // SINGLE_TOP reuses the target activity if it is already at the top of the task,
                // instead of stacking a second copy.
                intent_download.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent_download);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.Giris_Mesajlar:
                Intent intent_search = new Intent(GirisActivity.this, MesajListeActivity.class);
                intent_search.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent_search);
                GirisActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                // Opening the list from this button hides the banner. Opening it through the
                // banner text below leaves the banner visible.
                if (notificationLayout.getVisibility() == View.VISIBLE) {
                    notificationLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.Giris_BildirimText:
                Intent intent_search3 = new Intent(GirisActivity.this, MesajListeActivity.class);
                intent_search3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent_search3);
                GirisActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;

            case R.id.Giris_Gonder:
                // Blank check by trimmed length: "   " trims to "" with length 0 and gets the
                // toast instead of a request. " hi " trims to "hi" and passes, but it is sent
                // untrimmed because sendMessage reads the raw text.
                if(String.valueOf(messageInput.getText()).trim().length() > 0) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED ,0);
                    sendMessage();
                } else {
                    // A long toast, centred, with the custom background. Its text view is found
                    // through the system's android.R.id.message id inside the toast's default
                    // view.
                    Toast toast = Toast.makeText(GirisActivity.this, getString(R.string.minimum3), Toast.LENGTH_LONG);
                    View view2 = toast.getView();
                    TextView text2 = (TextView) view2.findViewById(android.R.id.message);
                    text2.setCompoundDrawablePadding(16);
                    view2.setBackgroundResource(R.drawable.toast_drawable);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    /**
     * Shows the overlay, then posts the device id and the untrimmed input as Mesaj to the send URL
     * resource. The call returns immediately, and the result arrives through GirisLoginCallback.
     */
    public void sendMessage() {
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
        client = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec)).build();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .add("Mesaj", String.valueOf(messageInput.getText()))
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.MessageSendLink))
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new GirisLoginCallback(this));
    }

    @Override
    public void onBackPressed(){
        // This screen does not override finish, so the right-slide transition is set only on this
        // back path, after the system back handling.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }


    /**
     * Success path for sending: hides the overlay, copies the current input into pendingMessage
     * and shows a white Snackbar with a check icon, using the feedback-sent string.
     */
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            loadingLayout.setVisibility(View.GONE);
            pendingMessage = String.valueOf(messageInput.getText());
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
     * Error path: hides the overlay and shows the server-error message with an error icon on a
     * transparent bar. The input is kept for a retry.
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


    /**
     * Registers this device by posting the given id, the fixed type "Android", AppState.pushToken
     * as Tokken and the default locale's language name as Dil to the start URL resource.
     */
    public void registerDevice(String id) {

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
        client = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec)).build();

        // This is the display name in the device's own locale, for example "English" for an
        // English locale. An empty language gives "", which is replaced by "--" so that Dil is
        // never empty.
        String language = Locale.getDefault().getDisplayLanguage();
        if(language.equals("")) {
            language = "--";
        }

        RequestBody formBody = new FormBody.Builder()
                .add("Id", id)
                .add("Type", "Android")
                .add("Tokken", AppState.pushToken)
                .add("Dil", language)
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.StartLink))
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new StartCallback(this));
    }

    @Override
    protected void onPause() {
        // Mirrors the registration in onResume, so the receiver is registered exactly while the
        // activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

}
