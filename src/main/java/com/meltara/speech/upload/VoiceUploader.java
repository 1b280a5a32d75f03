/*
 * Turns recorder events into a multipart upload for the current VoiceSession. Both recorder
 * callbacks post to the main looper before touching the session. A recorder error signals a
 * timeout with the record-error code. A finished file, while the session holds ad detail, signals
 * record end, uploads the file with the ad's logId and passes the reply to UploadCallback. Without
 * ad detail it reports the same no-ad-detail failure as UploadCallback.
 */
package com.meltara.speech.upload;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.recording.RecordCallback;
import com.meltara.speech.voicereadsdk.bean.req.FileInput;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VoiceUploader implements AudioRecorder.RecordListener {

    public final VoiceSession session;

    public VoiceUploader(VoiceSession session) {
        this.session = session;
    }

    public void onRecordError(String msg) {
        // The message is dropped; only the fixed record-error code reaches the callback and the
        // report.
        new Handler(Looper.getMainLooper()).post(() -> reportError());
    }

    private void reportError() {
        if (session.callback != null) {
            ((RecordCallback) session.callback).onRecordTimeout(VoiceConstant.RECORD_ERROR);
        }
        VoiceSession.reportError(session, VoiceConstant.RECORD_ERROR);
    }

    public void uploadFile(final File file) {
        new Handler(Looper.getMainLooper()).post(() -> doUpload(file));
    }

    private void doUpload(File file) {
        // Reading adDetail once keeps the null check and the logId read on the same object.
        final SingleAdDetailResult info = session.adDetail;
        if (info != null) {
            String logId = info.logId;
            if (session.callback != null) {
                ((RecordCallback) session.callback).onRecordEnd();
            }

            // 上传录音
            ApiClient apiClient = ApiClient.Holder.INSTANCE;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            FileInput input = new FileInput("file", "fileName", file);
            String filename = input.filename;
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentType = null;
            try {
                // The MIME type is looked up from the URL-encoded file name; if encoding fails or
                // the name is unknown, contentType stays null and the body falls back to
                // application/octet-stream.
                contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(
                    MediaType.parse(contentType == null ? "application/octet-stream" : contentType),
                    input.file);
            builder.addFormDataPart(input.key, input.filename, body);
            builder.addFormDataPart("logId", logId);
            builder.addFormDataPart("type", "1");
            builder.addFormDataPart("getContent", "1");
            apiClient.service.uploadNew(builder.build()).enqueue(new UploadCallback(session));
        } else {
            if (session.callback != null) {
               ((RecordCallback) session.callback).onRecordTimeout(VoiceConstant.NET_ERROR_CODE);
            }
            VoiceSession.reportError(session, VoiceConstant.NO_AD_DETAIL);
        }
    }
}
