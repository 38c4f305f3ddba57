/*
 * Message detail screen that shows the message whose id is stored in AppState.selectedMessageId
 * and lets the user send a reply to it. onResume copies that id into messageId, hides both reply
 * panels and calls fetchMessage, whose callback receives this activity. sendReply posts the typed
 * reply, and after a successful reply updateRunnable fetches the message again. A local broadcast
 * receiver is registered in onResume and unregistered in onPause. hideRunnable and updateRunnable
 * change views, so they must run on the main thread.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import java.util.Timer;
import java.util.TimerTask;

import android.support.v7.app.AppCompatActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MesajDetayActivity extends AppCompatActivity implements View.OnClickListener {

    Typeface regularFont, boldFont;
    BroadcastReceiver receiver;
    TextView messageText, replyText, messageSeenText, replySeenText;
    EditText replyInput;
    /**
     * Starts as "", so on the first onResume any non-empty selected id counts as a change and the
     * text views are cleared.
     */
    String messageId="";
    LinearLayout replyPanel, replyInputPanel;
    ImageButton backButton;
    /**
     * Replaced with a new default client by each request method.
     */
    private OkHttpClient client;
    RelativeLayout loadingLayout;
    Button replyButton;
    private Tracker tracker;
    Timer timer1 = new Timer(true);
    TimerTask refreshTask;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesaj_detay);
        initViews();
        TheApp application = (TheApp) getApplication();
        tracker = application.getTracker();


        // Created here and registered only in onResume, with the same action filter that the home
        // screen uses.
        receiver = new DetailRefreshReceiver(this);
    }

    @Override
    protected void onPause() {
        // Mirrors the registration in onResume, so the receiver listens only while the screen is
        // resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Every exit, including the back arrow, slides right. Callers that also call
     * overridePendingTransition apply the same pair again.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public void initViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        loadingLayout = (RelativeLayout) findViewById(R.id.MesjajDetay_loading);
        // The overlay is visible from creation because onResume fetches the message straight away;
        // hideRunnable hides it on error.
        loadingLayout.setVisibility(View.VISIBLE);
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        messageText = (TextView) findViewById(R.id.MesajDetay_Mesaj);
        replyText = (TextView) findViewById(R.id.MesajDetay_Cevap);
        backButton = (ImageButton) findViewById(R.id.MesajDetay_Geri);
        backButton.setOnClickListener(this);
        replyInput = (EditText) findViewById(R.id.MesajDetay_CevapYaz);
        replyButton = (Button) findViewById(R.id.MesajDetay_CevapGonder);
        replyPanel = (LinearLayout) findViewById(R.id.CevapPano);
        replyInputPanel = (LinearLayout) findViewById(R.id.CevapYazPano);
        messageSeenText = (TextView) findViewById(R.id.MesajDetay_MesajGoruldu);
        replySeenText = (TextView) findViewById(R.id.MesajDetay_CevapGoruldu);

        messageText.setTypeface(regularFont);
        replyText.setTypeface(regularFont);
        messageSeenText.setTypeface(boldFont);
        replySeenText.setTypeface(boldFont);
        replyInput.setTypeface(regularFont);
        replyButton.setTypeface(boldFont);
        // The send button starts non-clickable at 60% opacity. ReplyTextWatcher2 receives the
        // input field, and onClick still rejects blank text.
        replyButton.setClickable(false);
        replyButton.setAlpha(0.6f);

        replyButton.setOnClickListener(this);
        replyInput.setOnClickListener(this);

        replyInput.addTextChangedListener(new ReplyTextWatcher2(this, this.replyInput));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the device id and messageId. messageId must already hold the id copied in onResume, or
     * the empty initial value is sent.
     */
    public void fetchMessage() {
        client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId).add("MesajId", messageId)
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.MessageGet))
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new MessageDetailCallback(this));

    }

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
     * Posts the device id, the current messageId and the untrimmed reply text as Cevap. onClick
     * has already shown the loading overlay by the time this runs.
     */
    public void sendReply() {
        client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .add("MesajId", messageId)
                .add("Cevap", String.valueOf(replyInput.getText()))
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.MessageReply))
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new ReplyCallback(this));
    }


    @Override
    public void onClick(View view) {
        Intent intent_ayarlar;
        switch (view.getId()) {
            case R.id.MesajDetay_Geri:
                // The back arrow opens the list with SINGLE_TOP, reusing it if it is on top, then
                // finishes this screen; the finish override applies the right-slide transition.
                intent_ayarlar = new Intent(MesajDetayActivity.this, MesajListeActivity.class);
                intent_ayarlar.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent_ayarlar);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.MesajDetay_CevapGonder:
                // Same trimmed-length check as on the home screen: input that is only whitespace
                // shows the toast and makes no request.
                if(String.valueOf(replyInput.getText()).trim().length() > 0) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // The overlay is shown before the request starts. hideRunnable hides it on
                    // error, and updateRunnable leaves it as it is.
                    loadingLayout.setVisibility(View.VISIBLE);
                    sendReply();
                } else {
                    Toast toast = Toast.makeText(MesajDetayActivity.this, getString(R.string.minimum3), Toast.LENGTH_LONG);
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
     * Success path for a reply: shows the reply-sent Snackbar, then fetches the message again so
     * the screen can reflect the new reply.
     */
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getString(R.string.replySent), Snackbar.LENGTH_SHORT);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.BLACK);
            sbView.setBackgroundColor(Color.WHITE);
            textView.setCompoundDrawablePadding(16);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check2, 0);

            snackbar.show();
            fetchMessage();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Both reply panels are hidden on every resume, before the fresh fetch below.
        replyPanel.setVisibility(View.GONE);
        replyInputPanel.setVisibility(View.GONE);
        // Example: if messageId is "12" and the newly selected id is "15", they differ, so the old
        // texts are cleared before fetching and the previous message is never shown under the new
        // id. Returning to the same id keeps the text visible while it reloads.
        if(!messageId.equals(AppState.selectedMessageId)) {
            messageText.setText("");
            replyText.setText("");
        }
        messageId = AppState.selectedMessageId;
        fetchMessage();

        Log.i("Analytics", "Setting screen name: " + "Mesaj Detay Ekranı");
        tracker.setScreenName("Mesaj Detay Ekranı (Android)");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Paired with the unregister in onPause; it uses the same action filter as the home
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver), new IntentFilter("1q2w3e")
        );
    }

}
