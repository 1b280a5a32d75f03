/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the signed-in user.
 */
package com.bytedance.ug.product.depend.account.api.model;

public class LoginInfo {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
