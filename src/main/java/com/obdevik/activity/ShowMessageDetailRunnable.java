/*
 * Applies one parsed message-detail JSON object to the detail screen on the UI thread. It sets the
 * message and reply texts, the two seen markers, and the visibility of the reply panel and the
 * reply input panel. Flags count as set only when they equal the string true, so any other value
 * hides the matching view. A missing key throws JSONException, which stops the remaining updates
 * and is only printed.
 */
package com.obdevik.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ShowMessageDetailRunnable implements Runnable
{
    final MessageDetailCallback parent;
    final JSONObject json;

    ShowMessageDetailRunnable(MessageDetailCallback messagedetailcallback, JSONObject jsonobject)
    {
        super();
        parent = messagedetailcallback;
        json = jsonobject;
    }

    @Override
    public void run()
    {
        try
        {
            parent.activity.messageText.setText(json.getString("Mesaj"));
            parent.activity.replyText.setText(json.getString("Cevap"));
            if (json.getString("MesajOkunduDurumu").equals("true"))
            {
                parent.activity.messageSeenText.setVisibility(View.VISIBLE);
            } else
            {
                parent.activity.messageSeenText.setVisibility(View.GONE);
            }
            if (json.getString("CevapOkunduDurumu").equals("true"))
            {
                parent.activity.replySeenText.setVisibility(View.VISIBLE);
            } else
            {
                parent.activity.replySeenText.setVisibility(View.GONE);
            }
            // The reply input is shown when the message belongs to someone other than Ben; the
            // CevapVarmi branch below may hide it again.
            if (!String.valueOf(json.getString("MesajSahibi")).equals("Ben") && parent.activity.replyInputPanel.getVisibility() == View.GONE)
            {
                parent.activity.replyInputPanel.setVisibility(View.VISIBLE);
            }
            // When a reply exists, the reply panel is shown and the input is hidden; otherwise the
            // panel is hidden and the input is shown. The visibility checks only skip calls that
            // would change nothing.
            if (String.valueOf(json.getString("CevapVarmi")).equals("true"))
            {
                if (parent.activity.replyPanel.getVisibility() == View.GONE)
                {
                    parent.activity.replyPanel.setVisibility(View.VISIBLE);
                }
                if (parent.activity.replyInputPanel.getVisibility() == View.VISIBLE)
                {
                    parent.activity.replyInputPanel.setVisibility(View.GONE);
                }
            } else
            {
                if (parent.activity.replyPanel.getVisibility() == View.VISIBLE)
                {
                    parent.activity.replyPanel.setVisibility(View.GONE);
                }
                if (parent.activity.replyInputPanel.getVisibility() == View.GONE)
                {
                    parent.activity.replyInputPanel.setVisibility(View.VISIBLE);
                }
            }
            // This runs last, so a message owned by Ben never ends with the input visible. For
            // example, with MesajSahibi Ben and CevapVarmi false, the branch above first shows the
            // input and this step then hides it.
            if (String.valueOf(json.getString("MesajSahibi")).equals("Ben") && parent.activity.replyInputPanel.getVisibility() == View.VISIBLE)
            {
                parent.activity.replyInputPanel.setVisibility(View.GONE);
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
