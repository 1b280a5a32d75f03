/* Stand-in for the voice-read ad SDK's SpacingItemDecoration, missing from the shipped sources. */
package com.meltara.speech.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int firstOffset;
    private final int lastOffset;

    public SpacingItemDecoration(int left, int top, int right, int bottom, int firstOffset, int lastOffset) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(left, position == 0 ? firstOffset : top, right, bottom);
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom += lastOffset;
        }
    }
}
