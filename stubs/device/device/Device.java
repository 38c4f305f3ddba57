/*
 * Stand-in for an Android device (none can run here): the app runs on Robolectric, and this does
 * only the device's part. It idles the main looper and its clock, builds the activities and runs
 * the services that the app starts, and tells which screen is open and what it shows. Its main
 * starts the API server stand-in, then launches the manifest's launcher activity.
 */
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Device {
    /** The open activities, the one on screen last. */
    public static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    static final int STEP_MS = 50;

    public static void main(String[] args) throws Exception {
        ApiServer server = null;
        try {
            server = ApiServer.start(ApiServer.PORT);
        } catch (BindException e) {
            System.out.println("Using the server that already runs on port " + ApiServer.PORT);
        }
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Launches the app, then does what each line of the standard input says, up to quit: tap ID,
     * type ID TEXT, swipe ROW (of the list), back, wait MILLIS, push NAME=VALUE... (a push as Play
     * services delivers it), notification (taps the app's notification). ID is a view id's name;
     * DEVICE_ID in the environment sets the ANDROID_ID.
     */
    @Test
    public void start() throws Exception {
        String androidId = System.getenv("DEVICE_ID");
        boot(androidId != null ? androidId : "android-" + System.currentTimeMillis(), true);
        launch();
        run(10000);
        System.out.println(describe());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.trim().isEmpty()) {
                act(line.trim().split(" ", 3));
                run(4000);
                System.out.println("> " + line + "\n" + describe());
            }
        }
    }

    static void act(String[] words) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = top().get();
        if (words[0].equals("tap")) {
            view(screen, words[1]).performClick();
        } else if (words[0].equals("type")) {
            ((TextView) view(screen, words[1])).setText(words.length > 2 ? words[2] : "");
        } else if (words[0].equals("swipe")) {
            swipeLeft(((ViewGroup) view(screen, "MesajListe_Liste")).getChildAt(Integer.parseInt(words[1])));
        } else if (words[0].equals("back")) {
            screen.onBackPressed();
        } else if (words[0].equals("wait")) {
            run(Long.parseLong(words[1]));
        } else if (words[0].equals("push")) {
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "gcm");
            for (String pair : (words[1] + (words.length > 2 ? " " + words[2] : "")).split(" (?=\\w+=)")) {
                push.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            ServiceInfo receiver = app.getPackageManager().resolveService(push.setPackage(app.getPackageName()), 0).serviceInfo;
            app.startService(push.setClassName(receiver.packageName, receiver.name));
        } else if (words[0].equals("notification")) {
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0).contentIntent.send();
        } else {
            System.out.println("Unknown: " + words[0]);
        }
    }

    static View view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    /** A finger drags the view to the left by a third of the screen. */
    public static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() - 10, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x - step * 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x - 300, y, 0));
    }

    /** A device with this ANDROID_ID, with or without Google Play services installed. */
    public static void boot(String androidId, boolean playServices) {
        screens.clear();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // The app was created before this id was set; a device has it from the start.
        app.onCreate();
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = GooglePlayServicesUtil.GMS_PACKAGE;
            shadowOf(app.getPackageManager()).installPackage(gms);
        }
    }

    /** Taps the launcher icon. */
    public static void launch() {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Lets this long pass, on the app's clock and the real one, doing the device's part. */
    public static void run(long millis) {
        for (long passed = 0; passed < millis; passed += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            startServices();
            startActivities();
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<Intent>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        for (Intent intent : started) {
            Class<?> type = component(intent);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).handleIntent();
            } else {
                Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1).destroy();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static void startActivities() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (!screens.isEmpty()) {
                top().pause();
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity((Class<? extends Activity>) component(intent), intent).setup();
            if (!screens.isEmpty()) {
                top().stop();
            }
            screens.add(next);
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                boolean onTop = i == screens.size() - 1;
                ActivityController<? extends Activity> gone = screens.remove(i);
                (onTop ? gone.pause().stop() : gone).destroy();
                if (onTop && !screens.isEmpty()) {
                    top().restart().resume();
                }
            }
        }
    }

    static Class<?> component(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    /** The screen on top, its dialog and the texts that they show. */
    public static String describe() {
        StringBuilder text = new StringBuilder("Screen: ");
        text.append(screens.isEmpty() ? "none" : top().get().getClass().getSimpleName());
        if (!screens.isEmpty()) {
            texts(top().get().getWindow().getDecorView(), text.append("\n  shows:"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), text.append("\n  dialog:"));
        }
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        if (notification != null) {
            text.append("\n  notification: ").append(shadowOf(notification).getContentText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            text.append("\n  last toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return text.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(" [").append(shown).append(']');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
