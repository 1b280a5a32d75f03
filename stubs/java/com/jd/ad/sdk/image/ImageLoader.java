/* Stand-in for the JD ad SDK's image library entry (the interstitial's and splash's name): the real Glide does the work. */
package com.jd.ad.sdk.image;

import android.content.Context;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
