/* Stand-in for the JD ad SDK's image transition type (the targets receive none: ImageTarget passes null). */
package com.jd.ad.sdk.transition;

public interface Transition<R> {
}
