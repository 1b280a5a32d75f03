/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host's WeChat key.
 */
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBKeyConfig {
    String getWeiXinKey();
}
