/*
 * Swipe callbacks for a message row: opening or closing the row writes one info entry tagged
 * "SwipeLayout" to the Android log and changes nothing else, while the adapter given at
 * construction is kept in a field.
 */
package com.obdevik.messagelist;

import android.util.Log;

import com.daimajia.swipe.SwipeLayout;

/**
 * Logs a row's swipe opening and closing only.
 */
class RowSwipeListener implements SwipeLayout.SwipeListener {
    final MessageListAdapter adapter;

    RowSwipeListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        Log.i("SwipeLayout", "onOpen");
    }

    @Override
    public void onClose(SwipeLayout layout) {
        Log.i("SwipeLayout", "onClose");
    }
}
