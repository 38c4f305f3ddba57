/*
 * Scroll listener for the message list's RecyclerView. It only logs each scroll-state change and
 * otherwise keeps the base behaviour; onScrolled passes straight to the superclass without using
 * dx or dy.
 */
package com.obdevik.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class MesajListeScrollListener extends RecyclerView.OnScrollListener {
    final MesajListeActivity activity;

    MesajListeScrollListener(MesajListeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.e("RecyclerView", "onScrollStateChanged");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
