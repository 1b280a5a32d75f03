/* Stand-in for the voice-read ad SDK's MatchContentResultBean, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class MatchContentResultBean {
    public int isVoiceCorrect;
    public String audio;
}
