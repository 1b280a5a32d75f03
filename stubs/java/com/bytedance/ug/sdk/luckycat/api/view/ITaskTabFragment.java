/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the task tab a host shows.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface ITaskTabFragment {
    Fragment getFragment();

    void onTabVisible();

    void onTabInvisible();

    void onTabRefresh();

    void setTaskTabCallback(ITaskTabCallback callback);
}
