/*
 * Reserves space before each item and paints a divider drawable into that space for RecyclerViews
 * laid out by a LinearLayoutManager. getItemOffsets and onDraw must agree: the offset is the
 * drawable's intrinsic height or width, and onDraw places the divider just before each child's
 * margin edge in exactly that gap. includeFirst and includeLast default to false, so the first
 * child gets no divider and nothing is drawn after the last.
 */
package com.obdevik.messagelist;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given divider drawable above (vertical lists) or left of (horizontal lists)
 * every item but the first. If the drawable is null, the superclass methods are called instead.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private boolean includeFirst = false;
    private boolean includeLast = false;
    private Drawable divider;


    public ListDividerDecoration(Drawable divider) {
        this.divider = divider;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Adapter position 0, and NO_POSITION (-1) for views being removed, get no offset, so the
        // first item sits flush.
        if (divider == null || parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Only the leading edge is widened; the other sides keep whatever the superclass set.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }


    /**
     * Draws the dividers for the visible children.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(canvas, parent, state);
            return;
        }

        int orientation = getOrientation(parent);
        // start and end span the parent's inner width for vertical lists or inner height for
        // horizontal ones, so dividers stop at the padding; edgePadding is 0 in both cases and
        // does not shorten them.
        int dividerSize, start, end, edgePadding;
        if (orientation == LinearLayoutManager.VERTICAL) {
            dividerSize = divider.getIntrinsicHeight();
            start = parent.getPaddingLeft();
            end = parent.getWidth() - parent.getPaddingRight();
            edgePadding = 0;
        } else {
            dividerSize = divider.getIntrinsicWidth();
            start = parent.getPaddingTop();
            end = parent.getHeight() - parent.getPaddingBottom();
            edgePadding = 0;
        }

        int childCount = parent.getChildCount();
        int firstIndex = (includeFirst ? 0 : 1);

        for (int i = firstIndex; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider fills the gap getItemOffsets reserves above the child's outer edge,
                // margin included. For example, a top of 120, a margin of 8 and a height of 2 give
                // bounds 110 to 112.
                int bottom = child.getTop() - params.topMargin;
                int top = bottom - dividerSize;

                divider.setBounds(start + edgePadding, top, end - edgePadding, bottom);
            } else {
                // Mirror of the vertical case: a left of 50, a margin of 4 and a width of 1 give
                // bounds 45 to 46.
                int right = child.getLeft() - params.leftMargin;
                int left = right - dividerSize;

                divider.setBounds(left, start + edgePadding, right, end - edgePadding);
            }

            divider.draw(canvas);
        }

        // optional divider after the last child
        if (includeLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Placed just past the last child's bottom margin; a bottom of 300, a margin of 8
                // and a height of 2 give 308 to 310.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;

                divider.setBounds(start + edgePadding, top, end - edgePadding, bottom);
            } else {
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerSize;

                divider.setBounds(left, start + edgePadding, right, end - edgePadding);
            }

            divider.draw(canvas);
        }
    }


    private int getOrientation(RecyclerView parent) {
        // Orientation can only be read from a LinearLayoutManager, so any other layout manager
        // fails fast here on the first offset or draw call.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        }
        else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
