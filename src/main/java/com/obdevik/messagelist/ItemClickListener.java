/*
 * Opens the detail screen for a tapped row, handing over the selected message through
 * AppState.selectedMessageId rather than intent extras.
 */
package com.obdevik.messagelist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdevik.R;
import com.obdevik.activity.MesajDetayActivity;
import com.obdevik.model.AppState;
import com.obdevik.model.SessionData;

/**
 * Click listener to send the user to a details page.
 */
class ItemClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;
    final int position;

    ItemClickListener(MessageListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The id travels through shared state because the intent below carries no extras.
        AppState.selectedMessageId = ((SessionData) adapter.messages.get(this.position)).getMessageId();

        Intent in = new Intent(adapter.context, MesajDetayActivity.class);
        // The context is then cast to Activity, so the adapter has to be built with an Activity
        // context.
        adapter.context.startActivity(in);

        ((Activity) adapter.context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
