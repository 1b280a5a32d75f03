/*
 * Shows a "keep claiming the reward" retention dialog with the ad's icon, its name, an HTML title
 * and the reward text. The constructor stores its arguments and then runs initViews, which binds
 * views and wires clicks, and setListeners, which fills in text and loads the icon. The fields
 * must be set before these two calls because both read them. The confirm button forwards to the
 * inherited downloadClickListener. The close button finishes every activity tracked by
 * AdActivityManager. The taskRetain flag picks which family of tracking event names is sent.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

public class ContinueRewardDialog extends BaseTipDialog {
    public XzVoiceRoundImageView adIconView;
    public TextView adNameView;
    public TextView confirmView;
    public TextView giveUpView;
    public TextView rewardView;
    public TextView titleView;
    public TextView closeView;
    public TextView dialogTitleView;

    /**
     * The icon URL is loaded into adIconView by setListeners; adName is shown as text.
     */
    public String iconUrl, adName;

    public Context context;

    public String rewardText2;
    public String titleHtml;
    /**
     * When true, events use the plain "taskretain_" names; when false, they use the
     * "keepexperience_taskretain_" names. It is read at click time and in onStart, so changing it
     * after construction still affects later events.
     */
    public boolean taskRetain = true;

    public ContinueRewardDialog(Context context, String adName, String iconUrl, String titleHtml, String rewardText) {
        super(context,rewardText);
        this.iconUrl = iconUrl;
        this.adName = adName;
        this.context = context;
        this.rewardText2 = rewardText;
        this.titleHtml = titleHtml;

        // Both calls depend on the fields assigned just above. setListeners also needs the views
        // that initViews binds, so this order must be kept.
        initViews();
        setListeners();
    }

    @Override
    public void init() {}

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_multiple_reward_mission_continue;
    }

    @Override
    public void initViews() {
        // Clears the root layout's own background, so only the window and child views draw the
        // dialog.
        findViewById(R.id.root_layout).setBackground(null);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        adNameView = findViewById(R.id.xlx_vice_tv_ad_name);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        giveUpView = findViewById(R.id.xlx_voice_tv_give_up);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing is
        // turned back on in the next line.
        giveUpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        giveUpView.getPaint().setAntiAlias(true);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        closeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        closeView.getPaint().setAntiAlias(true);
        findViewById(R.id.xlx_voice_divider_line);
        dialogTitleView = findViewById(R.id.xz_voice_dialog_title);
        ((ImageView) findViewById(R.id.xlx_voice_iv_back)).setVisibility(View.INVISIBLE);

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The click is tracked before the dialog closes and control passes to
                // downloadClickListener; the listener is optional.
                EventTracker.track(taskRetain ? "taskretain_download_click" : "keepexperience_taskretain_download_click");
                dismiss();
                if (downloadClickListener != null) {
                    downloadClickListener.onClick(v);
                }
            }
        });

        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The dialog is dismissed first, then the quit is tracked, then every tracked ad
                // activity is finished, which ends the flow.
                dismiss();
                EventTracker.track(taskRetain ? "taskretain_quit_click" : "keepexperience_taskretain_quit_click");
                AdActivityManager.Holder.INSTANCE.finishAll();
            }
        });
    }

    @Override
    public void setListeners() {
        dialogTitleView.setText("温馨提醒");
        titleView.setText(Html.fromHtml(titleHtml));
        confirmView.setText("我要继续领奖");
        rewardView.setText(rewardText2);
        // Concatenating with an empty string makes a null adName show as the text "null" instead
        // of failing.
        adNameView.setText("" + adName);
        closeView.setText("坚持退出");

        // The image load is started here and may finish after the dialog is already visible.
        ImageLoader.getInstance().loadImage(context, iconUrl, adIconView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page-view event is sent each time the dialog starts, so it fires again if the dialog
        // is shown a second time.
        EventTracker.track(taskRetain ? "taskretain_page_view" : "keepexperience_taskretain_page_view");
    }

    /**
     * The width is changed only after super.show(), when the window is attached. Any failure, such
     * as showing over a finishing activity, is swallowed, and the dialog is then simply not shown.
     */
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams params =
                    getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(
                    params);
        } catch (Throwable t) {
        }
    }
}
