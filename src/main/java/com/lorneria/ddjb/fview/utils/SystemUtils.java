package com.lorneria.ddjb.fview.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class SystemUtils {

    /**
     * 屏幕的完整高度（含状态栏与导航栏）
     */
    public static int getFullActivityHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
