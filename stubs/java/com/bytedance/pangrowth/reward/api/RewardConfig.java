/*
 * Stand-in for the Pangrowth reward SDK (com.bytedance.pangrowth), which no registry serves: the host's settings for init.
 */
package com.bytedance.pangrowth.reward.api;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;

public class RewardConfig {
    private final String appId;
    private final boolean debug;
    private final VideoConfig videoConfig;
    private final RedConfig redConfig;
    private final GameConfig gameConfig;
    private final AbsExcitingAdEventCallback adVideoEventCallback;
    private final boolean initDpSDK;
    private final boolean initMicroGame;
    private final String mockSessionId;

    private RewardConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        videoConfig = b.videoConfig;
        redConfig = b.redConfig != null ? b.redConfig : new RedConfig.Builder().build();
        gameConfig = b.gameConfig;
        adVideoEventCallback = b.adVideoEventCallback;
        initDpSDK = b.initDpSDK;
        initMicroGame = b.initMicroGame;
        mockSessionId = b.mockSessionId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public RedConfig getRedConfig() {
        return redConfig;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public AbsExcitingAdEventCallback getAdVideoEventCallback() {
        return adVideoEventCallback;
    }

    public boolean isInitDpSDK() {
        return initDpSDK;
    }

    public boolean isInitMicroGame() {
        return initMicroGame;
    }

    public String getMockSessionId() {
        return mockSessionId;
    }

    @Override
    public String toString() {
        return "RewardConfig{appId=" + appId + ", debug=" + debug + ", initDpSDK=" + initDpSDK
                + ", initMicroGame=" + initMicroGame + "}";
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private VideoConfig videoConfig;
        private RedConfig redConfig;
        private GameConfig gameConfig;
        private AbsExcitingAdEventCallback adVideoEventCallback;
        private boolean initDpSDK;
        private boolean initMicroGame;
        private String mockSessionId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder videoConfig(VideoConfig config) {
            videoConfig = config;
            return this;
        }

        public Builder redConfig(RedConfig config) {
            redConfig = config;
            return this;
        }

        public Builder gameConfig(GameConfig config) {
            gameConfig = config;
            return this;
        }

        public Builder adVideoEventCallback(AbsExcitingAdEventCallback callback) {
            adVideoEventCallback = callback;
            return this;
        }

        public Builder initDpSDK(boolean init) {
            initDpSDK = init;
            return this;
        }

        public Builder initMicroGame(boolean init) {
            initMicroGame = init;
            return this;
        }

        public Builder mockSessionId(String id) {
            mockSessionId = id;
            return this;
        }

        public RewardConfig build() {
            return new RewardConfig(this);
        }
    }
}
