/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: sharing through the host.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public interface ILuckyCatToBShareConfig {
    boolean share(Activity activity, ShareInfo shareInfo);
}
