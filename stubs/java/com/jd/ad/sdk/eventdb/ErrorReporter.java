/* Stand-in for the JD ad SDK's internal error reporter: logs (it must not write the event database it reports on). */
package com.jd.ad.sdk.eventdb;

import com.jd.ad.sdk.device.Logger;

public final class ErrorReporter {
    public static final String SOURCE = "eventdb";
    public static final String CATEGORY = "database";
    public static final String category = "config";
    public static final String level = "error";

    private ErrorReporter() {
    }

    public static void report(String source, String category, int code, String message) {
        Logger.error("[" + source + "/" + category + "] " + code + " ", message);
    }
}
