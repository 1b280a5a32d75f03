/*
 * List form of the exclude-question dialog. The answers are shown in a RecyclerView with no
 * background dimming, and each answer tap is routed to the inherited onAnswerSelected. dismiss
 * also stops any animations on the adapter's tip views.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meltara.speech.adapter.ExcludeQuestionAnswerAdapter;
import com.meltara.speech.util.DimensionUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;
import com.meltara.speech.widget.SpacingItemDecoration;

/**
 * 同类排除问题弹窗（列表）
 */
public class ExcludeQuestionListDialog extends BaseExcludeQuestionDialog {

    public RecyclerView recyclerView;
    public ExcludeQuestionAnswerAdapter adapter;

    public ExcludeQuestionListDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_dark_question;
    }


    @Override
    public void initViews() {
        // This runs from the base constructor, so the base views are found first and recyclerView
        // is set before fillData uses it.
        super.initViews();
        // A dim amount of 0 leaves the content behind the dialog undarkened.
        getWindow().setDimAmount(0.0f);
        recyclerView = findViewById(R.id.xlx_voice_rv_question);
    }

    @Override
    public void fillData() {
        // The base fill sets the question text and back view first. A failure below is swallowed
        // and can leave adapter null.
        super.fillData();
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            //条目间距
            recyclerView.addItemDecoration(new SpacingItemDecoration(0, DimensionUtils.dp2px(8.0f), 0, 0, 0, 0));
            adapter = new ExcludeQuestionAnswerAdapter(question.getAnswers(), true, question.isTips());
            // A tap on an answer goes through onAnswerSelected, which submits the answer and
            // dismisses this dialog.
            adapter.onAnswerClickListener = this::onAnswerClick;
            recyclerView.setAdapter(adapter);
        } catch (Throwable e) {
        }
    }

    private void onAnswerClick(DuplicatesExcludeQuestionAnswers answer) {
        onAnswerSelected(answer);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // adapter is null if fillData failed before creating it, so it is checked before the tip
        // views are touched.
        if (adapter != null) {
            if (adapter.primaryTipsView != null) {
                adapter.primaryTipsView.clearAnimation();

            }
            if (adapter.secondaryTipsView != null) {
                adapter.secondaryTipsView.clearAnimation();
            }
        }
    }
}
