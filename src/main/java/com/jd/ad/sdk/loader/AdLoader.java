/*
 * Builds and sends ad requests for express and native slots, and reports load start, failure and
 * end events for native slots. Each load gets a URL from the placement id and stops early with
 * code 20007 when that URL is null or empty. Otherwise it builds request bytes and configures an
 * HTTP request with the SDK config timeout for both connect and read. It then enqueues the request
 * with a response handler that holds this loader, the start time and the caller's callback. Any
 * exception thrown while preparing the request goes to the callback with code 20001. The native
 * path reports load start itself, and its handler calls reportLoadEnd on success.
 */
package com.jd.ad.sdk.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jd.ad.sdk.common.AppContext;
import com.jd.ad.sdk.common.HttpConfigFactory;
import com.jd.ad.sdk.config.SdkConfigManager;
import com.jd.ad.sdk.config.SdkPreferences;
import com.jd.ad.sdk.constant.AdConstants;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.data.SdkConfig;
import com.jd.ad.sdk.log.LogUtils;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.net.HttpClient;
import com.jd.ad.sdk.net.HttpConfig;
import com.jd.ad.sdk.net.HttpRequest;
import com.jd.ad.sdk.net.RequestBody;
import com.jd.ad.sdk.net.RequestFactory;
import com.jd.ad.sdk.placement.PlacementHelper;
import com.jd.ad.sdk.report.EventReporter;
import com.jd.ad.sdk.slot.ExpressSlot;

/**
 * 广告加载器
 */
public class AdLoader implements ExpressAdLoader {

    /**
     * Holder idiom: the JVM creates INSTANCE when this nested class is first initialized, which
     * happens on the first getInstance call, and class initialization runs only once across
     * threads.
     */
    static class SingletonHolder {
        public static AdLoader INSTANCE = new AdLoader();

        public SingletonHolder() {
        }
    }

    public static AdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the current SDK config; the load methods below read it straight from
     * SdkConfigManager instead.
     */
    private SdkConfig getSettings() {
        return SdkConfigManager.getConfig();
    }

    /**
     * 加载出错
     *
     */
    private static class LoadErrorCode {
        /**
         * Used when any exception is thrown while a request is being prepared or enqueued, not
         * only when parsing fails.
         */
        private static final int RESULT_PARSING_FAILED = 20001;
        /**
         * Used when no request URL can be found for the placement, before any request bytes are
         * built.
         */
        private static final int URL_IS_EMPTY = 20007;
    }

    /**
     * Reads the app id from preferences and derives the slot type from the placement id. Records
     * the slot size per style and placement, then tracks a load start with source AN; the trailing
     * -1 and 2 are passed through unchanged.
     */
    public void reportLoadStart(String slotId, String placementId, AdConstants.AdStyle style, int height, int width) {
        String appId = SdkPreferences.Holder.INSTANCE.get("AppId", String.class);
        AdConstants.LoadSource jadLoadSource = AdConstants.LoadSource.AN;
        int slotType = PlacementHelper.getSlotType(placementId);
        SlotSizeRecorder.record(style, placementId, width, height);
        EventReporter.trackLoadStart(appId,
                slotId,
                placementId, jadLoadSource, style,
                slotType, height, width, -1, 2);
    }

    /**
     * Same inputs as reportLoadStart, but tracked as a failure with LOAD_ERROR and the fixed code
     * -700.
     */
    public void reportLoadFailure(String slotId, String placementId, AdConstants.AdStyle style, int height, int width) {
        int errorDesc = EventReporter.LOAD_ERROR;
        int slotType = PlacementHelper.getSlotType(placementId);
        String appId = SdkPreferences.Holder.INSTANCE.get("AppId", String.class);
        AdConstants.LoadSource jadLoadSource = AdConstants.LoadSource.AN;
        SlotSizeRecorder.record(style, placementId, width, height);
        EventReporter.trackLoadFailure(slotId,
                errorDesc,
                -700,
                slotType, appId, placementId, jadLoadSource, style,
                height, width, -1);
    }

    /**
     * Unlike start and failure, load end records no slot size and carries no height or width.
     */
    public void reportLoadEnd(String slotId, String placementId, AdConstants.AdStyle style) {
        String appId = SdkPreferences.Holder.INSTANCE.get("AppId", String.class);
        AdConstants.LoadSource jadLoadSource = AdConstants.LoadSource.AN;
        int slotType = PlacementHelper.getSlotType(placementId);
        EventReporter.trackLoadEnd(appId,
                slotId,
                placementId, jadLoadSource, style, slotType, 2);
    }

