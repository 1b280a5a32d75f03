/* Stand-in for the voice-read ad SDK's ImageLoader, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads the ad's pictures with Glide; one class for util.ImageLoader and utils.ImageLoader. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Throwable e) {
            Log.w("ImageLoader", url, e);
        }
    }

    /** Fetches a picture ahead of its showing. */
    public void loadImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context).load(url).preload();
        } catch (Throwable e) {
            Log.w("ImageLoader", url, e);
        }
    }
}
