/*
 * Retention dialog that offers to continue a task or to leave it. Continue reports an event,
 * forwards the click to downloadClickListener when one is set, and then dismisses. Exit and close
 * both dismiss and then finish the activities tracked by AdActivityManager; only exit also reports
 * an event. taskType picks the event names: 1 gives browse events, 2 gives interact events, and
 * any other value sends none. It is read at click time and in onCreate, so it must be set before
 * the first show for the page-view event to match.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.voicereadsdk.R;

public class TaskRetainDialog2 extends BaseTipDialog {

    public TextView contentView;
    public TextView confirmView;
    public ImageView closeView;
    public TextView exitView;
    public ImageView iconView;
    public TextView titleView;

    public TextView dialogTitleView;

    /**
     * Zero by default, which suppresses every event this dialog reports.
     */
    public int taskType;

    public TaskRetainDialog2(Context context) {
        super(context, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_web_reward_quite_tip;
    }

    @Override
    public void initViews() {
        contentView = findViewById(R.id.xlx_voice_tv_content);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        TextHighlighter.apply(confirmView);
        closeView = findViewById(R.id.xlx_voice_iv_close);
        // The continue listener is attached to a separate click view, not to confirmView.
        findViewById(R.id.xlx_voice_confirm_click).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String clickName = "";
                if (taskType == 1) {
                    clickName = "browse_taskretain_continue_click";
                    EventTracker.track(clickName);
                } else if (taskType == 2) {
                    clickName = "interact_taskretain_continue_click";
                    EventTracker.track(clickName);
                }

                if (downloadClickListener != null) {
                    downloadClickListener.onClick(v);
                }
                // Dismisses only after forwarding, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });

        exitView = findViewById(R.id.xlx_voice_tv_exit);
        exitView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String clickName = "";
                if (taskType == 1) {
                    clickName = "browse_taskretain_quit_click";
                    EventTracker.track(clickName);
                } else if (taskType == 2) {
                    clickName = "interact_taskretain_quit_click";
                    EventTracker.track(clickName);
                }
                dismiss();
                // Finishes the tracked activities after dismissing, so the dialog is closed before
                // its activities go.
                AdActivityManager.Holder.INSTANCE.finishAll();
            }
        });

        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                // Same exit path as the exit text, but without any tracked event.
                AdActivityManager.Holder.INSTANCE.finishAll();
            }
        });

        titleView = findViewById(R.id.xlx_voice_tv_title);
        dialogTitleView = findViewById(R.id.xlx_voice_tv_dialog_title);
        iconView = findViewById(R.id.xlx_voice_iv_icon);
    }

    /**
     * Empty because initViews already attaches every click listener.
     */
    @Override
    public void setListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (taskType == 1) {
            EventTracker.track("browse_taskretain_page_view");
        } else if (taskType == 2) {
            EventTracker.track("interact_taskretain_page_view");
        }
    }
}
