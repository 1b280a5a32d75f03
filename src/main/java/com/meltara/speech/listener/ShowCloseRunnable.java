package com.meltara.speech.listener;

public class ShowCloseRunnable implements Runnable {

    public final LiveRoomActivity owner;

    @Override
    public void run() {
        owner.pollComments();
    }

    public ShowCloseRunnable(LiveRoomActivity owner) {
        this.owner = owner;
    }
}
