/*
 * Base activity for the ad pages. On creation it makes sure the voice manager has the application
 * context, requests portrait orientation except on API 26, and pushes itself onto a shared
 * activity stack; onDestroy removes it again. It saves the event tracker's dependency data into
 * the instance-state bundle and restores it from there. It also tracks whether it is started, so
 * work queued in pendingRunnables runs at the next onStart.
 */
package com.meltara.speech.phrase;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告基类页面
 */

public class BaseSpeechActivity extends Activity {

    public boolean isStarted = true;
    public List<Runnable> pendingRunnables = new ArrayList<Runnable>();

    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog if none exists, so dismiss is never called on null.
     */
    public void dismissDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechVoiceManager.getVoiceManager().ensureContext(getApplicationContext());

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AdActivityManager.Holder.INSTANCE.activityStack.push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdActivityManager.Holder.INSTANCE.activityStack.remove(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        EventTracker tracker = EventTracker.Holder.INSTANCE;
        // An existing dependData is kept; the saved copy only fills it when it is null.
        if(tracker.dependData == null){
            tracker.dependData = (EventTracker.ReportDependData) savedInstanceState
                    .getParcelable("STATE_EVENT_REPORT_DEPEND_DATA");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("STATE_EVENT_REPORT_DEPEND_DATA", EventTracker.Holder.INSTANCE.dependData);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // Removing each runnable through the iterator before running it leaves the list empty
        // after onStart, so each queued runnable runs once.
        Iterator<Runnable> it = pendingRunnables.iterator();
        while (it.hasNext()) {
            Runnable runnable = it.next();
            it.remove();
            runnable.run();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isStarted stays false until the next onStart.
        isStarted = false;
    }
}
