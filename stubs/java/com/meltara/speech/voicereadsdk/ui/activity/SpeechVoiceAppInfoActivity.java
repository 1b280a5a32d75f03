/* Stand-in for the voice-read ad SDK's page SpeechVoiceAppInfoActivity, missing from the shipped sources: the
 * app information landing page (the app's name, version, developer, permissions and its download). */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.listener.AppInfoPageController;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechVoiceAppInfoActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;
    public AppInfoPageController controller;

    public static void start(Activity activity, SingleAdDetailResult adDetail, boolean fromBack) {
        Intent intent = new Intent(activity, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("data", adDetail);
        intent.putExtra("from_back", fromBack);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        adDetail = getIntent().getParcelableExtra("data");
        AdvertAppInfo info = adDetail.advertAppInfo;
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(info.appName != null ? info.appName : adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(String.format("版本 %s  开发者 %s", info.appVersion, info.developer));
        ImageLoader.getInstance().loadImage(this, adDetail.iconUrl, findViewById(R.id.xlx_voice_iv_ad_icon));
        findViewById(R.id.xlx_voice_tv_permission).setOnClickListener(v -> {
            Intent intent = new Intent(this, SpeechVoiceAppPermissionActivity.class);
            intent.putExtra("data", adDetail);
            startActivity(intent);
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdActivityManager.Holder.INSTANCE.finishAll());
        controller = new AppInfoPageController(this,
                DownloadController.create(this, adDetail.adId, adDetail.logId, adDetail.packageName),
                findViewById(R.id.xlx_voice_pb_download), findViewById(R.id.xlx_voice_tv_download), adDetail);
    }

    @Override
    public void onBackPressed() {
        AdActivityManager.Holder.INSTANCE.finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.downloadController.removeListener(controller);
    }
}
