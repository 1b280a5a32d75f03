/*
 * Closing the reward dialog after an ad reward follows two parent links back to the activity and
 * runs its onResume again.
 */
package com.lorneria.ddjb.view.activity;

import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanActivity$5$1$1 extends DeiFenUtils.DeiFenCall {
    final LingQuanActivity$5$1 parent;

    LingQuanActivity$5$1$1(LingQuanActivity$5$1 lingQuanActivity$5$1) {
        parent = lingQuanActivity$5$1;
    }

    @Override
    public void onClose() {
        parent.parent.activity.onResume();
    }
}
