/*
 * Fans out each red-dot update to every listener that the RedPackageManager singleton holds, in
 * list order.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;

import java.util.List;

import org.json.JSONObject;

public class LuckyCatRedDotConfig implements ILuckyCatToBRedDotConfig {

    @Override
    public void updateRedDot(JSONObject redDotJsonObject) {
        List<ILuckyCatToBRedDotConfig> configs = RedPackageManager.getInstance().getRedDotListeners();
        // A null list means the update is dropped without error.
        if (configs != null) {
            for (ILuckyCatToBRedDotConfig config : configs) {
                // Every listener gets the same JSONObject instance.
                config.updateRedDot(redDotJsonObject);
            }
        }
    }
}
