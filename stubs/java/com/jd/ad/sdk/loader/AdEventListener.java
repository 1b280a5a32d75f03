/* Stand-in for the JD ad SDK's banner/feed render events (the renderer calls them; the Imp hands them to the host). */
package com.jd.ad.sdk.loader;

import android.view.View;

import com.jd.ad.sdk.config.ExposureInfo;
import com.jd.ad.sdk.model.AdResult;

public interface AdEventListener {

    interface Callback {
        /** The ad's view was seen (exposure). */
        void onDisplay(View view, AdResult adResult, boolean success, ExposureInfo exposureInfo, int count);

        /** The ad's image is in its view (render success). */
        void onShow(View view, AdResult adResult);

        void onClick(View view, AdResult adResult);

        void onClose(View view, AdResult adResult);

        void onError(int code, String message);
    }
}
