/* Stand-in for the voice-read ad SDK's AnimationType, missing from the shipped sources. */
package com.meltara.speech.animation;

public enum AnimationType {
    NONE, DROP
}
