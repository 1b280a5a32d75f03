/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: told the task red dot's state.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import org.json.JSONObject;

public interface ILuckyCatToBRedDotConfig {
    void updateRedDot(JSONObject redDot);
}
