/* Stand-in for the voice-read ad SDK's EventBusEntity, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class EventBusEntity {
    public static final int SHOW_WEB_UI = 1;
    public static final int CLOSE_VOICE = 2;

    public final int type;

    public EventBusEntity(int type) {
        this.type = type;
    }

    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity(SHOW_WEB_UI);
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }
}
