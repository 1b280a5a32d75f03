/*
 * When the dialog it is attached to is dismissed, for whatever reason, tells the owning landing
 * screen to run showGuideAndReduce.
 */
package com.meltara.speech.listener;

import android.content.DialogInterface;

public class OwnerDismissListener implements DialogInterface.OnDismissListener {

    public final BaseMultipleRewardLandingActivity owner;

    public OwnerDismissListener(BaseMultipleRewardLandingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showGuideAndReduce();
    }
}
