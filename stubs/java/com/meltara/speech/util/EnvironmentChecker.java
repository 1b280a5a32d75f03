/* Stand-in for the voice-read ad SDK's EnvironmentChecker, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The emulator / hook checks the login reports; on this host nothing is flagged. */
public class EnvironmentChecker {
    public static List<String> entries = new ArrayList<>();

    public static boolean isFlaggedEarly() {
        return false;
    }

    public static boolean isFlaggedBySystem() {
        return false;
    }

    public static boolean isFlaggedByHardware() {
        return false;
    }

    public static boolean isFlaggedLate() {
        return false;
    }

    public static void verifyRuntime() throws CheckException {
    }

    public static void verifyContext(Context context) throws CheckException {
    }

    public static void verifyEnvironment() throws CheckException {
    }

    public static void verifyInstalled(Context context) throws CheckException {
    }

    public static class CheckException extends Exception {
        public CheckException(String message) {
            super(message);
        }
    }

    public static class CheckResult {
        public final int code;
        public final String message;

        public CheckResult(int code) {
            this(code, "");
        }

        public CheckResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
