/*
 * Stand-in for the Pangrowth SDK (com.bytedance.pangrowthsdk), which no registry serves: the host's signed-in user.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public class PangrowthAccount {
    private final long userId;
    private final String sessionId;
    private final boolean login;

    public PangrowthAccount(long userId, String sessionId, boolean login) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.login = login;
    }

    public long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isLogin() {
        return login;
    }

    @Override
    public String toString() {
        return "PangrowthAccount{userId=" + userId + ", login=" + login + "}";
    }
}
