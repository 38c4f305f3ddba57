/*
 * Click handler for the action on GirisSentSnackbar. It stores the activity's pendingMessage as
 * the selected message id and then opens MesajDetayActivity.
 */
package com.obdevik.activity;

import android.content.Intent;
import android.view.View;

import com.obdevik.model.AppState;

class GirisOpenDetailListener implements View.OnClickListener
{
    final GirisSentSnackbar parent;

    GirisOpenDetailListener(GirisSentSnackbar girissentsnackbar)
    {
        super();
        parent = girissentsnackbar;
    }

    public void onClick(View view)
    {
        // The intent carries no extras, so the id is passed to the detail screen through this
        // shared static field and must be set before the activity starts.
        AppState.selectedMessageId = parent.activity.pendingMessage;
        Intent intent = new Intent(parent.activity, MesajDetayActivity.class);
        // SINGLE_TOP reuses a MesajDetayActivity that is already on top of the stack instead of
        // creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        parent.activity.startActivity(intent);
    }
}
