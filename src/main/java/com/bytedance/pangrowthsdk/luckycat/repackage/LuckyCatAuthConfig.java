/*
 * Placeholder auth config: authWechat only logs an error and never calls the callback it is given.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAuthConfig;

public class LuckyCatAuthConfig implements ILuckyCatToBAuthConfig {

    @Override
    public void authWechat(ILuckyCatToBAuthCallback iLuckyCatToBAuthCallback) {
        LogUtils.error("ILuckyCat", "authWechat() null");
    }

}
