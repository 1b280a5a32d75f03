/*
 * Base for the voice ad pages. onCreate reads the ad detail, over-page, page config and
 * retry-install data from the launching intent, sets the subclass layout and then runs the
 * subclass init hooks in a fixed order. Page config and retry-install data that the intent lacks
 * are fetched over the network, and their callbacks write the results back into the public fields.
 * The StepChain in voiceTimer gets the page config in its state and is paused, resumed and
 * cancelled with the activity lifecycle. Microphone permission results are tracked as an event and
 * reported to the server.
 */
package com.meltara.speech.listener;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.request.OverPageApi;
import com.meltara.speech.util.PermissionDialogHelper;
import com.meltara.speech.util.PermissionUtils;
import com.meltara.speech.util.RetryInstallHelper;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.HashMap;

public abstract class BaseVoiceActivity extends BaseSpeechActivity implements PageContract {

    /**
     * Must be present in the intent under "data", because onCreate dereferences it without a null
     * check.
     */
    public SingleAdDetailResult adDetail;
    /**
     * The next three fields may be null when the launching intent lacks them: PageConfigCallback
     * and RetryInstallCallback fill the last two later, and fetchOverPage fills this one.
     */
    public OverPageResult overPageResult;
    public PageConfig pageConfig;
    public RetryInstallResult retryInstallResult;
    /**
     * PageConfigCallback copies the page config into this chain's state, and the lifecycle methods
     * below pause, resume and cancel it.
     */
    public StepChain voiceTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These extra keys must match the ones the launching code uses, or the fields stay null.
        adDetail = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        retryInstallResult = getIntent().getParcelableExtra("EXTRA_RETRY_INSTALL");

        // The layout is set before the init hooks so that subclasses can look up their views in
        // them.
        setContentView(getLayoutId());

        // When readFirstSloganForce is false, the page counts as shown at once: auto-size is
        // stopped and the app's VoiceAdListener, if one is set, gets onAdShow.
        if (!adDetail.readFirstSloganForce) {
            AutoSizeCanceler.stop(this);
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }


        // Created before the page config branch, so that both this method and PageConfigCallback
        // have a state to write into.
        voiceTimer = new StepChain();
        if (pageConfig == null) {
            // The request runs asynchronously, so the init hooks below may run while pageConfig is
            // still null.
            ApiClient.InstanceHolder.INSTANCE.service.pageConfig(RequestParams.buildParams(null)).enqueue(new PageConfigCallback(this));
        } else {
            voiceTimer.state.pageConfig = pageConfig;
        }


        // The subclass hooks run in this order: data, ad view, views, listeners, and then
        // initExtras, whose default does nothing.
        initData();
        initAdView();
        initViews();
        initListeners();
        initExtras();

        // Runs after the init hooks so the prompt can attach to the finished content view. Data
        // from the intent and fetched data both go through handleRetryInstall.
        if (retryInstallResult == null) {
            ApiClient.InstanceHolder.INSTANCE.service.installAgain(RequestParams.buildParams(null)).enqueue(new RetryInstallCallback(this));
        } else {
            handleRetryInstall(retryInstallResult);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the microphone request; the code rechecks the live permission instead
        // of reading grantResults.
        if (requestCode == 1) {
            boolean granted = PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
            HashMap<String, Object> argr = new HashMap<>();
            // The two encodings are opposite. When access is granted, the event sends issuccess 0
            // and the server call sends status 1; when it is denied, they send 1 and 0.
            argr.put("issuccess", granted ? 0 : 1);
            EventTracker.track("voice_auth_click", argr);

            ApiClient api = ApiClient.InstanceHolder.INSTANCE;
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", granted ? 1 : 0);
            api.service.allowMicStatus(RequestParams.buildParams(map)).enqueue(new SimpleApiCallback<Object>());

            // The settings guide appears only when access is still denied and the system will not
            // show a rationale. The length check keeps permissions[0] from being read on an empty
            // array.
            if (!PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) && permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                PermissionDialogHelper.showSettingsGuide(this);
            }
        }
    }

    public void handleRetryInstall(RetryInstallResult result) {
        // readFirst 为 1 时只在第一页提示；否则按 promptTiming 决定在第一页或之后的页面提示
        if (TextUtils.isEmpty(result.getPackageName())) {
            // An empty package name means there is nothing to prompt for.
            return;
        }

        View contentView = findViewById(android.R.id.content);
        // Traces: with readFirst 0 and promptTiming 1, only page count 1 prompts. With
        // promptTiming 2, page count 1 does not prompt and page count 2 does. A page count of 0
        // never prompts.
        if (adDetail.readFirst == 1) {
            if (getPageCount() == 1) {
                RetryInstallHelper.showPrompt(this, result, contentView);
            }
        } else {
            if (result.getPromptTiming() == 1 && getPageCount() == 1) {
                RetryInstallHelper.showPrompt(this, result, contentView);
            } else if (result.getPromptTiming() != 1 && getPageCount() > 1) {
                RetryInstallHelper.showPrompt(this, result, contentView);
            }
        }
    }

    /**
     * Returns 0 when the intent carries no page count.
     */
    public int getPageCount() {
        return getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0);
    }


    /** The landing page after this page needs the ad's over page: fetched here when the page before had none yet. */
    public void fetchOverPage() {
        // The fetch is skipped when a result is already set. The field is assigned only on
        // success, so a failed request leaves it null.
        if (overPageResult == null) {
            new OverPageApi().fetchOverPage(adDetail.logId, new SimpleApiCallback<OverPageResult>() {
                @Override
                public void onSuccess(OverPageResult data) {
                    overPageResult = data;
                }
            });
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public void initExtras() {
    }

    public abstract void initAdView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the chain was created.
        if (voiceTimer != null) {
            voiceTimer.cancelChain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceTimer != null) {
            voiceTimer.pauseChain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (voiceTimer != null) {
            voiceTimer.resumeChain();
        }
    }
}
