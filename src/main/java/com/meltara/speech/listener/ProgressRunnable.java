package com.meltara.speech.listener;

public class ProgressRunnable implements Runnable {
    public final MultipleRewardActivity owner;

    public ProgressRunnable(MultipleRewardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MultipleRewardActivity owner = this.owner;
        owner.scrollContent(owner.getMaxScrollY());
        this.owner.applyScrollTransition(1F);
    }
}
