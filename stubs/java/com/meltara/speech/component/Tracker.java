/* Stand-in for the voice-read ad SDK's Tracker, missing from the shipped sources. */
package com.meltara.speech.component;

import com.meltara.speech.config.Settings;

public class Tracker {
    public final Settings settings;

    public Tracker(Settings settings) {
        this.settings = settings;
    }
}
