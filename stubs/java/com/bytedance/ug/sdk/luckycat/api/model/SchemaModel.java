/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: a LuckyCat page to open.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class SchemaModel {
    private final int pageType;
    private final boolean hideBar;

    private SchemaModel(Builder b) {
        pageType = b.pageType;
        hideBar = b.hideBar;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isHideBar() {
        return hideBar;
    }

    public static class Builder {
        private int pageType;
        private boolean hideBar;

        public Builder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setHideBar(boolean hide) {
            hideBar = hide;
            return this;
        }

        public Builder setHideStatusBar(boolean hide) {
            return this;
        }

        public Builder setNeedEncode(boolean encode) {
            return this;
        }

        public SchemaModel build() {
            return new SchemaModel(this);
        }
    }
}
