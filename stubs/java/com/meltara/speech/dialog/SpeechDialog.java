/* Stand-in for the voice-read ad SDK's SpeechDialog, missing from the shipped sources. */
package com.meltara.speech.dialog;

public class SpeechDialog {
    /** What a slogan-reading page is told by its dialogs (nothing yet). */
    public interface Callback {
    }
}
