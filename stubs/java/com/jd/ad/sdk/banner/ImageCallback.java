/* Stand-in for the JD ad SDK's banner image callback: the loaded image goes into the banner's ImageView. */
package com.jd.ad.sdk.banner;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;
import android.widget.ImageView;

public class ImageCallback implements ValueCallback<Drawable> {
    private final BannerAd bannerAd;
    private final ImageView imageView;

    public ImageCallback(BannerAd bannerAd, ImageView imageView) {
        this.bannerAd = bannerAd;
        this.imageView = imageView;
    }

    @Override
    public void onReceiveValue(Drawable value) {
        bannerAd.drawable = value;
        imageView.setImageDrawable(value);
    }
}
