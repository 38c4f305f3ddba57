package com.obdevik.messagelist;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ignores both outcomes, so the server's reply never changes the local list. A reply is only
 * closed, which frees its connection.
 */
class DeleteCallback implements Callback {

    private final MessageListAdapter adapter;

    DeleteCallback(MessageListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.close();
    }
}
