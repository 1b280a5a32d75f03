/* Stand-in for the voice-read ad SDK's Orientation, missing from the shipped sources. */
package com.meltara.speech.model;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
