/*
 * Computes pixel positions for items laid out in a row or column from a LayoutSpec. getPosition
 * picks the main-axis coordinate by orientation. getLeftPosition and getTopPosition use
 * getItemOffset along the main axis and a fixed width-based value across it, then add the spec's
 * left or top offset.
 */
package com.meltara.speech.layout;

import com.meltara.speech.animation.AnimationType;
import com.meltara.speech.model.LayoutSpec;
import com.meltara.speech.model.Orientation;

/**
 * 测量布局的计算布局工具类
 */
public class LayoutMeasure {

    /**
     * 获取指定位置的偏移量
     */
    public static int getItemOffset(LayoutSpec layout, int index) {
        // Item centers step by 2*width + space + 2*(padding/2); e.g. width 10, padding 4, space 2
        // gives 12 for index 0 and 38 for index 1. An index outside 0..count-1 falls through the
        // loop and gets the end offset.
        int count = layout.count;
        int width = layout.width;
        int padding = layout.padding;
        int space = layout.space;

        int offset = 0;
        for (int i = 0; i < count; i++) {
            // Integer division, so an odd padding loses one pixel on each side of an item.
            int halfPadding = padding / 2;
            int center = offset + (width + halfPadding);
            if (index == i) {
                return center;
            }
            offset = center + (width + space + halfPadding);
        }

        // For DROP the end offset moves out by two more widths, so with count 0 the result is
        // 2*width.
        if (layout.getAnimationType() == AnimationType.DROP) {
            int itemOffset = offset;
            return itemOffset + (width * 2);
        } else {
            return offset;
        }
    }

    /**
     * 获取指定位置的左侧偏移量
     */
    public static int getLeftPosition(LayoutSpec layout, int index) {
        if (layout == null) {
            return 0;
        }

        int offset = 0;
        if (layout.getOrientation() == Orientation.HORIZONTAL) {
            offset = getItemOffset(layout, index);
        } else {
            // The cross-axis position is one width, or three widths for DROP, whatever the index.
            offset = layout.width;
            if (layout.getAnimationType() == AnimationType.DROP) {
                offset = offset * 3;
            }
        }
        return offset + layout.leftOffset;
    }

    /**
     * 获取指定位置的顶部偏移量
     */
    public static int getTopPosition(LayoutSpec layout, int index) {
        if (layout == null) {
            return 0;
        }

        int offset = 0;
        if (layout.getOrientation() == Orientation.HORIZONTAL) {
            offset = layout.width;
            if (layout.getAnimationType() == AnimationType.DROP) {
                offset = offset * 3;
            }
        } else {
            offset = getItemOffset(layout, index);
        }

        return offset + layout.topOffset;
    }

    /**
     * 获取指定位置的偏移量
     */
    public static int getPosition(LayoutSpec layout, int index) {
        if (layout == null) {
            return 0;
        }
        if (layout.getOrientation() == Orientation.HORIZONTAL) {
            return getLeftPosition(layout, index);
        }
        return getTopPosition(layout, index);
    }
}
