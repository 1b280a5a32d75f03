/* Stand-in for the voice-read ad SDK's DuplicatesExcludeQuestionAnswers, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class DuplicatesExcludeQuestionAnswers {
    private int key;
    private String text;

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }
}
