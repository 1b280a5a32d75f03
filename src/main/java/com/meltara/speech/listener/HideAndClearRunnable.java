package com.meltara.speech.listener;

import android.view.View;

public class HideAndClearRunnable implements Runnable {

    public final LiveRoomActivity owner;

    @Override
    public void run() {
        owner.bufferingLayout.setVisibility(View.VISIBLE);
        owner.pendingRunnable = null;
    }

    public HideAndClearRunnable(LiveRoomActivity owner) {
        this.owner = owner;
    }
}
