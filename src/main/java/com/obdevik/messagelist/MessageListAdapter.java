/*
 * Binds a list of SessionData messages to swipeable rows and sends deletions to the server.
 * onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder and populateRow, and each
 * bind attaches fresh swipe, tap and delete listeners that capture the row's position. The
 * messages list is shared with those listeners, which read and remove entries directly. The
 * context is static and MessageViewHolder also reads it for fonts, so an adapter must be
 * constructed before any row is inflated.
 */
package com.obdevik.messagelist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.obdevik.R;
import com.obdevik.model.AppState;
import com.obdevik.model.SessionData;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Swipeable message list. Tapping a row opens the message, swiping reveals a delete button.
 */
public class MessageListAdapter extends RecyclerSwipeAdapter {

    ArrayList messages;
    /**
     * Static so MessageViewHolder can reach the assets; each constructor call overwrites it, so
     * the latest adapter's context is the one used.
     */
    static Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateRow((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MessageListAdapter(Context context, ArrayList messages) {

        this.context = context;

        this.messages = messages;
    }


    /**
     * Inflates the row layout into a MessageViewHolder.
     *
     * @param parent - The parent ViewGroup.
     * @return - A MessageViewHolder with the inflated layout.
     */
    public MessageViewHolder inflateViewHolder(ViewGroup parent, int variety) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mesaj_liste_row_design, parent, false);

        MessageViewHolder row = new MessageViewHolder(view);
        return row;
    }

    /**
     * This method is responsible for binding data to a row.
     *
     * @param holder   - The MessageViewHolder to be populated with data.
     * @param position - The position index in the data source of the row that will be bound.
     */
    public void populateRow(MessageViewHolder holder, int position) {

        Log.i("qqqqsss", ((SessionData) messages.get(position)).getText() + "-" + ((SessionData) messages.get(position)).getCode());

        // Texts over 47 characters are cut to their first 47 plus "..", so a 60-character text
        // shows as 49 characters.
        if (((SessionData) messages.get(position)).getText().length() > 47) {
            holder.message.setText(((SessionData) messages.get(position)).getText().substring(0, 47) + "..");
        } else {
            holder.message.setText(((SessionData) messages.get(position)).getText());
        }
        holder.dateText.setText(((SessionData) messages.get(position)).getDate());

        // Each bind resets to the base color first, since a recycled row may still carry the
        // highlight of a previous item.
        holder.messageBack.setBackgroundColor(Color.parseColor("#404040"));

        // A row is highlighted when the owner is "Ben" with answerRead "0", or the owner is "O"
        // with read "false"; both checks set the same color.
        if (((SessionData) messages.get(position)).getAnswerRead().equals("0") && ((SessionData) messages.get(position)).getOwner().equals("Ben")) {
            holder.messageBack.setBackgroundColor(Color.parseColor("#FF3D3D3D"));
        }
        if (((SessionData) messages.get(position)).getRead().equals("false") && ((SessionData) messages.get(position)).getOwner().equals("O")) {
            holder.messageBack.setBackgroundColor(Color.parseColor("#FF3D3D3D"));
        }

        if (((SessionData) messages.get(position)).getOwner().equals("Ben")) {
            holder.statusIcon.setImageResource(R.drawable.giden);
        } else {
            holder.statusIcon.setImageResource(R.drawable.gelen);
        }

        // Shows "2/2" when the message is answered ("true") and "1/2" otherwise.
        if (((SessionData) messages.get(position)).getAnswered().equals("true")) {
            holder.countText.setText("2/2");
        } else {
            holder.countText.setText("1/2");
        }

        // Only the exact value "ac" shows the bubble; any other value hides it, which also clears
        // state left over from recycling.
        if (((SessionData) messages.get(position)).getBubble().equals("ac")) {
            holder.bubble.setVisibility(View.VISIBLE);
        } else {
            holder.bubble.setVisibility(View.GONE);
        }

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));

        holder.swipeLayout.addSwipeListener(new RowSwipeListener(this));
        // Click listeners are rebuilt on every bind so they capture the current position.
        holder.swipeLayout.getSurfaceView().setOnClickListener(new ItemClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, holder));

        // Lets the swipe library's item manager track this row's open or closed state by position,
        // finding the SwipeLayout through getSwipeLayoutResourceId.
        mItemManger.bindView(holder.itemView, position);
    }


    /**
     * Standard getItemCount method so the RecyclerView knows how many cells to render.
     */
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void deleteMessage(String id) {

        // Posts the device id and message id as form fields to the MessageDeleteLink URL;
        // DeleteCallback discards the reply, so the row removal in DeleteClickListener neither
        // waits for nor depends on the server.
        OkHttpClient client = new OkHttpClient();

        final FormBody body = new FormBody.Builder()
                .add("Id", AppState.deviceId)
                .add("MesajId", id)
                .build();

        Request request = new Request.Builder()
                .url(context.getString(R.string.MessageDeleteLink))
                .post(body)
                .build();

        client.newCall(request).enqueue(new DeleteCallback(this));

    }
}
