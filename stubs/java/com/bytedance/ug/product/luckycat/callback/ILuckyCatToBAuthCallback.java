/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: told the WeChat sign-in's result (only the type is used).
 */
package com.bytedance.ug.product.luckycat.callback;

public interface ILuckyCatToBAuthCallback {
}
