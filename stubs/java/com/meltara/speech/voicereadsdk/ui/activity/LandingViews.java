/* Stand-in helper of the voice-read ad SDK's landing pages (their views as one layout). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** The landing pages' common views: the ad, its download button and the close button that ends the ad. */
public class LandingViews {
    public static void bind(Activity activity, SingleAdDetailResult adDetail, OverPageResult overPageResult) {
        ((TextView) activity.findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) activity.findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        ImageLoader.getInstance().loadImage(activity, adDetail.iconUrl, activity.findViewById(R.id.xlx_voice_iv_ad_icon));
        TextView button = activity.findViewById(R.id.xlx_voice_tv_download);
        button.setText(overPageResult != null && overPageResult.getAppButton() != null ? overPageResult.getAppButton() : "立即下载");
        button.setOnClickListener(v -> DownloadController.create(activity, adDetail.adId, adDetail.logId, adDetail.packageName).start(adDetail, true));
        activity.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdActivityManager.Holder.INSTANCE.finishAll());
    }
}
