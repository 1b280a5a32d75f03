/*
 * Base state shared by one voice-read step: the activity, voice session, ad detail, page config,
 * tip listener and record button. All of it is public, so the listeners and callback in this
 * package read and write it directly. VoiceReadView fills in the tip listener and page config
 * before recording begins. updateTipByType then turns a recorder status code into a tip or a
 * toast, and does nothing for codes it does not list.
 */
package com.meltara.speech.recording;

import android.app.Activity;
import android.util.Log;

import com.meltara.speech.chain.Step;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.upload.VoiceSession;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Date;

public abstract class VoiceReadPresenter implements Step {

    public Activity activity;

    /**
     * When true, record presses capture nothing and cancel or stop leave the session alone;
     * VoiceReadView sets it from autoStart.
     */
    public boolean finished = false;

    public long startTime;

    public VoiceSession recorder;

    public SingleAdDetailResult adDetail;

    public PageConfig pageConfig;

    public TipListener tipListener;

    public XlxVoiceCustomVoiceImage voiceImage;


    public VoiceReadPresenter(Activity activity, VoiceSession recorder, SingleAdDetailResult adDetail, XlxVoiceCustomVoiceImage voiceImage) {
        this.activity = activity;
        this.recorder = recorder;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void start(TipListener tipListener) {

        this.tipListener = tipListener;

    }

    @Override
    public void cancel() {

        // A finished step has no live capture to stop.
        if (!finished) {
            recorder.stopVoice();
        }

    }


    public static void updateTipByType(VoiceReadPresenter presenter, int type) {

        Log.i("MyLogger","updateAdTipByType type >> $type");

        // Every branch except the toast returns silently when no tip listener is registered, and
        // the cast assumes that listener is a VoiceReadView.
        if (type == 2001 || type == 2100) {

            if (presenter.tipListener == null) {
                return;
            }

            ((VoiceReadView) presenter.tipListener).showTip("tip_no_net");

        } else if (type == 2004) {

            ToastUtils.show("请先关闭代理，再进行朗读");

        } else if (type == 6001) {

            if (presenter.tipListener == null) {
                return;
            }

            ((VoiceReadView) presenter.tipListener).showTip("tip_verify");

        } else if (type == 9001) {

            if (presenter.tipListener == null) {
                return;
            }

            ((VoiceReadView) presenter.tipListener).showTip("tip_failed");

        } else if (type == 8004) {

            if (presenter.tipListener == null) {
                return;
            }

            ((VoiceReadView) presenter.tipListener).showTip("tip_voice_repeat");

        } else if (type == 3101 || type == 7001) {

            //小于 x 秒
            long durationTime = (new Date().getTime() - presenter.startTime)/1000;

            // The default threshold of 2 seconds is replaced by the page config's hold time when
            // present.
            long holdTime = 2;
            if (presenter.pageConfig != null && presenter.pageConfig.spotVoice != null) {
                holdTime = presenter.pageConfig.spotVoice.microphoneHoldTime;
            }

            if (presenter.tipListener == null) {
                return;
            }

            // A hold longer than the threshold shows tip_no_voice, otherwise tip_no_short_voice.
            // With the default of 2, a 3 s hold gives tip_no_voice, while a 2 s hold, being equal,
            // gives tip_no_short_voice.
            if (holdTime < durationTime) {

                ((VoiceReadView) presenter.tipListener).showTip("tip_no_voice");

            } else {

                ((VoiceReadView) presenter.tipListener).showTip("tip_no_short_voice");

            }

        }

    }

    /**
     * Carries no methods; every user casts it back to VoiceReadView.
     */
    public interface TipListener {

    }

}
