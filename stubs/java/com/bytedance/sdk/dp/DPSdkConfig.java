/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: the init settings.
 */
package com.bytedance.sdk.dp;

public class DPSdkConfig {

    public interface InitListener {
        void onInitComplete(boolean success);
    }

    /** The live-room settings (the stand-in has no live rooms). */
    public static class LiveConfig {
    }

    final boolean debug;
    final boolean needInitAppLog;
    final InitListener initListener;

    private DPSdkConfig(Builder b) {
        debug = b.debug;
        needInitAppLog = b.needInitAppLog;
        initListener = b.initListener;
    }

    public static class Builder {
        private boolean debug;
        private boolean needInitAppLog;
        private InitListener initListener;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            needInitAppLog = need;
            return this;
        }

        public Builder initListener(InitListener listener) {
            initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
