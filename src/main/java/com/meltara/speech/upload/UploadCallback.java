/*
 * Handles the server reply to an uploaded recording for one VoiceSession. On success it stores the
 * returned voice content and matches it against the session's ad detail, or, with no ad detail,
 * signals a timeout and reports an error.
 */
package com.meltara.speech.upload;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.recording.RecordCallback;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

public class UploadCallback extends ApiCallback {

    public final VoiceSession session;

    public UploadCallback(VoiceSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object t) {
        UploadVoice result = (UploadVoice) t;
        // 上传成功
        session.voiceContent = result.getVoiceContent();
        if (session.adDetail != null) {
            session.matchContent(session.adDetail, session.voiceContent);
        } else {
            if (session.callback != null) {
                ((RecordCallback) session.callback).onRecordTimeout(VoiceConstant.NET_ERROR_CODE);
            }
            VoiceSession.reportError(session, VoiceConstant.NO_AD_DETAIL);
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        if (session.callback != null) {
            int code = e.code;
            // Error code 9000 is passed to the callback as 7001; every other code passes through
            // unchanged.
            if (code == 9000) {
                code = 7001;
            }
            ((RecordCallback) session.callback).onRecordError(code);
        }
    }
}
