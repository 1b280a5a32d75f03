/* Stand-in for the Kuaishou ad SDK's file helper. */
package com.kwad.sdk.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
