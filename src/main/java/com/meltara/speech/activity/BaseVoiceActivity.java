/*
 * Base for the voice screens. initData builds a VoiceSession tied to this activity and its ad
 * detail, and sets up the shared audio strategy. onDestroy stops playback, then releases the
 * session's recorder and clears the session's references.
 */
package com.meltara.speech.activity;

import android.media.AudioRecord;

import com.meltara.speech.upload.VoiceSession;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

public abstract class BaseVoiceActivity extends com.meltara.speech.listener.BaseVoiceActivity {

    public IAudioStrategy audioStrategy;
    public VoiceSession session;

    @Override
    public void initData() {
        session = new VoiceSession();
        session.activity = this;
        session.adDetail = adDetail;
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止播放
        audioStrategy.release(this);
        // 释放录音
        AudioRecorder recorder = session.recorder;
        if (recorder != null) {
            // The status is set to not-ready before the AudioRecord is released, so a later
            // stopVoice on this recorder takes its error branch instead of marking a stop.
            recorder.status = AudioRecorder.Status.STATUS_NO_READY;
            AudioRecord audioRecord = recorder.audioRecord;
            if (audioRecord != null) {
                audioRecord.release();
                recorder.audioRecord = null;
            }
            session.recorder = null;
        }
        if (session.activity != null) {
            session.activity = null;
        }
        if (session.callback != null) {
            session.callback = null;
        }
        if (session.adDetail != null) {
            session.adDetail = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回按钮
    }
}
