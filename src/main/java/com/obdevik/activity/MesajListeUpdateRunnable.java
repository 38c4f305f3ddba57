package com.obdevik.activity;

import android.view.View;

class MesajListeUpdateRunnable implements Runnable {
    final MesajListeLoadCallback parent;

    MesajListeUpdateRunnable(MesajListeLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The adapter reads this list on the UI thread, so it changes only here.
        if (parent.loaded != null) {
            parent.activity.messages.clear();
            parent.activity.messages.addAll(parent.loaded);
        }
        // The loading overlay is hidden only on the first completed load. Later loads just refresh
        // the adapter.
        if(parent.activity.refreshCount == 0){
            parent.activity.loadingLayout.setVisibility(View.GONE);
            parent.activity.refreshCount = 1;
        }
        parent.activity.adapter.notifyDataSetChanged();
    }
}
