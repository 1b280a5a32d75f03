/* Stand-in for the JD ad SDK's image target under its other name (banner, feed). */
package com.jd.ad.sdk.target;

public abstract class SimpleImageTarget<R> extends ImageTarget<R> {
}
