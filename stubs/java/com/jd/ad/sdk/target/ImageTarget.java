/*
 * Stand-in for the JD ad SDK's image target: a Glide CustomTarget whose onResourceReady takes the SDK's Transition
 * type (Glide's call is handed on with none).
 */
package com.jd.ad.sdk.target;

import com.bumptech.glide.request.target.CustomTarget;
import com.jd.ad.sdk.transition.Transition;

public abstract class ImageTarget<R> extends CustomTarget<R> {

    public abstract void onResourceReady(R resource, Transition<? super R> transition);

    @Override
    public final void onResourceReady(R resource, com.bumptech.glide.request.transition.Transition<? super R> transition) {
        onResourceReady(resource, (Transition<? super R>) null);
    }
}
