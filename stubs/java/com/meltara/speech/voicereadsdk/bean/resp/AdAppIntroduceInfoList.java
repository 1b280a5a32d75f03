/* Stand-in for the voice-read ad SDK's AdAppIntroduceInfoList, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AdAppIntroduceInfoList {
    public String text;
    public String timeLine;
    public boolean switchImg;
    public boolean showDuplicatesExcludeQuestion;
}
