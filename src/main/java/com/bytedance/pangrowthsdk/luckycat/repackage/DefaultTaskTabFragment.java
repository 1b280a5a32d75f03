/*
 * Placeholder task tab that hands out a new DefaultFragment on each getFragment call and ignores
 * visibility, refresh and callback notifications.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.support.v4.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.impl.fragment.DefaultFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public class DefaultTaskTabFragment implements IPangrowthTaskTabFragment {
    @Override
    public Fragment getFragment() {
        // A new instance is created on each call, so a caller should keep the one it attaches.
        return new DefaultFragment();
    }

    @Override
    public void onTabVisible() {

    }

    @Override
    public void onTabInvisible() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {

    }
}
