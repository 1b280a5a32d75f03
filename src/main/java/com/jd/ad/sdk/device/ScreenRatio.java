/*
 * Ratio helpers that divide a by b with BigDecimal, rounding half-up to two decimals and returning
 * 0 when either operand is 0. The screen ratio is width over height from
 * DeviceUtils.getScreenSize, and the view ratio uses the measured width and height;
 * calcRatioPercent scales the rounded ratio to an integer percent.
 */
package com.jd.ad.sdk.device;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;

/**
 * 屏幕比例
 */
public class ScreenRatio {

    /*************屏幕**************/
    public static final float aspectRatioTall = 1.8f;
    public static final float aspectRatioStandard = 1.2f;
    public static final float aspectRatioWide = 3.2f;
    public static final float aspectRatioUltraWide = 2.8f;

    public final static float aspectRatio192 = 1.92f;
    public final static float aspectRatio164 = 1.64f;
    public final static float aspectRatio136 = 1.36f;
    public final static double minRatioShort = 0.49;
    public final static double minRatioMid = 0.61;
    public final static double minRatioTall = 0.75;


    public static double calcFloatRatio(float a, float b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Building from String.valueOf keeps the float as printed, e.g. 0.1f becomes 0.1 rather
        // than its binary expansion; 16f / 9f gives 1.78.
        BigDecimal bDenominator = new BigDecimal(String.valueOf(b));
        BigDecimal bNumerator = new BigDecimal(String.valueOf(a));
        return bNumerator.divide(bDenominator, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取屏幕比例
     *
     * @param activity Activity
     * @return double
     */
    public static double getScreenRatio(Context activity) {
        // Width over height, e.g. 1080×2340 gives 0.4615, rounded to 0.46; each helper fetches the
        // screen size on its own.
        return ScreenRatio.calcRatio(getScreenWidth(activity), getScreenHeight(activity));
    }

    public static int getScreenHeight(Context context) {
        int[] screenWH = DeviceUtils.getScreenSize(context);
        return screenWH[1];
    }

    public static int getScreenWidth(Context context) {
        int[] screenWH = DeviceUtils.getScreenSize(context);
        return screenWH[0];
    }

    /**
     * 获取View比例
     *
     * @param view View
     * @return double
     */
    public static double getViewRatio(View view) {
        // Measured sizes are 0 before a measure pass, which makes the ratio 0.
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return ScreenRatio.calcRatio(width, height);
    }

    public static double calcRatio(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        BigDecimal bDenominator = new BigDecimal(String.valueOf(b));
        BigDecimal bNumerator = new BigDecimal(String.valueOf(a));
        return bNumerator.divide(bDenominator, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int calcRatioPercent(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        BigDecimal bDenominator = new BigDecimal(String.valueOf(b));
        BigDecimal bNumerator = new BigDecimal(String.valueOf(a));
        double decimal = bNumerator.divide(bDenominator, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Scales the already-rounded ratio, e.g. 1/4 gives 0.25, then 25; 2/3 rounds to 0.67 and
        // yields 67.
        return (int) (decimal * 100);
    }
}
