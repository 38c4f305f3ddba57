/*
 * Before each test, starts an ApiServer on its fixed port and clears the AppState fields and the
 * static splash and broadcast-manager state that a new process would start without. It then boots
 * a Device under a new id, so server records from earlier tests never match this one. Subclasses
 * drive screens with open, call the server directly with peer, and wait for results on the
 * Robolectric main looper with waitFor and advance. The server is stopped after every test.
 */
package com.obdevik;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.obdevik.activity.SplashActivity;
import com.obdevik.model.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import device.Device;
import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server stand-in and a fresh device for each test, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced in every bootDevice; tests read what it recorded, such as its devices, messages and
     * feedback.
     */
    protected static ApiServer server;
    /**
     * Static so ids keep rising across all tests in the JVM: the first test runs as "device-1",
     * the second as "device-2".
     */
    private static int devices;
    protected String me;

    @Before
    public void bootDevice() throws Exception {
        server = ApiServer.start(ApiServer.PORT);
        // AppState is all static and outlives a test, so one test's navigation, selected message,
        // token or push count would otherwise leak into the next.
        AppState.pendingNavigation = "";
        AppState.pendingTarget = "";
        AppState.selectedMessageId = "";
        AppState.pushToken = "";
        AppState.notificationCount = 0;
        // A new process: the splash's offline mark and the broadcast manager are static too.
        setStatic(SplashActivity.class, "connectionOk", true);
        // With mInstance null, the next getInstance builds a new manager, so receivers registered
        // by screens of an earlier test no longer hear this test's broadcasts.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        me = "device-" + ++devices;
        Device.boot(me, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Uses reflection because both fields are private; if a field is renamed, getDeclaredField
     * throws NoSuchFieldException and every test fails in bootDevice.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens the screen as the app's own startActivity does, and waits for its first replies. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting an activity from the application context rather than from an activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        app.startActivity(new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Device.run(500);
        return (T) Device.top().get();
    }

    /** A call from another device, straight to the server; returns its reply. */
    protected String peer(String path, String... namesAndValues) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        // Reads the varargs as name/value pairs, so ("Id", me, "Tokken", "-") becomes {Id=me,
        // Tokken=-}; a repeated name keeps its last value, and an odd count throws on the last
        // name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return server.answer(path, form);
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks before each round and tries at most 150 rounds of 100 ms, about 15 seconds of
        // device time. The final assert checks once more, so a condition that turns true in the
        // last round still passes.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Device.run(100);
        }
        assertTrue("timed out", condition.call());
    }

    protected static void advance(long millis) {
        // Moves the main looper's clock forward so delayed posts due within the window fire, such
        // as the splash's timer. The short run afterwards lets work they start settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Device.run(50);
    }

    protected static void waitForSnackbar(Activity activity, int message) throws Exception {
        // While no snackbar is shown, text returns null and equals fails, so the wait simply
        // continues.
        waitFor(() -> activity.getString(message).equals(text(activity, R.id.snackbar_text)));
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Casts to TextView, so an id that names another kind of view throws ClassCastException.
        return view == null ? null : String.valueOf(((TextView) view).getText());
    }
}
