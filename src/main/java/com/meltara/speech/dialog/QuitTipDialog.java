/*
 * Quit-warning dialog that offers the user a reward if they stay. initViews binds the views;
 * setListeners puts the reward text into the confirm button through TextHighlighter and wires two
 * buttons. Back tracks a quit, closes the dialog and finishes all tracked ad activities. Confirm
 * closes the dialog, tracks the click and forwards to the inherited downloadClickListener if it is
 * set.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;

public class QuitTipDialog extends BaseTipDialog {

    public View backView;
    public TextView changeView;
    public TextView confirmView;
    public TextView titleView;
    public ImageView iconView;

    public QuitTipDialog(Context context, String rewardAmount) {
        // rewardAmount is handed to the base class, and setListeners reads it back as rewardText.
        super(context,rewardAmount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_multiple_reward_mission_continue_quite_tip;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.xlx_voice_tv_dialog_title);
        backView = findViewById(R.id.xlx_voice_iv_back);
        changeView = findViewById(R.id.xlx_voice_tv_change);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        // titleView is assigned twice; this second lookup is the value the field keeps.
        titleView = findViewById(R.id.xlx_voice_tv_title);
        iconView = findViewById(R.id.xlx_voice_iv_icon);
    }

    @Override
    public void setListeners() {
        // The button text is "去领" followed by rewardText, with rewardText passed as the part to
        // color #FFE556.
        TextHighlighter.highlight(confirmView, "去领" + rewardText, rewardText, "#FFE556");

        backView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("keepexperience_taskretain_quit_click");
                // The dialog is dismissed before every ad activity is finished, so it is not left
                // attached to a closing activity.
                dismiss();
                AdActivityManager.Holder.INSTANCE.finishAll();
            }
        });

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
                EventTracker.track("keepexperience_taskretain_download_click");
                if (downloadClickListener != null) {
                    downloadClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so showing the same instance again records another page view.
        EventTracker.track("keepexperience_taskretain_page_view");
    }
}
