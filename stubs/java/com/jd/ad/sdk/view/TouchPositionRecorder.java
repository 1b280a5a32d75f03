/* Stand-in for the JD ad SDK's touch record: where the last touch went down and up (-999 = none), for click URL macros. */
package com.jd.ad.sdk.view;

public class TouchPositionRecorder {
    public static final int NONE = -999;

    public int downX = NONE;
    public int downY = NONE;
    public int upX = NONE;
    public int upY = NONE;
}
