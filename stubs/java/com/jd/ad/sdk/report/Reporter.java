/* Stand-in for the JD ad SDK's renderer error reporter: an event record. */
package com.jd.ad.sdk.report;

public final class Reporter {
    public static final String TYPE_SPLASH = "splash";
    public static final String EVENT_SHOW_ERROR = "show_error";

    private Reporter() {
    }

    public static void report(String type, String event, int code, String message) {
        EventReporter.record(type + "_" + event, "code", code, "message", message);
    }
}
