/*
 * Handles the record button's events for a read step, driving the VoiceSession and VoiceReadView
 * that the presenter holds. A record press stamps the start time, builds one AudioRecorder per
 * session wired to a VoiceUploader, starts capture and swaps the countdown UI for the reading tip.
 * The presenter's finished flag gates the flow: when it is set, a press records nothing and
 * read-again re-runs content matching; otherwise read-again and stop end the voice capture. A
 * missing mic permission shows a dialog whose texts come from the page config or from built-in
 * defaults.
 */
package com.meltara.speech.recording;

import android.app.Activity;
import android.media.AudioRecord;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.dialog.PermissionCancelListener;
import com.meltara.speech.dialog.PermissionDialog;
import com.meltara.speech.dialog.PermissionRequestListener;
import com.meltara.speech.helper.RecordIndicator;
import com.meltara.speech.upload.VoiceUploader;
import com.meltara.speech.upload.VoiceSession;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.util.Date;

public class VoiceImageListener implements XlxVoiceCustomVoiceImage.RecordListener {

    public final VoiceReadPresenter presenter;

    public VoiceImageListener(VoiceReadPresenter presenter){

        this.presenter = presenter;

    }

    @Override
    public void onRecordStart() {

        //记录开始录音时间
        presenter.startTime = new Date().getTime();

        if (!presenter.finished){

            //开始录音
            VoiceSession recorder = presenter.recorder;
            // Reset before every capture so a previous cancel does not carry over.
            recorder.cancelled = false;
            // The recorder is built only once per session; later presses reuse it.
            if (recorder.recorder == null) {
                AudioRecorder audioRecorder = new AudioRecorder(recorder.activity);
                recorder.recorder = audioRecorder;
                audioRecorder.fileName = "xlx_voice_record.pcm";
                // 16 kHz, mono, PCM 16 bit
                audioRecorder.bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
                // A non-positive minimum buffer size means the requested format cannot be
                // recorded, so no AudioRecord is created and the recorder is not marked ready.
                if (audioRecorder.bufferSize <= 0) {
                    if (audioRecorder.listener != null) {
                        ((VoiceUploader) audioRecorder.listener).onRecordError("AudioRecord is not available, minBufferSize: " + audioRecorder.bufferSize);
                    }
                } else {
                    // Uses the same rate and format as the buffer-size query so the buffer fits
                    // the stream.
                    audioRecorder.audioRecord = new AudioRecord(1, 16000, 16, 2, audioRecorder.bufferSize);
                    audioRecorder.status = AudioRecorder.Status.STATUS_READY;
                }
                recorder.recorder.listener = new VoiceUploader(recorder);
            }
            if (recorder.recorder != null) {
                recorder.recorder.startRecording();
            }
            if (recorder.callback != null) {
                // This cast assumes the callback was set by VoiceReadView.start, so that start
                // must run before any record press.
                VoiceReadPresenter.TipListener readTipListener = ((RecordCallback) recorder.callback).controller.tipListener;
                if (readTipListener != null) {
                    ((VoiceReadView) readTipListener).showTip("tip_reading");
                }
            }

        }


        // Runs even when finished: any playing prompt is released, and the countdown and progress
        // indicator are hidden once the press begins.
        if (presenter.tipListener != null) {
            VoiceReadView readView = (VoiceReadView) presenter.tipListener;
            if (readView.playTask != null) {
                readView.playTask.release();
            }
            readView.countDownText.setVisibility(View.GONE);
            RecordIndicator indicator = readView.progressView;
            indicator.indicatorView.setVisibility(View.INVISIBLE);
            indicator.indicatorView.stopAnimation();
        }

    }


    @Override
    public void onShowMicPermission() {

        final Activity activity = presenter.activity;
        PageConfig pageConfig = presenter.pageConfig;

        MicPermission micPermission = null;
        if (pageConfig != null) {
            micPermission = pageConfig.micPermission;
        }
        // Falls back to built-in dialog texts when the page config is missing or has no mic
        // permission entry.
        if (micPermission == null) {
            micPermission = new MicPermission("\u9ea6\u514b\u98ce\u6388\u6743",
                    "\u9ea6\u514b\u98ce\u672a\u6388\u6743\uff0c\u4e0d\u80fd\u6717\u8bfb\u8bed\u97f3\u7ea2\u5305 \u83b7\u53d6\u5956\u52b1\uff0c\u5feb\u53bb\u6388\u6743\u5427\uff01",
                    "\u5feb\u53bb\u6388\u6743", "\u4e0d\u6388\u6743\uff0c\u4e0d\u8981\u5956\u52b1");
        }
        PermissionDialog dialog = new PermissionDialog(activity);
        String title = micPermission.getTitle();
        TextView titleView = dialog.titleView;
        // Each text is applied only if the dialog exposes that view.
        if (titleView != null) {
            titleView.setText(title);
        }
        String tip = micPermission.getTip();
        TextView tipView = dialog.tipView;
        if (tipView != null) {
            tipView.setText(tip);
        }
        String btn = micPermission.getBtn();
        TextView confirmView = dialog.confirmView;
        if (confirmView != null) {
            confirmView.setText(btn);
        }
        String cancelBtn = micPermission.getCancelBtn();
        TextView cancelView = dialog.cancelView;
        if (cancelView != null) {
            cancelView.setText(cancelBtn);
        }
        dialog.confirmListener = new PermissionRequestListener(activity);
        dialog.cancelListener = new PermissionCancelListener();
        dialog.show();

    }

    @Override
    public void onReadAgain() {

        //重回录制界限
        if (presenter.tipListener != null) {
            ((VoiceReadView) presenter.tipListener).countDownText.setVisibility(View.VISIBLE);
        }
        // When finished, read-again re-matches the ad content instead of stopping capture, so
        // adDetail must not be null here.
        if (presenter.finished) {
            //匹配内容
            presenter.recorder.matchContent(presenter.adDetail, presenter.adDetail.adContent);
        }else{
            presenter.recorder.stopVoice();
        }

    }

    @Override
    public void stop() {

        // Mirrors VoiceReadPresenter.cancel: a finished step has no capture to stop.
        if (!presenter.finished){
            presenter.recorder.stopVoice();
        }

    }
}
