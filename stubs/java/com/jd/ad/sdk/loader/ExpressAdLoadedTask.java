/* Stand-in for the JD ad SDK's loaded task: hands the parsed ad to the load callback (main thread). */
package com.jd.ad.sdk.loader;

import com.jd.ad.sdk.data.AdResponse;

public class ExpressAdLoadedTask implements Runnable {
    private final ExpressAdResponseHandler handler;
    private final AdResponse data;

    public ExpressAdLoadedTask(ExpressAdResponseHandler handler, AdResponse data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        handler.listener.onAdLoaded(data, handler.slot);
    }
}
