/* Stand-in for the swipe library's adapter (not served): tracks the open rows of a RecyclerView. */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RecyclerSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }

    public class ItemManager implements SwipeLayout.SwipeListener {
        Attributes.Mode mode = Attributes.Mode.Multiple;
        private final Set<SwipeLayout> bound = new HashSet<SwipeLayout>();
        private final List<SwipeLayout> shown = new ArrayList<SwipeLayout>();

        public void bindView(View view, int position) {
            SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
            if (bound.add(layout)) {
                layout.addSwipeListener(this);
            }
            if (!shown.contains(layout)) {
                layout.close();
            }
        }

        public void removeShownLayouts(SwipeLayout layout) {
            shown.remove(layout);
        }

        public void closeAllItems() {
            for (SwipeLayout layout : new ArrayList<SwipeLayout>(shown)) {
                layout.close();
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllItems();
            }
            shown.add(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            shown.remove(layout);
        }
    }
}
