package com.lorneria.ddjb.view.activity;

import com.lorneria.ddjb.view.dialog.DeiFenUtils;

class LingQuanActivity$11$1$1 extends DeiFenUtils.DeiFenCall {
    final LingQuanActivity$11$1 parent;

    LingQuanActivity$11$1$1(LingQuanActivity$11$1 outer) {
        parent = outer;
    }

    @Override
    public void onClose() {
        parent.parent.activity.onResume();
    }
}
