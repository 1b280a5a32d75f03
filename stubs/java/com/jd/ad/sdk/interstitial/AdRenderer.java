/* Stand-in for the JD ad SDK's interstitial renderer interface (InterstitialAd implements it). */
package com.jd.ad.sdk.interstitial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.loader.ExpressAd;
import com.jd.ad.sdk.loader.InteractionListener;
import com.jd.ad.sdk.model.AdResponse;
import com.jd.ad.sdk.params.AdSlot;

public interface AdRenderer {
    View getView();

    void setView(View view);

    View createView(Context context, int templateId);

    void setListener(ExpressAd.Listener listener);

    AdResponse getData();

    void setInteractionListener(InteractionListener listener);

    int getAdType();

    void render(Context context, AdSlot adSlot);

    void destroy();

    void show(Context context, ViewGroup viewGroup);
}
