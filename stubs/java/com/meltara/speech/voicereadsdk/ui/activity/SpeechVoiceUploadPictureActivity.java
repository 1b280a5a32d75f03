/* Stand-in for the voice-read ad SDK's page SpeechVoiceUploadPictureActivity, missing from the shipped sources: the
 * screenshot task: a guide, then the user picks and uploads a screenshot of the task done. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.dialog.ScreenshotSubmitDialog;
import com.meltara.speech.listener.UploadPictureCallback;
import com.meltara.speech.listener.UploadPlayListener;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SpeechVoiceUploadPictureActivity extends BaseSpeechActivity {
    public static final int PICK_PICTURE = 10;

    public IAdData adData;
    public ExperienceAdvertPageInfo taskInfo;
    public IAudioStrategy audioPlayer;
    public TextView guideTextView;
    public View stepOneView;
    public View stepTwoView;
    public View stepTwoGuideView;
    public ImageView pictureView;
    public String picturePath;
    public Uri pictureUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_upload_picture);
        adData = getIntent().getParcelableExtra("data");
        taskInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        if (taskInfo == null) {
            taskInfo = new ExperienceAdvertPageInfo();
        }
        audioPlayer = AudioPlayManager.getAudioStrategy();
        audioPlayer.init(this);
        guideTextView = findViewById(R.id.xlx_voice_tv_guide_tip);
        stepOneView = findViewById(R.id.xlx_voice_tv_step1);
        stepTwoView = findViewById(R.id.xlx_voice_tv_step2);
        stepTwoGuideView = findViewById(R.id.xlx_voice_iv_gesture);
        pictureView = findViewById(R.id.xlx_voice_iv_picture);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.xlx_voice_tv_choose).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PICTURE);
        });
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> upload());
        showUploadGuide(true);
    }

    /** The two-step guide: its voice, then the upload page. */
    public void showUploadGuide(boolean first) {
        stepOneView.setVisibility(View.VISIBLE);
        audioPlayer.setAudioListener(new UploadPlayListener(this));
        audioPlayer.play(taskInfo.getVoiceUrl());
    }

    public void finishGuide() {
        audioPlayer.setAudioListener(null);
        stepTwoGuideView.setVisibility(View.GONE);
        guideTextView.setVisibility(View.GONE);
    }

    public void refreshUploadView() {
        if (pictureUri == null) {
            pictureView.setImageDrawable(null);
        } else {
            pictureView.setImageURI(pictureUri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null) {
            pictureUri = data.getData();
            picturePath = pictureUri == null ? null : pictureUri.toString();
            refreshUploadView();
        }
    }

    /** Sends the screenshot (/v1/ad/task-success-check); a refused one shows why. */
    public void upload() {
        if (pictureUri == null) {
            ToastUtils.show("请先选择截图");
            return;
        }
        byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(pictureUri)) {
            bytes = in == null ? new byte[0] : in.readAllBytes();
        } catch (Exception e) {
            bytes = new byte[0];
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("logId", adData.getLogId())
                .addFormDataPart("file", "screenshot.png", RequestBody.create(MediaType.parse("image/png"), bytes))
                .build();
        ScreenshotSubmitDialog submitting = new ScreenshotSubmitDialog(this);
        submitting.show();
        ApiClient.Holder.INSTANCE.apiService.verifyScreenshotTask(body).enqueue(new ApiCallback<ScreenshotVerify>() {
            @Override
            public void onSuccess(ScreenshotVerify data) {
                submitting.dismiss();
                VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
                if (listener != null) {
                    listener.onRewardVerify(adData.getLogId(), adData instanceof SingleAdDetailResult ? ((SingleAdDetailResult) adData).icpmOne : 0, 2, true);
                }
                AdActivityManager.Holder.INSTANCE.finishAll();
            }

            @Override
            public void onError(ApiException e) {
                submitting.dismiss();
                ScreenshotFailDialog dialog = new ScreenshotFailDialog(SpeechVoiceUploadPictureActivity.this, null, true);
                dialog.callback = new UploadPictureCallback(SpeechVoiceUploadPictureActivity.this);
                dialog.tipsOneView.setText(e.message);
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release(this);
    }
}
