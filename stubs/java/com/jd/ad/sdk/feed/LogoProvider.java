/* Stand-in for the JD ad SDK's ad logos: small plain bitmaps in the SDK's colours. */
package com.jd.ad.sdk.feed;

import android.graphics.Bitmap;

public final class LogoProvider {
    private LogoProvider() {
    }

    public static Bitmap getLogo() {
        Bitmap logo = Bitmap.createBitmap(56, 28, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFFE1251B);
        return logo;
    }

    public static Bitmap getTextLogo() {
        Bitmap logo = Bitmap.createBitmap(84, 28, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0x80000000);
        return logo;
    }
}
