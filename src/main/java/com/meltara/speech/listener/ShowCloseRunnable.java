/*
 * Posted task that calls pollComments on the live video activity when it runs.
 */
package com.meltara.speech.listener;

public class ShowCloseRunnable implements Runnable {

    public final LiveVideoBaseActivity owner;

    @Override
    public void run() {
        owner.pollComments();
    }

    public ShowCloseRunnable(LiveVideoBaseActivity owner) {
        this.owner = owner;
    }
}
