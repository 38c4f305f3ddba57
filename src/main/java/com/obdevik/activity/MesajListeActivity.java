/*
 * Screen that lists the device's messages in a RecyclerView. On each resume it posts the device id
 * to the MessageGetAll endpoint through OkHttp and leaves the answer to MesajListeLoadCallback. It
 * also schedules a MesajListeTimerTask every five minutes and registers MesajListeReceiver for
 * local broadcasts; onPause cancels the task and unregisters the receiver. formatTimestamp turns
 * epoch milliseconds into a short day, month and year label, with month names picked by the device
 * language.
 */
package com.obdevik.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obdevik.R;
import com.obdevik.TheApp;
import com.obdevik.messagelist.ListDividerDecoration;
import com.obdevik.messagelist.MessageListAdapter;
import com.obdevik.model.AppState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.LocalBroadcastManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MesajListeActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Analytics tracker taken from the application object in onCreate and used in onResume to
     * report a screen view.
     */
    private Tracker tracker;

    private RecyclerView.LayoutManager layoutManager;
    ImageButton backButton;
    RelativeLayout loadingLayout;
    MessageListAdapter adapter;
    /**
     * Raw list backing the adapter; initViews hands this same reference to MessageListAdapter.
     */
    ArrayList messages;
    TextView titleView;
    /**
     * Holds the current periodic task. It is replaced on every onResume and cancelled in onPause,
     * because a cancelled TimerTask cannot be scheduled again.
     */
    TimerTask refreshTask;
    BroadcastReceiver messageReceiver;
    /**
     * Daemon timer, so its thread does not keep the process alive. This one timer serves every
     * resume and is cancelled only in onDestroy.
     */
    Timer refreshTimer = new Timer(true);

    int refreshCount = 0;

    private RecyclerView recyclerView;
    JSONArray messagesJson;

    final Runnable pollRunnable = new MesajListeRefreshRunnable(this);


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesaj_liste);

        loadingLayout = (RelativeLayout) findViewById(R.id.MesajListe_Loading);
        // The overlay is shown at once, and nothing in onCreate hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        initViews();
        TheApp application = (TheApp) getApplication();
        tracker = application.getTracker();
        
        // The receiver is created here but registered only in onResume and unregistered in
        // onPause, so it listens only while the screen is in the foreground.
        messageReceiver = new MesajListeReceiver(this);
    }

    /**
     * Wires the back button and the title font, and sets up the RecyclerView with a vertical
     * LinearLayoutManager, a divider decoration, the adapter over an empty messages list in Single
     * mode, and a scroll listener.
     */
    public void initViews()
    {
        recyclerView=(RecyclerView)findViewById(R.id.MesajListe_Liste);
        backButton=(ImageButton)findViewById(R.id.MesajListe_Geri);
        titleView=(TextView)findViewById(R.id.MesajListe_Baslik);
        // createFromAsset loads the font from the app's assets each time it is called, and it
        // fails if the path does not match an asset.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        titleView.setTypeface(font);
        backButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(getResources().getDrawable(R.drawable.divider)));

        messages = new ArrayList();


        adapter = new MessageListAdapter(MesajListeActivity.this, messages);

        // Single mode lets only one row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(adapter);
        
        recyclerView.addOnScrollListener(new MesajListeScrollListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer ends its thread and drops any task still scheduled; the timer
        // cannot be used again afterwards.
        refreshTimer.cancel();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one reached from the back key, plays the right-slide
        // transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onPause() {

        // Unregistered before super.onPause, so no broadcast reaches a paused screen. The poll
        // stops too; onResume schedules a new one.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        refreshTask.cancel();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A fresh task is needed on each resume, because the one cancelled in onPause cannot be
        // scheduled again.
        refreshTask = new MesajListeTimerTask(this);
        // The first run comes after 300000 ms, which is five minutes, and later runs repeat every
        // five minutes on the timer's background thread.
        refreshTimer.schedule(refreshTask, 300000L, 300000L);

        // The list is also loaded right away on every resume, so returning to the screen does not
        // wait for the first timer tick.
        loadMessages();
        Log.i("Analytics", "Setting screen name: Mesaj Liste Ekranı");
        tracker.setScreenName("Mesaj Liste Ekranı (Android)");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Only local broadcasts sent inside this app with this action string reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("1q2w3e"));
    }


    /**
     * loadMessages replaces this with a new client on every call.
     */
    private OkHttpClient apiCall;

    /**
     * Sends the form request and returns at once. enqueue runs the call on OkHttp's worker
     * threads, and MesajListeLoadCallback receives the result there, off the UI thread.
     */
    public void loadMessages()
    {
        apiCall=new OkHttpClient();
        // The Id value is AppState.deviceId, which SplashActivity fills from
        // Settings.Secure.ANDROID_ID.
        RequestBody formBody = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .build();

        Request request = new Request.Builder()
                .url(getString(R.string.MessageGetAll))
                .post(formBody)
                .build();



        // The URL comes from the MessageGetAll string resource, and the form is sent with POST.
        apiCall.newCall(request).enqueue(new MesajListeLoadCallback(this));
    }
    
    
        /**
         * Only the back button is handled; any other id falls to default and does nothing. The
         * button starts GirisActivity instead of calling finish, so this screen is not finished
         * here.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.MesajListe_Geri:
                    Intent i1 = new Intent(MesajListeActivity.this, GirisActivity.class);
                    i1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i1);
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                    break;
                default:
                    break;
            }
        }


        /**
         * Formats epoch milliseconds as a two-digit day, a month abbreviation and a two-digit
         * year, all in UTC. For example, 1700000000000 gives 14 Nov 23 on a non-Turkish device and
         * 14 Kas 23 on a Turkish one.
         */
        public String formatTimestamp(long time) {
            Calendar calendar = Calendar.getInstance();

            // The date is taken in UTC rather than the device's time zone, so near midnight it can
            // differ from the local calendar date.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(time);
            
            
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so 1 is added to get a value from 1 to 12 for
            // monthAbbreviation.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // substring(2) keeps the last two digits of a four-digit year, so 2023 becomes 23.
            String date = twoDigits(day) + " " + monthAbbreviation(month) +" "+String.valueOf(year).substring(2);

            return date;

        }

    /**
     * Any value of 9 or less gets one leading zero, so 7 gives 07 and 0 gives 00, while 14 stays
     * 14.
     */
    public String twoDigits(int n) {
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }
    
        /**
         * Maps a month number from 1 to 12 to a three-letter name; any other number leaves str
         * empty and returns an empty string. The ifs are independent, so only the one that matches
         * assigns a value.
         */
        private String monthAbbreviation(int month) {
            String str = "";
            // getDisplayLanguage names the language in the default locale's own language, so a
            // Turkish locale yields Türkçe. Every other locale takes the English branch.
            if (Locale.getDefault().getDisplayLanguage().equals("Türkçe")) {
                if (month == 1) {
                    str ="Oca";
                }
                if (month == 2) {
                    str ="Şub";
                }
                if (month == 3) {
                    str ="Mar";
                }
                if (month == 4) {
                    str ="Nis";
                }
                if (month == 5) {
                    str ="May";
                }
                if (month == 6) {
                    str ="Haz";
                }
                if (month == 7) {
                    str ="Tem";
                }
                if (month == 8) {
                    str ="Ağu";
                }
                if (month == 9) {
                    str ="Eyl";
                }
                if (month == 10) {
                    str ="Eki";
                }
                if (month == 11) {
                    str ="Kas";
                }
                if (month == 12) {
                    str ="Ara";
                }
            } else {
                if (month == 1) {
                    str ="Jan";
                }
                if (month == 2) {
                    str ="Feb";
                }
                if (month == 3) {
                    str ="Mar";
                }
                if (month == 4) {
                    str ="Apr";
                }
                if (month == 5) {
                    str ="May";
                }
                if (month == 6) {
                    str ="Jun";
                }
                if (month == 7) {
                    str ="Jul";
                }
                if (month == 8) {
                    str ="Aug";
                }
                if (month == 9) {
                    str ="Sep";
                }
                if (month == 10) {
                    str ="Oct";
                }
                if (month == 11) {
                    str ="Nov";
                }
                if (month == 12) {
                    str ="Dec";
                }
            }

            return str;
        }

}
