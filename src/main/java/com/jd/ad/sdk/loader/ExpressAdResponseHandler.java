/*
 * Handles the HTTP result of an express ad request enqueued by AdLoader. A non-200 status, a
 * nonzero code in the parsed body, or an exception during handling each call listener.onError and
 * report RESPONSE_ERROR and RESPONSE_TIME events. Transport failures arrive through onError and
 * are reported as REQUEST_ERROR. On success the parsed response is posted through TaskRunner as an
 * ExpressAdLoadedTask built from this handler, so the task can reach the listener and slot.
 */
package com.jd.ad.sdk.loader;

import android.util.Log;

import com.jd.ad.sdk.common.TaskRunner;
import com.jd.ad.sdk.data.AdResponse;
import com.jd.ad.sdk.log.LogUtils;
import com.jd.ad.sdk.net.HttpRequest;
import com.jd.ad.sdk.net.HttpResponse;
import com.jd.ad.sdk.report.EventReporter;
import com.jd.ad.sdk.slot.ExpressSlot;

/**
 * 广告数据相应处理
 */
public class ExpressAdResponseHandler implements HttpRequest.Callback {
    public final ExpressAdLoader.LoadCallback listener;
    public final String slotId;
    public final int slotType;
    public final ExpressSlot slot;
    public final long startTime;
    public final AdLoader loader;

    public ExpressAdResponseHandler(AdLoader loader, long startTime, ExpressAdLoader.LoadCallback listener,
                             String slotId, int slotType, ExpressSlot jadSlot) {
        this.loader = loader;
        this.startTime = startTime;
        this.listener = listener;
        this.slotId = slotId;
        this.slotType = slotType;
        this.slot = jadSlot;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        // Measured once before branching, so every event from this response carries the same
        // elapsed time.
        long time = System.currentTimeMillis() - startTime;
        try {
            // The listener hears first; the body may be null, so the reported error content falls
            // back to "".
            if (httpResponse.getCode() != 200) {
                listener.onError(httpResponse.getCode(), "error code: " + httpResponse.getCode());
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
            // Response time is reported with the body's code before that code is checked, so
            // failed and successful replies both record timing.
            EventReporter.reportSlotEvent(slotId,
                    EventReporter.RESPONSE_TIME, data.getCode(),
                    time + "",
                    slotType);
            // Only code 0 counts as success; any other code goes to the listener with the server's
            // message.
            if (data.getCode() != 0) {
                EventReporter.reportSlotEvent(slotId,
                        EventReporter.RESPONSE_ERROR, data.getCode(),
                        data.getMessage(),
                        slotType);
                listener.onError(data.getCode(), data.getMessage());
                return;
            }
            TaskRunner.post(new ExpressAdLoadedTask(this, data));
        } catch (Exception e) {
            LogUtils.newLogBuilder("loadExpressAd error:").append(Log.getStackTraceString(e)).toString();
            // The time event uses the fixed code -900 to mark a handling exception, while the
            // listener and the error event get the HTTP status.
            EventReporter.reportSlotEvent(slotId,
                    EventReporter.RESPONSE_TIME,
                    -900,
                    time + "",
                    slotType);
            listener.onError(httpResponse.getCode(), e.getMessage());
            EventReporter.reportSlotEvent(slotId,
                    EventReporter.RESPONSE_ERROR, httpResponse.getCode(),
                    e.getMessage(),
                    slotType);
        }
    }

    @Override
    public void onError(int code, String messages) {
        long time = System.currentTimeMillis() - startTime;
        // 上报数据回传时间
        EventReporter.reportSlotEvent(slotId, EventReporter.RESPONSE_TIME, code, time + "", slotType);
        EventReporter.reportSlotEvent(slotId, EventReporter.REQUEST_ERROR, code, messages, slotType);
        listener.onError(code, messages);
    }
}
