/* Stand-in for the voice-read ad SDK's page SpeechVoiceAppPermissionActivity, missing from the shipped sources: the
 * app's permission list, with its download. */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meltara.speech.listener.AppPermissionAdapter;
import com.meltara.speech.listener.AppPermissionBackClick;
import com.meltara.speech.listener.AppPermissionConfirmClick;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.ArrayList;

public class SpeechVoiceAppPermissionActivity extends BaseSpeechActivity {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        adDetail = getIntent().getParcelableExtra("data");
        RecyclerView list = findViewById(R.id.xlx_voice_rv_permission);
        list.setLayoutManager(new LinearLayoutManager(this));
        AppPermissionAdapter adapter = new AppPermissionAdapter(this, R.layout.xlx_voice_item_app_permission);
        adapter.setItems(new ArrayList<>(adDetail.advertAppInfo.permissionList));
        list.setAdapter(adapter);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new AppPermissionBackClick(this));
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new AppPermissionConfirmClick(this));
    }
}
