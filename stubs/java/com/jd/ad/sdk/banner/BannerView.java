/* Stand-in for the JD ad SDK's banner renderer interface (BannerAd implements it). */
package com.jd.ad.sdk.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.loader.AdEventListener;

public interface BannerView {
    View createView(Context context, int type);

    void setView(View view);

    View getView();

    void setListener(AdEventListener.Callback listener);

    void release();

    void showIn(Context context, ViewGroup viewGroup);

    void render(Context context, AdConfig config);
}
