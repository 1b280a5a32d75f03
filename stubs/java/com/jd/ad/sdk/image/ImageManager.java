/* Stand-in for the JD ad SDK's image library entry (the banner's name): the real Glide does the work. */
package com.jd.ad.sdk.image;

import android.content.Context;

public final class ImageManager {
    private ImageManager() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
