package com.obdevik.activity;

import android.util.Log;

import com.obdevik.model.SessionData;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the message list from the response and hands it to the UI thread to show. A
 * network failure posts a toast instead.
 */
class MesajListeLoadCallback implements Callback {
    final MesajListeActivity activity;
    /** The rows read from the reply; MesajListeUpdateRunnable puts them in the list. */
    ArrayList loaded;

    MesajListeLoadCallback(MesajListeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new MesajListeFailureToast(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String res = response.body().string();

            JSONObject json1 = new JSONObject(res);
            activity.messagesJson = json1.getJSONArray("data");
            // The rows are replaced only after "data" parses as an array, so a malformed body keeps
            // the previous messages. An error inside the loop leaves the entries read so far.
            loaded = new ArrayList();
            Log.i("asd", String.valueOf(activity.messagesJson.length()));
            for (int i = 0; i < activity.messagesJson.length(); i++) {
                JSONObject json2 = activity.messagesJson.getJSONObject(i);
                SessionData sd = new SessionData();
                // Completed messages show the answer text and others the original message. Only
                // the exact string "true" counts as completed.
                if (json2.getString("TamamlandiMi").equals("true")){
                    sd.setText(json2.getString("Cevap"));
                } else {
                    sd.setText(json2.getString("Mesaj"));
                }
                sd.setMessageId(json2.getString("MesajId"));
                // "Date" arrives as a digit string. A non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle.
                sd.setDate(activity.formatTimestamp(Long.parseLong(json2.getString("Date"))));
                sd.setOwner(json2.getString("MesajSahibi"));
                sd.setRead(json2.getString("OkunduMu"));
                sd.setAnswerRead(json2.getString("CevapOkunduMu"));
                sd.setAnswered(json2.getString("TamamlandiMi"));
                sd.setBubble(json2.getString("BaloncukAc"));
                Log.i("asssdasd", json2.getString("BaloncukAc"));
                loaded.add(sd);
                Log.i("qazwsxe", json2.getString("Mesaj") + json2.getString("MesajSahibi"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This follows the catch, so the adapter is notified even when parsing failed.
        activity.runOnUiThread(new MesajListeUpdateRunnable(this));
    }
}
