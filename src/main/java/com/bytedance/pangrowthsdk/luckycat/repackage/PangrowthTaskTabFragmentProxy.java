/*
 * Forwards every IPangrowthTaskTabFragment call to a wrapped ITaskTabFragment and logs each call
 * with whether a target exists. With a null target all notifications are dropped and getFragment
 * returns null, so a caller must handle a missing fragment.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.support.v4.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class PangrowthTaskTabFragmentProxy implements IPangrowthTaskTabFragment {
    private final String logTag = "PangrowthTabFragment";
    /**
     * Set once in the constructor; null is allowed and checked on every call.
     */
    private ITaskTabFragment taskTabFragment;

    public PangrowthTaskTabFragmentProxy(ITaskTabFragment taskTabFragment) {
        this.taskTabFragment = taskTabFragment;
    }

    @Override
    public Fragment getFragment() {
        // The logged boolean is true when a target is present.
        LuckyCatLogger.d(logTag, "getFragment() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            return taskTabFragment.getFragment();
        }
        // With nothing wrapped there is no fragment to show.
        return null;
    }

    @Override
    public void onTabVisible() {
        LuckyCatLogger.d(logTag, "onTabVisible() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            taskTabFragment.onTabVisible();
        }
    }

    @Override
    public void onTabInvisible() {
        LuckyCatLogger.d(logTag, "onTabInvisible() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            taskTabFragment.onTabInvisible();
        }
    }

    @Override
    public void onTabRefresh() {
        LuckyCatLogger.d(logTag, "onTabRefresh() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            taskTabFragment.onTabRefresh();
        }
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        // Logs two flags, target present and callback present; a null callback is still passed on
        // to the target.
        LuckyCatLogger.d(logTag, "setTaskTabCallback() " + (taskTabFragment != null) + " " + (callback != null));
        if (taskTabFragment != null) {
            taskTabFragment.setTaskTabCallback(callback);
        }
    }
}
