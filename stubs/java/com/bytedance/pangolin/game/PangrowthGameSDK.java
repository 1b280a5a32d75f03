/*
 * Stand-in for the Pangrowth micro game SDK (com.bytedance.pangolin.game), which no registry serves: keeps its settings and the user (logged).
 */
package com.bytedance.pangolin.game;

import android.app.Application;
import android.util.Log;

import com.bytedance.pangolin.game.user.UserInfo;

public final class PangrowthGameSDK {
    private static PangrowthGameConfig config;
    private static UserInfo user;

    private PangrowthGameSDK() {
    }

    public static void init(Application application, PangrowthGameConfig gameConfig) {
        config = gameConfig;
        Log.i("PangrowthGameSDK", "init appId " + gameConfig.appId + ", site " + gameConfig.siteId);
    }

    public static void updateUserInfo(UserInfo userInfo) {
        user = userInfo;
        Log.i("PangrowthGameSDK", "user " + userInfo);
    }

    public static UserInfo getUserInfo() {
        return user;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
