/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: how the user signs in.
 */
package com.bytedance.ug.product.depend.account.api.model;

public enum LoginType {
    MOBILE, WEIXIN
}
