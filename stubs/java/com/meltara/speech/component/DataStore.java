/* Stand-in for the voice-read ad SDK's DataStore, missing from the shipped sources. */
package com.meltara.speech.component;

import com.meltara.speech.config.Settings;

public class DataStore {
    public final Settings settings;

    public DataStore(Settings settings) {
        this.settings = settings;
    }
}
