/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the micro game SDK's settings (the ones not set keep their defaults).
 */
package com.bytedance.pangrowth.reward.api;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

public class GameConfig {
    AbsLoginService gameLoginService;
    String excitingVideoId;
    boolean hideFeedbackMenu;
    Object gameProvider;
    boolean hideShareMenu;
    int expressViewAcceptedWidth = 300;
    int expressViewAcceptedHeight = 450;
    int imageAcceptedWith = 640;
    int imageAcceptedHeight = 320;
    String siteId;
    String channel = "release";
    String hostAppName;
    int versionCode;
    String versionName;
    String fileProviderAuthority;

    public GameConfig(AbsLoginService gameLoginService, String excitingVideoId, String siteId, String hostAppName,
                      int versionCode, String versionName, String fileProviderAuthority) {
        this.gameLoginService = gameLoginService;
        this.excitingVideoId = excitingVideoId;
        this.siteId = siteId;
        this.hostAppName = hostAppName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public AbsLoginService getGameLoginService() {
        return gameLoginService;
    }

    public String getExcitingVideoId() {
        return excitingVideoId;
    }

    public boolean isHideFeedbackMenu() {
        return hideFeedbackMenu;
    }

    public Object getGameProvider() {
        return gameProvider;
    }

    public boolean isHideShareMenu() {
        return hideShareMenu;
    }

    public int getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public int getImageAcceptedWith() {
        return imageAcceptedWith;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getChannel() {
        return channel;
    }

    public String getHostAppName() {
        return hostAppName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }
}
