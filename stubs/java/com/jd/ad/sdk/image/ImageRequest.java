/* Part of the JD ad SDK stand-in for its image library: a request handed to the real Glide. */
package com.jd.ad.sdk.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageRequest {
    private final Context context;
    private RequestBuilder<Drawable> builder;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        builder = Glide.with(context).load(url);
        return this;
    }

    /** ImageManager's form of the disk cache setting (engine.DiskCacheStrategy). */
    public ImageRequest apply(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /** ImageLoader's form of the disk cache setting (cache.DiskCacheStrategy). */
    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        builder = builder.apply(new RequestOptions().diskCacheStrategy(strategy));
        return this;
    }

    public <T extends Target<Drawable>> T into(T target) {
        return builder.into(target);
    }

    public void preload() {
        builder.preload();
    }
}
