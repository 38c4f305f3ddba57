/*
 * Does nothing when run; AyarlarStateCallback posts it as the last step after handling a reply.
 */
package com.obdevik.activity;

class AyarlarNoopRunnable implements Runnable {
    final AyarlarStateCallback parent;

    AyarlarNoopRunnable(AyarlarStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }
}
