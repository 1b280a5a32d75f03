/*
 * Closing the trial reward dialog follows four parent links back to the activity and runs its
 * onResume again.
 */
package com.lorneria.ddjb.view.activity;

import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanActivity$16$1$1$1$1 extends DeiFenUtils.DeiFenCall {
    final LingQuanActivity$16$1$1$1 parent;

    LingQuanActivity$16$1$1$1$1(LingQuanActivity$16$1$1$1 lingQuanActivity$16$1$1$1) {
        parent = lingQuanActivity$16$1$1$1;
    }

    @Override
    public void onClose() {
        parent.parent.parent.parent.activity.onResume();
    }
}
