/*
 * Keeps the most recently passed context in a static field shared across the process.
 */
package com.obdevik;

import android.content.Context;

public class AppContextHolder {
    public AppContextHolder(Context appContext) {
        AppContextHolder.appContext = appContext;
    }

    static Context appContext;
}
