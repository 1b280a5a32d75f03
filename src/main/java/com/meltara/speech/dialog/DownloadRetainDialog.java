/*
 * Non-cancelable dialog describing an ad, with a download button and an exit button. The
 * constructor inflates the layout and fills the name, content, icon and button labels from
 * SingleAdDetailResult. Confirm may start a download through DownloadController; exit closes the
 * activities tracked by AdActivityManager. onCreate reports a page-view event carrying the adId.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

public class DownloadRetainDialog extends BaseDialog {


    public final SingleAdDetailResult adDetail;
    public ViewGroup rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;
    public ImageView iconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on first show, after the constructor has set adDetail, so adId is
        // available here.
        EventTracker.onEvent("downloadretain_page_view", Collections.singletonMap("adId", adDetail.adId));
    }

    public DownloadRetainDialog(Context context, DownloadController downloadController, SingleAdDetailResult adDetail) {
        super(context, R.style.xlx_voice_dialog);
        this.adDetail = adDetail;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xlx_voice_dialog_download_hint, null);
        setContentView(rootView);

        titleView = rootView.findViewById(R.id.xlx_voice_tv_title);
        contentView = rootView.findViewById(R.id.xlx_voice_tv_content);
        confirmView = rootView.findViewById(R.id.xlx_voice_tv_confirm);
        cancelView = rootView.findViewById(R.id.xlx_voice_tv_cancel);
        iconView = rootView.findViewById(R.id.xlx_voice_detail_ad_icon);

        titleView.setText(adDetail.adName);
        contentView.setText(adDetail.adContent);
        // landingBackShow must be non-null, or the constructor throws before any listener is
        // attached.
        confirmView.setText(adDetail.landingBackShow.downloadText);

        // This uses the constructor's context parameter rather than getContext().
        ImageLoader.getInstance().loadImage(context, adDetail.iconUrl, iconView);

        confirmView.setOnClickListener(v -> onConfirmClick(adDetail, downloadController, v));

        cancelView.setText(adDetail.landingBackShow.exitText);
        cancelView.setOnClickListener(v -> onExitClick(adDetail, v));
    }

    /**
     * A downloadMethod of "1" skips startDownload; any other value starts the download, tagged
     * with the downloadretain_download_click event name. Either way the dialog is dismissed. A
     * null downloadMethod throws on equals.
     */
    private void onConfirmClick(SingleAdDetailResult adDetail, DownloadController downloadController, View v) {
        if (!adDetail.downloadMethod.equals("1")) {
            downloadController.startDownload(adDetail,"downloadretain_download_click");
        }
        dismiss();
    }

    /**
     * Logs the quit event with the adId, dismisses the dialog, then asks AdActivityManager to
     * finish its activities.
     */
    private void onExitClick(SingleAdDetailResult adDetail, View v) {
        EventTracker.onEvent("downloadretain_quit_click", Collections.singletonMap("adId",adDetail.adId));
        dismiss();
        AdActivityManager.Holder.INSTANCE.finishAllActivity();
    }
}
