/*
 * Non-cancelable task-complete dialog built on the countdown base, opening with a scale animation.
 * The countdown updates the confirm label each tick. The page view and confirm click are reported
 * unless skipLog is set, and confirm calls the inherited dismissAndReport.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.voicereadsdk.R;

/**
 * 任务完成弹窗
 */
public class TaskCompleteDialog extends BaseCountdownDialog {

    public TextView rewardView;
    public TextView confirmView;

    public TaskCompleteDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete_normal);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        Window window = getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.xlx_voice_scale_animation);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Remaining time is rounded to whole seconds: 2600 ms gives 2.6, which rounds to 3 and
        // shows 知道了(3). 400 ms rounds to 0.
        confirmView.setText("知道了(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    public final void initViews() {
        setCancelable(false);
        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        TextView tvDialogTitle = findViewById(R.id.xz_voice_dialog_title);

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // skipLog is read at click time, and at onCreate, which runs on first show, so it
                // must be set before show() to suppress the view event.
                if (!skipLog) {
                    EventTracker.onEvent("experiencereward_page_click");
                }
                dismissAndReport();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!skipLog) {
            EventTracker.onEvent("experiencereward_page_view");
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Only the width is forced to MATCH_PARENT; the height keeps whatever the style gives
            // it.
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);     //设置生效
        } catch (Throwable e) {

        }
    }
}
