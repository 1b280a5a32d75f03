/* Stand-in for the voice-read ad SDK's StoredIdUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;

public class StoredIdUtils {
    /** The id kept on external storage; none on this host. */
    public static String readExternal() {
        return "";
    }

    public static String getId(Context context) {
        return DeviceIdUtils.getLocalId(context);
    }
}
