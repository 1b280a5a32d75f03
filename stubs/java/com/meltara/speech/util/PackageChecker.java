/* Stand-in for the voice-read ad SDK's PackageChecker, missing from the shipped sources. */
package com.meltara.speech.util;

/** Reports which of the server's packages are installed (login's checkPackage). */
public class PackageChecker {
    public static class Holder {
        public static final PackageChecker INSTANCE = new PackageChecker();
    }
}
