/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: WeChat sign-in through the host.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;

public interface ILuckyCatToBAuthConfig {
    void authWechat(ILuckyCatToBAuthCallback callback);
}
