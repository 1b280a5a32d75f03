/*
 * List adapter for the app permission page; each item is cast to AppPermission, and its name and
 * description go into two text views through chained setText2 calls.
 */
package com.meltara.speech.listener;

import com.meltara.speech.phrase.ItemListAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionAdapter extends ItemListAdapter {

    @Override
    public void bindItem(BaseViewHolder viewHolder, Object item) {
        // An item of any other type throws ClassCastException here.
        AppPermission appPermission = (AppPermission) item;

        viewHolder
                .setText2(R.id.xlx_voice_tv_permission_name, appPermission.name)
                .setText2(R.id.xlx_voice_tv_permission_introduce, appPermission.desc);

    }

    public AppPermissionAdapter(SpeechVoiceAppPermissionActivity activity, int layoutId) {
        super(layoutId);
    }
}
