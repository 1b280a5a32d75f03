/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: one item of a content
 * feed, as NativeCPUManager hands it out; handleClick opens its landing page (AppActivity).
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    /** "news" or "video". */
    String getType();

    String getTitle();

    String getAuthor();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();

    /** Length of a video in seconds, 0 for news. */
    int getDuration();

    void handleClick(View view);
}
