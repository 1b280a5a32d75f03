/*
 * Snaps a paged RecyclerView one item at a time. When loop is set, a forward fling from the last
 * item wraps back to the first. The target comes from the child with the smallest horizontal start
 * edge and from the sign of the velocity on the scrolling axis.
 */
package com.meltara.speech.widget2;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoopSnapHelper extends PagerSnapHelper {
    public OrientationHelper orientationHelper;
    public boolean loop = false;

    @Override
    public int findTargetSnapPosition(final RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Created from the first layout manager seen and then reused, so it is always a horizontal
        // helper, even for a vertical layout.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        View currentView = findFirst(layoutManager, orientationHelper);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }
        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        final boolean forwardDirection;
        if (layoutManager.canScrollHorizontally()) {
            // Only a positive velocity counts as forward; a zero or negative velocity returns the
            // current item itself.
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }
        if (forwardDirection) {
            if (currentPosition == layoutManager.getItemCount() - 1) {
                // 非循环时停在最后一页，循环时回到第一页
                if (!loop) {
                    return layoutManager.getItemCount() - 1;
                } else {
                    return 0;
                }
            }
            // With 5 items, a forward fling from position 2 targets 3; from position 4 it targets
            // 4, or 0 with loop.
            return currentPosition + 1;
        }
        return currentPosition;
    }

    private View findFirst(final RecyclerView.LayoutManager layoutManager,
                           OrientationHelper helper) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int absClosest = Integer.MAX_VALUE;

        // Picks the child with the smallest decorated start, so a child scrolled partly off the
        // left edge, with a negative start, wins over children fully in view.
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childLeft = helper.getDecoratedStart(child);
            int absDistance = childLeft;

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }
}
