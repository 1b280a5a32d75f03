/* Stand-in for the voice-read ad SDK's XlxVoiceCustomVoiceImage, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class XlxVoiceCustomVoiceImage extends FrameLayout {
    public XlxVoiceCustomVoiceImage(Context context) {
        this(context, null);
    }

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        waveView = new View(context);
        waveView.setVisibility(INVISIBLE);
        addView(waveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> onTap());
    }

    /** What the record button tells: the pages listen to the parts they need. */
    public interface RecordListener {
        default void onRecordStart() {
        }

        default void onRecordFinish() {
        }

        default void onRecordError() {
        }

        default void stop() {
        }

        default void onShowMicPermission() {
        }

        default void onReadAgain() {
        }
    }

    public final List<RecordListener> recordListeners = new ArrayList<>();
    public ImageView iconView;
    public View loadingView;
    public View waveView;
    public boolean recording;
    public boolean openPackageModel;
    private RecordListener recordListener;
    private Animation pulse;

    public void setRecordListener(RecordListener listener) {
        recordListeners.remove(recordListener);
        recordListener = listener;
        recordListeners.add(0, listener);
    }

    public View getVoiceImageLayout() {
        return this;
    }

    /** In open-package mode a tap opens the red packet instead of recording. */
    public void setOpenPackageModel(boolean openPackageModel) {
        this.openPackageModel = openPackageModel;
    }

    private void onTap() {
        if (openPackageModel) {
            setEnabled(false);
            for (RecordListener l : new ArrayList<>(recordListeners)) {
                l.onRecordStart();
            }
            for (RecordListener l : new ArrayList<>(recordListeners)) {
                l.onRecordFinish();
            }
        } else if (recording) {
            stopRecord();
        } else if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            for (RecordListener l : new ArrayList<>(recordListeners)) {
                l.onShowMicPermission();
            }
        } else {
            startRecord();
        }
    }

    public void startRecord() {
        recording = true;
        waveView.setVisibility(VISIBLE);
        pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        iconView.startAnimation(pulse);
        for (RecordListener l : new ArrayList<>(recordListeners)) {
            l.onRecordStart();
        }
    }

    public void stopRecord() {
        boolean wasRecording = recording;
        stopRecordAnim();
        for (RecordListener l : new ArrayList<>(recordListeners)) {
            l.stop();
        }
        if (wasRecording) {
            for (RecordListener l : new ArrayList<>(recordListeners)) {
                l.onRecordFinish();
            }
        } else {
            setEnabled(true);
        }
    }

    public void stopRecordAnim() {
        recording = false;
        waveView.setVisibility(INVISIBLE);
        iconView.clearAnimation();
    }

    public void stopAnimation() {
        stopRecordAnim();
        loadingView.setVisibility(GONE);
    }

    /** Back to ready after a failed reading. */
    public void reset() {
        stopAnimation();
        setEnabled(true);
        for (RecordListener l : new ArrayList<>(recordListeners)) {
            l.onRecordError();
        }
    }
}
