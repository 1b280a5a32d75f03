/*
 * Stand-in for the Pangle ad SDK, OPPO flavour (com.bykv.vk.openvk), which no registry serves: what to load.
 */
package com.bykv.vk.openvk;

public class VfSlot {
    final String codeId;
    final String userData;
    final int orientation;

    private VfSlot(Builder b) {
        codeId = b.codeId;
        userData = b.userData;
        orientation = b.orientation;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getUserData() {
        return userData;
    }

    public static class Builder {
        private String codeId;
        private String userData;
        private int orientation;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Pangle's slot keeps this and the accepted size; this stub drops both.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public VfSlot build() {
            return new VfSlot(this);
        }
    }
}
