/* Stand-in for the voice-read ad SDK's DuplicatesExcludeQuestion, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

public class DuplicatesExcludeQuestion {
    private String question;
    private int closeType;
    private int closeShowTime;
    private List<DuplicatesExcludeQuestionAnswers> answers = new ArrayList<>();
    private boolean tips;
    private boolean show;
    private int questionType;
    private long showDuplicatesExcludeQuestionTime;

    public String getQuestion() {
        return question;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public List<DuplicatesExcludeQuestionAnswers> getAnswers() {
        return answers;
    }

    public boolean isTips() {
        return tips;
    }

    public boolean isShow() {
        return show;
    }

    public int getQuestionType() {
        return questionType;
    }

    public long getShowDuplicatesExcludeQuestionTime() {
        return showDuplicatesExcludeQuestionTime;
    }
}
