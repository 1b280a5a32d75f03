/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the task tab the host shows.
 */
package com.bytedance.pangrowthsdk.luckycat.api;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface IPangrowthTaskTabFragment {
    Fragment getFragment();

    void onTabVisible();

    void onTabInvisible();

    void onTabRefresh();

    void setTaskTabCallback(ITaskTabCallback callback);
}
