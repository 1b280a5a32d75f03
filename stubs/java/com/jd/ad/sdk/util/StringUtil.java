/* Stand-in for the JD ad SDK's string builder helper. */
package com.jd.ad.sdk.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
