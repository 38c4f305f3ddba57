/*
 * Does nothing when run; GirisCallback posts it after every reply, whether or not the reply
 * parsed.
 */
package com.obdevik.activity;

class GirisEmptyRunnable implements Runnable {
    final GirisCallback parent;

    GirisEmptyRunnable(GirisCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }
}
