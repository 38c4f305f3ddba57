/*
 * Tests of the message list and detail screens. Conversations are created with peer calls from
 * this device and from "other", and the server numbers messages "1", "2" and so on in send order,
 * which the tests rely on for selectedMessageId and MesajId. The list is checked for row text,
 * count, icon, colour, bubble, newest-first order, dividers and dates in UTC. Other tests cover
 * failed loads, reloads on the "1q2w3e" broadcast, opening the detail, the answer box and
 * answering, applying rows only on the UI thread, a polling timer that runs only while resumed,
 * and swipe-to-delete.
 */
package com.obdevik;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdevik.activity.MesajDetayActivity;
import com.obdevik.activity.MesajListeActivity;
import com.obdevik.messagelist.MessageViewHolder;
import com.obdevik.model.AppState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {
    /**
     * Longer than 47 characters, so the list shows its first 47 followed by "..".
     */
    static final String LONG = "Bu mesaj kırk yedi karakterden daha uzun olduğu için listede kesilir.";

    /**
     * Registers both devices, then has "other" send each text to this device in order, so the
     * first text gets id "1".
     */
    private void fromOther(String... texts) throws Exception {
        peer("/start", "Id", me, "Tokken", "-");
        peer("/start", "Id", "other", "Tokken", "-");
        for (String text : texts) {
            peer("/message/send", "Id", "other", "Mesaj", text);
        }
    }

    private static MessageViewHolder row(MesajListeActivity list, int position) {
        // Returns null while that position is not laid out, which is why callers wait for a
        // non-null row.
        return (MessageViewHolder) rows(list).findViewHolderForAdapterPosition(position);
    }

    private static RecyclerView rows(MesajListeActivity list) {
        return (RecyclerView) list.findViewById(R.id.MesajListe_Liste);
    }

    private static void assertRow(MessageViewHolder row, String text, String count, int icon, int colour, int bubble) {
        assertEquals(text, row.message.getText().toString());
        assertEquals(count, row.countText.getText().toString());
        assertEquals(icon, shadowOf(row.statusIcon.getDrawable()).getCreatedFromResId());
        // The row background must be a ColorDrawable; any other drawable makes the cast throw.
        assertEquals(colour, ((ColorDrawable) row.messageBack.getBackground()).getColor());
        assertEquals(bubble, row.bubble.getVisibility());
    }

    private MesajDetayActivity detail(String id, String shows) throws Exception {
        AppState.selectedMessageId = id;
        MesajDetayActivity detail = open(MesajDetayActivity.class);
        waitFor(() -> shows.equals(text(detail, R.id.MesajDetay_Mesaj)));
        return detail;
    }

    @Test
    public void theListShowsEachMessageByItsMarksNewestFirst() throws Exception {
        // Builds three messages: id 1 is LONG from other; id 2 is "Soru" from this device, which
        // other then answers with "Cevap"; id 3 is "Bekliyor" from this device and stays
        // unanswered.
        fromOther(LONG);
        peer("/message/send", "Id", me, "Mesaj", "Soru");
        peer("/message/reply", "Id", "other", "MesajId", "2", "Cevap", "Cevap");
        peer("/message/send", "Id", me, "Mesaj", "Bekliyor");
        MesajListeActivity list = open(MesajListeActivity.class);
        waitFor(() -> row(list, 2) != null);

        assertEquals(View.GONE, list.findViewById(R.id.MesajListe_Loading).getVisibility());
        // Newest first: the unanswered sent message shows "1/2", the outgoing icon, the 0xFF404040
        // colour and no bubble. The answered one shows its answer text and "2/2". The received
        // LONG shows truncated with the incoming icon.
        assertRow(row(list, 0), "Bekliyor", "1/2", R.drawable.giden, 0xFF404040, View.GONE);
        assertRow(row(list, 1), "Cevap", "2/2", R.drawable.giden, 0xFF3D3D3D, View.VISIBLE);
        assertRow(row(list, 2), LONG.substring(0, 47) + "..", "1/2", R.drawable.gelen, 0xFF3D3D3D, View.VISIBLE);
        // The date shown equals formatTimestamp applied to the server's stored date of LONG, the
        // first message sent.
        assertEquals(list.formatTimestamp(server.messages.get(0).date), row(list, 2).dateText.getText().toString());

        Rect offsets = new Rect();
        // The offsets Rect is reused and overwritten by each call: the top row gets no divider
        // space, and any later row gets 1 at its top.
        rows(list).getItemDecorationAt(0).getItemOffsets(offsets, row(list, 0).itemView, rows(list), new RecyclerView.State());
        assertEquals(0, offsets.top);
        rows(list).getItemDecorationAt(0).getItemOffsets(offsets, row(list, 1).itemView, rows(list), new RecyclerView.State());
        assertEquals(1, offsets.top);
    }

    @Test
    public void datesReadDayMonthYearInUtcInTheDevicesLanguage() {
        MesajListeActivity list = new MesajListeActivity();
        assertEquals("05 Feb 16", list.formatTimestamp(1454630400000L));
        // One second before 1454630400000 gives the day before, so the day is taken in UTC rather
        // than in the default time zone.
        assertEquals("04 Feb 16", list.formatTimestamp(1454630399000L));
        // With Turkish as the default locale, the month name follows the device language ("Şub").
        // The finally block restores Locale.US so later tests see English months.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("05 Şub 16", list.formatTimestamp(1454630400000L));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void aFailedFirstLoadUncoversTheListAndToastsOnce() throws Exception {
        server.stop();
        MesajListeActivity list = open(MesajListeActivity.class);
        // Exactly one toast, reporting the failed first load.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Internet connection failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.MesajListe_Loading).getVisibility());
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("1q2w3e"));
        // A broadcast after the failure must not bring a second toast within the next second.
        Device.run(1000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theListReloadsOnAPushBroadcast() throws Exception {
        // No texts, so only the two registrations happen and the list starts empty.
        fromOther();
        MesajListeActivity list = open(MesajListeActivity.class);
        waitFor(() -> list.findViewById(R.id.MesajListe_Loading).getVisibility() == View.GONE);
        assertNull(row(list, 0));
        peer("/message/send", "Id", "other", "Mesaj", "Yeni");
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("1q2w3e"));
        waitFor(() -> row(list, 0) != null);
        assertEquals("Yeni", row(list, 0).message.getText().toString());
    }

    @Test
    public void tappingARowOpensThatMessageAndItsBackButtonTheList() throws Exception {
        fromOther("Birinci", "İkinci");
        MesajListeActivity list = open(MesajListeActivity.class);
        waitFor(() -> row(list, 1) != null);
        // The click listener sits on the message background view rather than on itemView.
        row(list, 1).messageBack.performClick();
        Device.run(100);
        MesajDetayActivity detail = (MesajDetayActivity) Device.top().get();
        waitFor(() -> "Birinci".equals(text(detail, R.id.MesajDetay_Mesaj)));
        // Row 1 is "Birinci", the first message sent, so its id is "1".
        assertEquals("1", AppState.selectedMessageId);
        detail.findViewById(R.id.MesajDetay_Geri).performClick();
        Device.run(100);
        assertEquals(MesajListeActivity.class, Device.top().get().getClass());
    }

    @Test
    public void theDetailShowsItsMarksAndTheAnswerBoxOnlyOnAReceivedUnansweredMessage() throws Exception {
        fromOther("Gelen");
        peer("/message/send", "Id", me, "Mesaj", "Giden");

        MesajDetayActivity received = detail("1", "Gelen");
        assertEquals(View.VISIBLE, received.findViewById(R.id.CevapYazPano).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.CevapPano).getVisibility());
        assertEquals(View.VISIBLE, received.findViewById(R.id.MesajDetay_MesajGoruldu).getVisibility());
        // Opening a received message marks it read on the server.
        assertTrue(server.messages.get(0).read);

        MesajDetayActivity sent = detail("2", "Giden");
        assertEquals(View.GONE, sent.findViewById(R.id.CevapYazPano).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.CevapPano).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.MesajDetay_MesajGoruldu).getVisibility());

        // Other answers message 2. The broadcast reloads the detail, which now shows the answer
        // and its read mark and still hides the answer box.
        peer("/message/reply", "Id", "other", "MesajId", "2", "Cevap", "Yanıt");
        LocalBroadcastManager.getInstance(sent).sendBroadcast(new Intent("1q2w3e"));
        waitFor(() -> "Yanıt".equals(text(sent, R.id.MesajDetay_Cevap)));
        assertEquals(View.VISIBLE, sent.findViewById(R.id.CevapPano).getVisibility());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.MesajDetay_CevapGoruldu).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.CevapYazPano).getVisibility());
    }

    @Test
    public void answeringNeedsTextThenShowsTheAnswer() throws Exception {
        fromOther("Soru");
        MesajDetayActivity detail = detail("1", "Soru");
        EditText input = (EditText) detail.findViewById(R.id.MesajDetay_CevapYaz);
        Button send = (Button) detail.findViewById(R.id.MesajDetay_CevapGonder);

        // Two spaces count as empty, exactly as on the main screen.
        input.setText("  ");
        assertFalse(send.isClickable());
        send.performClick();
        assertEquals(detail.getString(R.string.minimum3), ShadowToast.getTextOfLatestToast());

        input.setText("Cevabım");
        assertTrue(send.isClickable());
        send.performClick();
        waitForSnackbar(detail, R.string.replySent);
        assertEquals("Cevabım", server.messages.get(0).answer);
        assertEquals("Cevabım", text(detail, R.id.MesajDetay_Cevap));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.CevapPano).getVisibility());
        // After answering, the input is hidden and the answer panel shows the sent text.
        assertEquals(View.GONE, input.getVisibility());
    }

    @Test
    public void aFailedFetchToastsAndAFailedAnswerShowsTheError() throws Exception {
        fromOther("Soru");
        // Stopped before the detail opens, so its fetch fails with a toast and the later answer
        // fails with the error snackbar.
        server.stop();
        AppState.selectedMessageId = "1";
        MesajDetayActivity detail = open(MesajDetayActivity.class);
        waitFor(() -> "Internet connection failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.MesjajDetay_loading).getVisibility());
        ((EditText) detail.findViewById(R.id.MesajDetay_CevapYaz)).setText("Cevap");
        detail.findViewById(R.id.MesajDetay_CevapGonder).performClick();
        waitForSnackbar(detail, R.string.servererror);
    }

    @Test
    public void aReloadChangesTheRowsOnlyOnTheUiThread() throws Exception {
        fromOther("Bir");
        MesajListeActivity list = open(MesajListeActivity.class);
        waitFor(() -> row(list, 0) != null);
        peer("/message/send", "Id", "other", "Mesaj", "İki");
        list.loadMessages();
        // The reply arrives on OkHttp's thread meanwhile; the UI thread runs nothing.
        Thread.sleep(2000);
        // The reply has arrived, but its rows are posted to the main looper, which has not run, so
        // the adapter still holds one row.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        Device.run(100);
        // Running the device lets the posted update apply, bringing the count to two.
        assertEquals(2, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void theListPollsOnlyWhileResumedAndEndsItsTimerWhenClosed() throws Exception {
        MesajListeActivity list = open(MesajListeActivity.class);
        TimerTask poll = (TimerTask) field(list, "refreshTask");
        Device.top().pause();
        // TimerTask.cancel returns false when the task was already cancelled, so the pause must
        // have stopped polling.
        assertFalse("a paused list still polls", poll.cancel());
        Device.top().resume();
        // A cancelled TimerTask cannot be scheduled again, so resuming must create a new task
        // object.
        assertTrue(field(list, "refreshTask") != poll);
        list.finish();
        Device.run(100);
        try {
            ((Timer) field(list, "refreshTimer")).schedule(new TimerTask() {
                public void run() {
                }
            }, 1000);
            fail("the closed list's timer still runs");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Searches only the object's own class, which works here because the list is a plain
     * MesajListeActivity instance.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void swipingARowRevealsDeleteWhichRemovesIt() throws Exception {
        fromOther("Bir", "İki");
        MesajListeActivity list = open(MesajListeActivity.class);
        waitFor(() -> row(list, 1) != null);
        View delete = row(list, 0).itemView.findViewById(R.id.tvDelete);
        // The delete view stays hidden until the row is swiped open.
        assertFalse(delete.isShown());
        Device.swipeLeft(row(list, 0).itemView);
        assertTrue(delete.isShown());

        delete.performClick();
        // The row leaves the adapter at once, before the server has answered.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        // Message index 1 is "İki", shown in row 0 because it is the newest, and this device is
        // its receiver.
        waitFor(() -> server.messages.get(1).deletedByReceiver);
        // A fresh load must not bring the deleted message back, leaving only "Bir".
        list.loadMessages();
        Device.run(500);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals("Bir", row(list, 0).message.getText().toString());
    }
}
