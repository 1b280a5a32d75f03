/* Stand-in for the voice-read ad SDK's ExcludeQuestionAnswerAdapter, missing from the shipped sources. */
package com.meltara.speech.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.ArrayList;
import java.util.List;

/** The answers of the exclude question, one a row; a tap answers. */
public class ExcludeQuestionAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAnswerClickListener {
        void onAnswerClick(DuplicatesExcludeQuestionAnswers answer);
    }

    public final List<DuplicatesExcludeQuestionAnswers> answers;
    public final boolean dark;
    public final boolean showTips;
    public OnAnswerClickListener onAnswerClickListener;
    public View primaryTipsView;
    public View secondaryTipsView;

    public ExcludeQuestionAnswerAdapter(List<DuplicatesExcludeQuestionAnswers> answers, boolean dark, boolean showTips) {
        this.answers = answers == null ? new ArrayList<>() : answers;
        this.dark = dark;
        this.showTips = showTips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_item_exclude_question_answer, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DuplicatesExcludeQuestionAnswers answer = answers.get(position);
        TextView text = holder.itemView.findViewById(R.id.xlx_voice_tv_answer);
        text.setText(answer.getText());
        View tips = holder.itemView.findViewById(R.id.xlx_voice_iv_answer_tips);
        tips.setVisibility(showTips && position < 2 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            primaryTipsView = tips;
        } else if (position == 1) {
            secondaryTipsView = tips;
        }
        holder.itemView.setOnClickListener(v -> {
            if (onAnswerClickListener != null) {
                onAnswerClickListener.onAnswerClick(answer);
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }
}
