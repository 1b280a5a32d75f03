/* Stand-in for the voice-read ad SDK's LayoutSpec, missing from the shipped sources. */
package com.meltara.speech.model;

import com.meltara.speech.animation.AnimationType;

public class LayoutSpec {
    public int count;
    public int width;
    public int padding;
    public int space;
    public int leftOffset;
    public int topOffset;
    public AnimationType animationType = AnimationType.NONE;
    public Orientation orientation = Orientation.HORIZONTAL;

    public AnimationType getAnimationType() {
        return animationType;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
