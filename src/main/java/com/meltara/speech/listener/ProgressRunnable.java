/*
 * Task that scrolls the owning landing screen to its maximum scroll offset and then applies its
 * scroll transition at the full value of 1.
 */
package com.meltara.speech.listener;

public class ProgressRunnable implements Runnable {
    public final BaseMultipleRewardLandingActivity owner;

    public ProgressRunnable(BaseMultipleRewardLandingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BaseMultipleRewardLandingActivity owner = this.owner;
        owner.scrollContent(owner.getMaxScrollY());
        this.owner.applyScrollTransition(1F);
    }
}
