/* Stand-in for the JD ad SDK's interaction listener type (InterstitialAd accepts one and keeps none). */
package com.jd.ad.sdk.loader;

public interface InteractionListener {
}
