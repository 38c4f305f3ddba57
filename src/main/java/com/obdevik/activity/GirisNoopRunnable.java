/*
 * Does nothing when run; GirisCallback posts it when the request fails.
 */
package com.obdevik.activity;

class GirisNoopRunnable implements Runnable {
    final GirisCallback parent;

    GirisNoopRunnable(GirisCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }
}
