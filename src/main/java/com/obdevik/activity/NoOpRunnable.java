/*
 * Runnable with an empty body; MessageDetailCallback posts it to the UI thread at the end of each
 * response, where it does nothing.
 */
package com.obdevik.activity;

class NoOpRunnable implements Runnable
{
    final MessageDetailCallback parent;

    NoOpRunnable(MessageDetailCallback messagedetailcallback)
    {
        super();
        parent = messagedetailcallback;
    }

    @Override
    public void run()
    {
    }
}
