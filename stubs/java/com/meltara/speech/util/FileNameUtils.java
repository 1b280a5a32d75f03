/* Stand-in for the voice-read ad SDK's FileNameUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.net.Uri;
import android.text.TextUtils;

public class FileNameUtils {
    public static String getFileNameFromUrl(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? "download.apk" : path;
    }
}
