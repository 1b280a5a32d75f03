/*
 * Installs, updates and removes a RoundedMaskDrawable as a view's background, wrapping the
 * existing background rather than discarding it. applyMask builds the wrapper once, and later
 * calls only change its start percentage; removeMask puts the wrapped drawable back. Both keep the
 * view's padding and do nothing below API level M.
 */
package com.meltara.speech.widget;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ViewMaskHelper {

    /**
     * 使用默认遮罩颜色、无间距、无圆角绘制遮罩
     */
    public static void setMaskAlpha(View view, int alpha) {
        applyMask(view, alpha, Color.parseColor("#33000000"), 0, 0);
    }

    /**
     * 调用此方法绘制遮罩，此方法会替换 view 的背景
     *
     * @param alpha        遮罩起始位置占宽度的百分比，0-100
     * @param maskColor    遮罩的颜色
     * @param strokeWidth  遮罩的间距
     * @param cornerRadius 遮罩的圆角弧度
     */
    public static void applyMask(View view, int alpha, int maskColor, int strokeWidth, int cornerRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable background = view.getBackground();
            RoundedMaskDrawable drawable;
            // A view that is already masked keeps its first color, stroke width, corner radius and
            // size; only alpha is updated.
            if (background instanceof RoundedMaskDrawable) {
                drawable = ((RoundedMaskDrawable) background);
            } else {
                // The view's current width and height are fixed into the wrapper, and later
                // resizes do not update it.
                drawable = new RoundedMaskDrawable(background, view.getWidth(), view.getHeight());
                drawable.paint.setColor(maskColor);
                RectF bounds = drawable.bounds;
                // The mask is inset by strokeWidth on each side, e.g. a 200x100 view with
                // strokeWidth 4 gets bounds (4, 4, 196, 96).
                bounds.set(strokeWidth, strokeWidth, drawable.width - strokeWidth, drawable.height - strokeWidth);
                drawable.cornerRadius = cornerRadius;

                // 保留之前的padding
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();
                // setBackground can replace the padding with the new drawable's own, so the saved
                // values are put back right after.
                view.setBackground(drawable);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            drawable.alpha = alpha;
            // invalidateSelf asks the drawable's callback, here the view, to redraw with the new
            // percentage.
            drawable.invalidateSelf();
        }
    }

    /**
     * 调用此方法取消遮罩
     */
    public static void removeMask(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable background = view.getBackground();
            if (background instanceof RoundedMaskDrawable) {
                Drawable drawable = ((RoundedMaskDrawable) background).getDrawable();
                // 保留之前的padding
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();
                view.setBackground(drawable);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // A GIF background is started again once it is back on the view.
                if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).start();
                }
            }
        }
    }

}
