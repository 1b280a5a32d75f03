/* Stand-in for the voice-read ad SDK's DuplicatesQuestionDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.List;

/** The yes/no form of the "have you installed it before" question (question type 1). */
public class DuplicatesQuestionDialog extends BaseExcludeQuestionDialog {
    public DuplicatesQuestionDialog(Activity activity, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(activity, logId, tagId, question);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_question;
    }

    @Override
    public void fillData() {
        super.fillData();
        try {
            List<DuplicatesExcludeQuestionAnswers> answers = question.getAnswers();
            int[] ids = {R.id.xlx_voice_tv_answer1, R.id.xlx_voice_tv_answer2};
            for (int i = 0; i < ids.length; i++) {
                TextView view = findViewById(ids[i]);
                if (i < answers.size()) {
                    DuplicatesExcludeQuestionAnswers answer = answers.get(i);
                    view.setText(answer.getText());
                    view.setOnClickListener(v -> onAnswerSelected(answer));
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
