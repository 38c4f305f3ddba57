/*
 * Handles a tap on a row's swipe-revealed delete button: sends the server delete, then removes the
 * row from the shared list and refreshes the adapter.
 */
package com.obdevik.messagelist;

import android.view.View;

import com.obdevik.model.SessionData;

class DeleteClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;
    final int position;
    final MessageViewHolder holder;

    DeleteClickListener(MessageListAdapter adapter, int position, MessageViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The id is read before the entry is removed, because the removal shifts later items down.
        adapter.deleteMessage(((SessionData) adapter.messages.get(position)).getMessageId());
        adapter.mItemManger.removeShownLayouts(holder.swipeLayout);
        adapter.messages.remove(position);

        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.messages.size());
        adapter.mItemManger.closeAllItems();
    }
}
