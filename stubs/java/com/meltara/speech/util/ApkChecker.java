/* Stand-in for the voice-read ad SDK's ApkChecker, missing from the shipped sources. */
package com.meltara.speech.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Whether an apk is being downloaded or lies ready on disk. */
public class ApkChecker {
    public static final Set<String> downloading = new HashSet<>();

    public boolean isDownloading(String path) {
        return downloading.contains(path);
    }

    public boolean isApkReady(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0 && !downloading.contains(path);
    }
}
