/*
 * Holds the state of one voice-reading attempt and runs its check with the server. matchContent
 * ends recording on the callback and sends the spoken text with the ad identifiers to the
 * voice-check service. On the answer it either shows the slogan with a success sound or reports an
 * error code. reportError tracks and uploads a failure at most once per session, but notifies the
 * ad listener on every call.
 */
package com.meltara.speech.upload;

import android.app.Activity;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.recording.RecordCallback;
import com.meltara.speech.recording.VoiceReadPresenter;
import com.meltara.speech.recording.VoiceReadView;
import com.meltara.speech.request.TrackApi;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VoiceSession {

    /**
     * Must be a RecordCallback whenever matchContent runs, since both response branches cast it.
     */
    public VoiceCallback callback;
    public Activity activity;
    public AudioRecorder recorder;
    public SingleAdDetailResult adDetail;
    public String voiceContent;
    /**
     * Set by the first reportError call so the tracking event and the upload fire once per
     * session.
     */
    public boolean errorReported;
    public boolean cancelled;

    public VoiceSession() {
    }

    public void matchContent(SingleAdDetailResult adDetail, String voiceContent) {
        if (callback != null) {
            ((RecordCallback) callback).onRecordEnd();
        }

        // fromPage is fixed at 2 and isHelpRead at 0 for every request sent from here.
        Map<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("titleId", adDetail.titleId);
        params.put("sloganId", adDetail.sloganId);
        params.put("pageId", adDetail.pageId);
        params.put("adId", adDetail.adId);
        params.put("voiceContent", voiceContent);
        params.put("fromPage", 2);
        params.put("isHelpRead", 0);
        ApiClient.Holder.INSTANCE.service
                .voiceCheck(RequestParams.buildParams(params))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        MatchContentResultBean bean = (MatchContentResultBean) t;
                        // A zero isVoiceCorrect means the spoken text did not match; it is
                        // reported with code 9001 both to the callback and to reportError.
                        if (bean.isVoiceCorrect == 0) {
                            // 校验失败
                            ((RecordCallback) callback).onRecordError(9001);
                            // 上报录音失败
                            reportError(VoiceSession.this, 9001);
                        } else {
                            // 音频路径
                            String path = bean.audio;
                            // 校验成功
                            RecordCallback recordCallback = (RecordCallback) callback;
                            // Success is tracked with issuccess 0, while reportError sends the
                            // same event name with issuccess 1.
                            EventTracker.track("reading_voice_click",
                                    Collections.singletonMap("issuccess", Integer.valueOf(0)));
                            VoiceReadPresenter presenter = recordCallback.controller;
                            PageConfig pageConfig = presenter.pageConfig;
                            // The server's audio path is kept only when a page config exists and
                            // enables it; with a null pageConfig, for example, the bundled asset
                            // is played instead.
                            if (pageConfig == null || !pageConfig.useServiceReadSuccessAudio) {
                                // 未启用服务端音频时使用本地成功音频
                                path = "asset:///read_success_audio.mp3";
                            }
                            VoiceReadPresenter.TipListener listener = presenter.tipListener;
                            if (listener != null) {
                                ((VoiceReadView) listener).showSlogan(recordCallback.recordResult, path);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Maps the request failure to an error code: 8004 passes through, 9000
                        // becomes 7001, and any other code, say 500, becomes 9001.
                        int code;
                        if (e.code == 8004) {
                            code = 8004;
                        } else if (e.code == 9000){
                            code = 7001;
                        } else {
                            code = 9001;
                        }
                        // 上报录音失败
                        reportError(VoiceSession.this, code);
                        ((RecordCallback) callback).onRecordError(code);
                    }
                });
    }

    public void stopVoice() {
        if (recorder != null) {
            // 录音尚未开始时回调错误，否则标记为停止
            if (recorder.status == AudioRecorder.Status.STATUS_NO_READY
                    || recorder.status == AudioRecorder.Status.STATUS_READY) {
                // The listener must be a VoiceUploader for this cast; with no listener, a recorder
                // that has not started is left as it is.
                AudioRecorder.RecordListener listener = recorder.listener;
                if (listener != null) ((VoiceUploader) listener).onRecordError("\u5f55\u97f3\u5c1a\u672a\u5f00\u59cb");
            } else {
                recorder.status = AudioRecorder.Status.STATUS_STOP;
            }
        }
    }

    /**
     * The errorReported guard covers only the tracking event and the upload; the ad listener below
     * is told of every code, including repeats.
     */
    public static void reportError(VoiceSession session, int code) {
        if (!session.errorReported) {
            session.errorReported = true;
            // 录音失败
            Map<String, Object> params = new HashMap<>();
            params.put("issuccess", 1);
            params.put("errorCode", code);

            EventTracker.track("reading_voice_click", params);

            // Any exception while gathering the upload fields or sending them is caught and
            // dropped, so a null ad detail or missing SDK setting cannot stop the listener
            // notification below.
            try {
                TrackApi.uploadErrorData(new UploadErrorData(
                        session.adDetail.adId,
                        SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId(),
                        SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId(),
                        SpeechVoiceSdk.getAdManger().getAdSlot().getUserId(),
                        SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId() != null
                                ? SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId() : "0",
                        code + "",
                        1));
            } catch (Throwable e) {
            }
        }
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdError(code);
        }
    }
}
