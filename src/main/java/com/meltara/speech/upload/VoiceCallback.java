/*
 * Events a recording reports: an end, or a timeout or error with a type code.
 */
package com.meltara.speech.upload;

public interface VoiceCallback {
    void onRecordEnd();

    void onRecordTimeout(int type);

    void onRecordError(int type);
}
