/*
 * Creates and holds the shared settings, tracker, helper and data store. Settings is built first
 * because the tracker and the store each receive that same instance.
 */
package com.meltara.speech.di;

import com.meltara.speech.component.ComponentHelper;
import com.meltara.speech.component.DataStore;
import com.meltara.speech.component.Tracker;
import com.meltara.speech.config.Settings;

public class ComponentHolder {
    public Settings settings;

    public Tracker tracker;

    public ComponentHelper helper;
    public DataStore store;

        public ComponentHolder() {

        settings = new Settings();
        tracker = new Tracker(settings);
        helper = new ComponentHelper();
        store = new DataStore(settings);
    }
    /**
     * Builds a new Settings only if the public field has been set to null; the tracker and store
     * still hold the earlier instance.
     */
    public Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }
}
