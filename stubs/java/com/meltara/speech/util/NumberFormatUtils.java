/* Stand-in for the voice-read ad SDK's NumberFormatUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Reward amounts as shown; one class for NumberFormatUtils and NumberUtil. */
public class NumberFormatUtils {
    public static boolean isInteger(float value) {
        return value == (int) value;
    }

    public static String format(float value) {
        if (isInteger(value)) {
            return String.valueOf((int) value);
        }
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