    @Override
    public void loadExpressAd(Context context, ExpressSlot jadSlot, final LoadCallback callback) {
        try {
            new StringBuilder("loadExpressAd jadSlot=").append(jadSlot).toString();
            String slotId = jadSlot.getSlotId();
            int slotType = PlacementHelper.getSlotType(jadSlot.getPlacementId());
            String url = RequestFactory.getRequestUrl(jadSlot.getPlacementId());
            // TextUtils.isEmpty is true for both null and "", so either case reports REQUEST_ERROR
            // against this slot, calls back with 20007 and returns without sending anything.
            if (TextUtils.isEmpty(url)) {
                EventReporter.reportEvent(slotId,
                        EventReporter.REQUEST_ERROR,
                        LoadErrorCode.URL_IS_EMPTY,
                        "url is null");
                callback.onError(LoadErrorCode.URL_IS_EMPTY, "url is null");
                return;
            }
            SdkConfig settings = SdkConfigManager.getConfig();
            // A null context throws here and lands in the catch block as code 20001; the native
            // path falls back to AppContext instead.
            byte[] requestData = RequestFactory.buildExpressRequest(context.getApplicationContext(), jadSlot, slotId);
            RequestBody httpData = new RequestBody(requestData);
            HttpConfig httpConfig = HttpConfigFactory.create();
            // The handler subtracts this timestamp from its own clock to get the RESPONSE_TIME
            // value it reports.
            long startTime = System.currentTimeMillis();
            HttpRequest.Builder jadBuilder = HttpClient.newBuilder();
            jadBuilder.url(url);
            jadBuilder.body(httpData);
            jadBuilder.config(httpConfig);
            // The same config value, cast to int, bounds both the connect phase and the read
            // phase.
            jadBuilder.connectTimeout((int) settings.getTimeout());
            jadBuilder.readTimeout((int) settings.getTimeout());
            // The outcome reaches callback only through ExpressAdResponseHandler, which is given
            // this loader, startTime and the slot data.
            jadBuilder.callback(new ExpressAdResponseHandler(this, startTime, callback, slotId, slotType, jadSlot))
                    .enqueue();
        } catch (Exception e) {
            LogUtils.newLogBuilder("loadExpressAd 1 error").append(Log.getStackTraceString(e)).toString();
            callback.onError(LoadErrorCode.RESULT_PARSING_FAILED, e.getMessage());
            // slotId is declared inside the try block and is out of scope here, so the event is
            // filed under DEFAULT_SLOT_ID.
            EventReporter.reportEvent(EventReporter.DEFAULT_SLOT_ID,
                    EventReporter.REQUEST_ERROR,
                    LoadErrorCode.RESULT_PARSING_FAILED,
                    e.getMessage());
        }
    }

    @Override
    public void loadNativeAd(Context context, JadNativeSlot jadSlot, JadNativeAdCallback callback, String slotId, AdConstants.AdStyle adStyle) {
        try {
            new StringBuilder("loadNativeAd jadSlot=").append(jadSlot).toString();
            // A null context falls back to the app-wide context, so the native path only fails
            // later if that is null too.
            Context context1 = (context != null) ? context.getApplicationContext() : AppContext.get();
            int slotType = PlacementHelper.getSlotType(jadSlot.getPlacementId());
            String url = RequestFactory.getRequestUrl(jadSlot.getPlacementId());
            if (TextUtils.isEmpty(url)) {
                EventReporter.reportEvent(slotId,
                        EventReporter.REQUEST_ERROR,
                        LoadErrorCode.URL_IS_EMPTY,
                        "url is null");
                // Native failures pass a null ad plus an error object built from the code and
                // message.
                callback.nativeAdDidFail(null, JadErrorBuilder.buildError(LoadErrorCode.URL_IS_EMPTY, "url is null"));
                return;
            }
            SdkConfig settings = SdkConfigManager.getConfig();
            byte[] requestData = RequestFactory.buildNativeRequest(context1, jadSlot, slotId);
            long startTime = System.currentTimeMillis();
            RequestBody httpData = new RequestBody(requestData);
            HttpConfig httpConfig = HttpConfigFactory.create();
            HttpRequest.Builder jadBuilder = HttpClient.newBuilder();
            jadBuilder.url(url);
            jadBuilder.body(httpData);
            jadBuilder.config(httpConfig);
            jadBuilder.connectTimeout((int) settings.getTimeout());
            jadBuilder.readTimeout((int) settings.getTimeout());
            jadBuilder.callback(new NativeAdResponseHandler(this, startTime, callback, slotId, slotType, adStyle, jadSlot))
                    .enqueue();
            // Runs only after enqueue returns without throwing, so the empty-URL and exception
            // paths report no load start. The style comes from the slot's ad type rather than the
            // adStyle argument, and the size is truncated to int.
            reportLoadStart(slotId, jadSlot.getPlacementId(), AdConstants.toAdStyle(jadSlot.getAdType()), (int) jadSlot.getHeight(), (int) jadSlot.getWidth());
        } catch (Exception e) {
            LogUtils.newLogBuilder("loadNativeAd 1 error").append(Log.getStackTraceString(e)).toString();
            callback.nativeAdDidFail(null, JadErrorBuilder.buildError(LoadErrorCode.RESULT_PARSING_FAILED, e.getMessage()));
            EventReporter.reportEvent(EventReporter.DEFAULT_SLOT_ID,
                    EventReporter.REQUEST_ERROR,
                    LoadErrorCode.RESULT_PARSING_FAILED,
                    e.getMessage());
        }
    }
}
