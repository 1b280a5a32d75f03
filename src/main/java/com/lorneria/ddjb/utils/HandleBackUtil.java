package com.lorneria.ddjb.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorneria.ddjb.view.custom.FramentOnBackPressed;

import java.util.List;

/**
 * 返回键交给当前可见、实现了 FramentOnBackPressed 的 Fragment 处理
 */
public class HandleBackUtil {

    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment instanceof FramentOnBackPressed
                    && ((FramentOnBackPressed) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
