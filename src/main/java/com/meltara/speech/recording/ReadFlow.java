/*
 * Hooks notified when the slogan read starts and when it completes.
 */
package com.meltara.speech.recording;

import com.meltara.speech.chain.Step;

public interface ReadFlow {
    void onReadStart();
    void onReadResult(Step.Next result);
}
