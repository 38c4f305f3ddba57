/*
 * Click handler for the retry action of GirisFailedSnackbar; each click calls the Giris screen's
 * sendMessage again.
 */
package com.obdevik.activity;

import android.view.View;

class GirisRetryListener implements View.OnClickListener
{
    final GirisFailedSnackbar parent;

    GirisRetryListener(GirisFailedSnackbar girisfailedsnackbar)
    {
        super();
        parent = girisfailedsnackbar;
    }

    public void onClick(View view)
    {
        parent.activity.sendMessage();
    }
}
