/* Stand-in for the voice-read ad SDK's AdvertInteract, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

public class AdvertInteract {
    private int needTimes;
    private List<Interact> interacts = new ArrayList<>();

    public int getNeedTimes() {
        return needTimes;
    }

    public List<Interact> getInteracts() {
        return interacts;
    }

    public static class Interact {
        private String url;
        private List<String> keywords = new ArrayList<>();

        public String getUrl() {
            return url;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }
}
