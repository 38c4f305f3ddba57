/*
 * Enables MesajDetayActivity's reply button only while the reply input holds text that is not just
 * whitespace. After each edit it makes the button clickable at full opacity, or unclickable at 0.6
 * alpha.
 */
package com.obdevik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obdevik.R;

public class ReplyTextWatcher2 implements TextWatcher {
    final MesajDetayActivity activity;
    private View view;

    public ReplyTextWatcher2(MesajDetayActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reacts only when the watched view is the MesajDetay_CevapYaz field; for any other view
        // it does nothing.
        switch (view.getId()) {
            case R.id.MesajDetay_CevapYaz:
                // Reads replyInput rather than the Editable passed in. For example, "  " trims to
                // length 0 and disables the button.
                if (String.valueOf(activity.replyInput.getText()).trim().length() > 0 ){
                    activity.replyButton.setClickable(true);
                    activity.replyButton.setAlpha(1);
                } else {
                    activity.replyButton.setClickable(false);
                    activity.replyButton.setAlpha(0.6f);
                }
                break;
        }
    }
}
