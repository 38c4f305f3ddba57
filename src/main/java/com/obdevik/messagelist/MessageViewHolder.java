/*
 * Looks up a message row's views once when the holder is created and applies the Lato fonts to the
 * message and count texts.
 */
package com.obdevik.messagelist;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.obdevik.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * deleteButton and swipeLayout are package-private because the adapter and DeleteClickListener
     * reach them directly.
     */
    TextView deleteButton;
    public TextView message, countText, dateText;
    public ImageView statusIcon;
    public LinearLayout messageBack;
    public ImageView bubble;
    SwipeLayout swipeLayout;


    public MessageViewHolder(View itemView) {
        super(itemView);

        // Uses the same R.id.swipe id that the adapter's getSwipeLayoutResourceId returns.
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);

        // Fonts come from the assets of the static adapter context, so an adapter must exist
        // first; both typefaces are created anew for every holder.
        Typeface typefaceLight = Typeface.createFromAsset(MessageListAdapter.context.getAssets(), "fonts/Lato-Light.ttf");
        Typeface typefaceRegular = Typeface.createFromAsset(MessageListAdapter.context.getAssets(), "fonts/Lato-Regular.ttf");

        message = (TextView) itemView.findViewById(R.id.MesajListe_RowMesaj);
        message.setTypeface(typefaceLight);

        messageBack = (LinearLayout) itemView.findViewById(R.id.MesajListe_MesajBack);
        dateText = (TextView) itemView.findViewById(R.id.MesajListe_MesajTarih);
        statusIcon = (ImageView) itemView.findViewById(R.id.MesajListe_MesajDurum);
        bubble = (ImageView) itemView.findViewById(R.id.MesajListe_Baloncuk);
        deleteButton = (TextView) itemView.findViewById(R.id.tvDelete);
        countText = (TextView) itemView.findViewById(R.id.MesajListe_KactaKac);
        countText.setTypeface(typefaceRegular);

    }

}
