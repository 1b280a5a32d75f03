/*
 * Stand-in for the Pangrowth micro game SDK (com.bytedance.pangolin.game), which no registry serves: the signed-in user the games see.
 */
package com.bytedance.pangolin.game.user;

public class UserInfo {
    public String avatarUrl;
    public String nickName;
    public String userId;
    public String sessionId;
    public boolean isLogin;

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", isLogin=" + isLogin + "}";
    }
}
