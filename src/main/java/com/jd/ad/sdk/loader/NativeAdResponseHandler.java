/*
 * Handles the HTTP result of a native ad request enqueued by AdLoader. Failures are a non-200
 * status, a nonzero body code, an exception, or a transport error reported through onError. Each
 * one reaches the caller as nativeAdDidFail with a null ad and a built error, alongside the
 * matching RESPONSE_ERROR, REQUEST_ERROR and RESPONSE_TIME events. On success it builds a native
 * ad whose class depends on the style's enum position and posts it through TaskRunner as a
 * NativeAdLoadedTask. It then asks the loader to report load end.
 */
package com.jd.ad.sdk.loader;

import android.util.Log;

import com.jd.ad.sdk.common.TaskRunner;
import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.log.LogUtils;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.nativead.BannerNativeAd;
import com.jd.ad.sdk.nativead.FullScreenNativeAd;
import com.jd.ad.sdk.nativead.InsertNativeAd;
import com.jd.ad.sdk.nativead.SplashNativeAd;
import com.jd.ad.sdk.net.HttpRequest;
import com.jd.ad.sdk.net.HttpResponse;
import com.jd.ad.sdk.report.EventReporter;

/**
 * 广告数据相应处理
 */
public class NativeAdResponseHandler implements HttpRequest.Callback {
    public final JadNativeAdCallback callback;
    public final String slotId;
    public final int slotType;
    public final JadNativeSlot slot;
    public final long startTime;
    public final AdLoader loader;
    public final AdConstants.AdStyle adStyle;

    public NativeAdResponseHandler(AdLoader loader, long startTime, JadNativeAdCallback callback,
                             String slotId, int slotType, AdConstants.AdStyle adStyle, JadNativeSlot jadSlot) {
        this.loader = loader;
        this.startTime = startTime;
        this.callback = callback;
        this.slotId = slotId;
        this.slotType = slotType;
        this.adStyle = adStyle;
        this.slot = jadSlot;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        // Measured once before branching, so every event from this response carries the same
        // elapsed time.
        long time = System.currentTimeMillis() - startTime;
        try {
            // The caller hears first; a null body leaves the reported error content as "".
            if (httpResponse.getCode() != 200) {
                callback.nativeAdDidFail(null, JadErrorBuilder.buildError(
                        httpResponse.getCode(), "error code: " + httpResponse.getCode()));
                String errorContent = "";
                if (httpResponse.getBody() != null) {
                    errorContent = httpResponse.getBody().getContent();
                }
                httpResponse.getCode();
                EventReporter.reportSlotEvent(slotId, EventReporter.RESPONSE_ERROR,
                        httpResponse.getCode(),
                        errorContent,
                        slotType);
                EventReporter.reportSlotEvent(slotId, EventReporter.RESPONSE_TIME, httpResponse.getCode(), time + "", slotType);
                return;
            }
            // A null body or a parse failure throws and is handled by the catch block below.
            AdResponse data = AdResponse.parse(httpResponse.getBody().getContent());
            // Timing is reported with the body's code before that code is checked.
            EventReporter.reportSlotEvent(slotId,
                    EventReporter.RESPONSE_TIME, data.getCode(),
                    time + "",
                    slotType);
            // Only code 0 counts as success.
            if (data.getCode() != 0) {
                EventReporter.reportSlotEvent(slotId,
                        EventReporter.RESPONSE_ERROR, data.getCode(),
                        data.getMessage(),
                        slotType);
                callback.nativeAdDidFail(null, JadErrorBuilder.buildError(data.getCode(), data.getMessage()));
                return;
            }
            // 构建广告
            JadNativeAd jadNativeAd = null;
            // Maps by ordinal, so reordering the AdStyle constants changes which class is built.
            // Positions 1, 2, 4 and 5 give splash, banner, insert and full-screen ads; any other
            // position leaves jadNativeAd null, and that null is posted.
            switch (adStyle.ordinal()) {
                case 1:
                    jadNativeAd = new SplashNativeAd(data, slot, slotId);
                    break;
                case 2:
                    jadNativeAd = new BannerNativeAd(data, slot, slotId);
                    break;
                case 4:
                    jadNativeAd = new InsertNativeAd(data, slot, slotId);
                    break;
                case 5:
                    jadNativeAd = new FullScreenNativeAd(data, slot, slotId);
                    break;
            }
            TaskRunner.post(new NativeAdLoadedTask(this, jadNativeAd));
            // Load end uses this handler's adStyle, while AdLoader's load start used the style
            // derived from the slot's ad type.
            loader.reportLoadEnd(slotId, slot.getPlacementId(), adStyle);
        } catch (Exception e) {
            LogUtils.newLogBuilder("loadNativeAd error:").append(Log.getStackTraceString(e)).toString();
            // The caller gets the HTTP status with the exception message; the timing event below
            // uses the fixed code -900 instead.
            callback.nativeAdDidFail(null, JadErrorBuilder.buildError(httpResponse.getCode(), e.getMessage()));
            EventReporter.reportSlotEvent(slotId,
                    EventReporter.RESPONSE_ERROR, httpResponse.getCode(),
                    e.getMessage(),
                    slotType);
            EventReporter.reportSlotEvent(slotId,
                    EventReporter.RESPONSE_TIME,
                    -900,
                    time + "",
                    slotType);
        }
    }

    @Override
    public void onError(int code, String messages) {
        long time = System.currentTimeMillis() - startTime;
        // 上报数据回传时间
        EventReporter.reportSlotEvent(slotId, EventReporter.RESPONSE_TIME, code, time + "", slotType);
        EventReporter.reportSlotEvent(slotId, EventReporter.REQUEST_ERROR, code, messages, slotType);
        callback.nativeAdDidFail(null, JadErrorBuilder.buildError(code, messages));
    }
}
