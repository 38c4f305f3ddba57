/*
 * Turns the Giris screen's send button on only while the message field holds non-blank text. Then
 * the button is clickable at full opacity; otherwise it is unclickable at 60 percent opacity. Only
 * afterTextChanged does anything.
 */
package com.obdevik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obdevik.R;

public class ReplyTextWatcher implements TextWatcher
{
    final GirisActivity activity;
    private View watchedView;

    public ReplyTextWatcher(GirisActivity girisactivity, View view)
    {
        super();
        activity = girisactivity;
        watchedView = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The watcher is tied to one view, and the switch acts only when that view is Giris_Mesaj;
        // for any other view it does nothing.
        switch (watchedView.getId())
        {
            case R.id.Giris_Mesaj:
                // trim makes text of only spaces or newlines count as empty. The text is read from
                // messageInput, not from the Editable passed in.
                if (String.valueOf(activity.messageInput.getText()).trim().length() > 0)
                {
                    activity.sendButton.setClickable(true);
                    activity.sendButton.setAlpha(1.0F);
                } else
                {
                    activity.sendButton.setClickable(false);
                    activity.sendButton.setAlpha(0.6F);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
