/*
 * Retain dialog offering to continue and collect rewardText, with an underlined exit link.
 * BaseTipDialog's constructor runs initViews and then setListeners before taskId is assigned here.
 * taskId is read only inside the exit click handler, so it is set by the time a click happens.
 * Exit reports an event, shows taskId as a toast and finishes the tracked activities; confirm
 * reports an event and passes the click to downloadClickListener.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;

/**
 * 任务挽留弹窗
 */
public class TaskRetainDialog extends BaseTipDialog {

    public final String taskId;
    public TextView exitView;
    public TextView confirmView;
    public View confirmClickView;
    public ImageView iconView;
    public TextView titleView;

    public TaskRetainDialog(Context context, String rewardText, String taskId) {
        super(context, rewardText);
        this.taskId = taskId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void setListeners() {

        // The label becomes 继续领 followed by rewardText, with the rewardText part colored #FFE556.
        // For a rewardText of X, it reads 继续领X with X highlighted.
        TextHighlighter.highlight(confirmView, "继续领" + rewardText, rewardText, "#FFE556");

        exitView.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("taskretain_quit_click");
                dismiss();
                ToastUtils.show(taskId);
                AdActivityManager.Holder.INSTANCE.finishAllActivity();
            }
        });
        confirmClickView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("taskretain_download_click");
                dismiss();
                // downloadClickListener is set by the caller; when it is null, the tap only
                // dismisses the dialog.
                if (downloadClickListener != null) {
                    downloadClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void initViews() {
        exitView = findViewById(R.id.xlx_voice_tv_exit);
        exitView.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);//下划线
        exitView.getPaint().setAntiAlias(true);//抗锯齿
        TextView titleView = findViewById(R.id.xlx_voice_tv_dialog_title);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmClickView = findViewById(R.id.xlx_voice_confirm_click);
        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        iconView = findViewById(R.id.xlx_voice_iv_icon);

        TextHighlighter.applyStyle(confirmView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each show, so the page-view event is reported every time the dialog
        // appears.
        EventTracker.onEvent("taskretain_page_view");
    }
}
