package com.meltara.speech.listener;

import android.content.DialogInterface;

public class OwnerDismissListener implements DialogInterface.OnDismissListener {

    public final MultipleRewardActivity owner;

    public OwnerDismissListener(MultipleRewardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showGuideAndReduce();
    }
}
