/*
 * Placeholder key config: getWeiXinKey logs an error and always returns null.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBKeyConfig;

public class LuckyCatKeyConfig implements ILuckyCatToBKeyConfig {

    @Override
    public String getWeiXinKey() {
        LogUtils.error("ILuckyCat", "getWeiXinKey() null");
        return null;
    }

}
