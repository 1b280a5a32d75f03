/* Stand-in for the voice-read ad SDK's AdActivityManager, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The SDK's pages, in the order they were opened; finishing them all ends the ad and tells the app (onAdClose).
 * One class for the ActivityStack / AdActivityManager / AdActivityStack names the code uses.
 */
public class AdActivityManager {
    public final Stack<Activity> activityStack = new Stack<>();

    public static class Holder {
        public static final AdActivityManager INSTANCE = new AdActivityManager();
        public static final AdActivityManager instance = INSTANCE;
        public static final AdActivityManager ActivityStack = INSTANCE;
    }

    public static class InstanceHolder {
        public static final AdActivityManager INSTANCE = Holder.INSTANCE;
    }

    public void finishAll() {
        List<Activity> pages = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity page : pages) {
            if (!page.isFinishing()) {
                page.finish();
            }
        }
        SpeechVoiceManager.getVoiceManager().onAdClosed();
    }

    public void finishAllActivity() {
        finishAll();
    }
}
