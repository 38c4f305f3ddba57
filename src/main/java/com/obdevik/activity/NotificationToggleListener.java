/*
 * Listens to the notification switch on AyarlarActivity and saves the chosen value as the string
 * true or false under WhoopBildirim in the default shared preferences. It then passes the same
 * boolean to the activity's setNotificationState. Whether a change is saved at all depends on the
 * activity's state field.
 */
package com.obdevik.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.CompoundButton;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final AyarlarActivity activity;

    NotificationToggleListener(AyarlarActivity ayarlaractivity)
    {
        super();
        activity = ayarlaractivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // While state is not 1, a change is swallowed and only sets the guard. Every later
        // change is saved.
        if (activity.state == 1)
        {
            if (isChecked)
            {
                // The preferences are opened through the application context, so the editor does
                // not hold on to the activity.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                editor.putString("WhoopBildirim", "true");
                // commit writes to storage before it returns, so the value is saved before
                // setNotificationState runs.
                editor.commit();
                Log.i("statexx", "true");
                activity.setNotificationState(true);
            }
            else
            {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                editor.putString("WhoopBildirim", "false");
                // The value is stored as a string, not a boolean, so anything reading
                // WhoopBildirim must compare it against the text true or false.
                editor.commit();
                Log.i("statexx", "false");
                activity.setNotificationState(false);
            }
        }
        else
        {
            activity.state = 1;
        }
    }

}
