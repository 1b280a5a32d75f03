/*
 * When the reward dialog closes, calls onResume on the LingQuanActivity reached through the done
 * callback's parent, so the activity's resume logic runs again.
 */
package com.lorneria.ddjb.view.activity;

import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanDianVideoRewardCall extends DeiFenUtils.DeiFenCall {
    final LingQuanDianVideoDoneCallBack parent;

    LingQuanDianVideoRewardCall(LingQuanDianVideoDoneCallBack outer) {
        parent = outer;
    }

    @Override
    public void onClose() {
        parent.parent.activity.onResume();
    }
}
