/* Stand-in for the voice-read ad SDK's ad-slot bean (com.meltara.speech.voicereadsdk.bean), missing from the sources. */
package com.meltara.speech.voicereadsdk.bean;

public class AdSlot {
    private String resourceId;
    private String userId;
    private String nickname;
    private String mediaUserId;

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            slot.mediaUserId = userId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
