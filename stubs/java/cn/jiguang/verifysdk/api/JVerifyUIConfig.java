/*
 * Stand-in for Jiguang's auth-page UI config (see JVerificationInterface): the auth page (CtLoginActivity) is drawn
 * with the login button's place and size, the privacy box's state and text, and the app's custom views; the other
 * settings are looks and are accepted and not kept.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    /** One of the app's own views on the auth page; a finishing view closes the page when clicked. */
    public static class CustomView {
        public final View view;
        public final boolean finish;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finish, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finish = finish;
            this.callback = callback;
        }
    }

    public boolean privacyState;
    public int logBtnOffsetY = 250;
    public int logBtnWidth = 300;
    public int logBtnHeight = 45;
    public List<PrivacyBean> privacy = new ArrayList<>();
    public final List<CustomView> customViews = new ArrayList<>();

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        /**
         * These look setters keep nothing in this stub; in Jiguang's SDK each one changes that
         * part of the auth page.
         */
        public Builder setLogoImgPath(String value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setStatusBarColorWithNav(boolean value) { return this; }
        public Builder setStatusBarDarkMode(boolean value) { return this; }
        public Builder setNavColor(int value) { return this; }
        public Builder setNavText(String value) { return this; }
        public Builder setNavReturnImgPath(String value) { return this; }
        public Builder setAuthBGImgPath(String value) { return this; }
        public Builder setNavReturnBtnOffsetX(int value) { return this; }
        public Builder setNavReturnBtnWidth(int value) { return this; }
        public Builder setNavReturnBtnHeight(int value) { return this; }
        public Builder setLogBtnText(String value) { return this; }
        public Builder setLogBtnImgPath(String value) { return this; }
        public Builder setLogBtnWidth(int value) { config.logBtnWidth = value; return this; }
        public Builder setLogBtnHeight(int value) { config.logBtnHeight = value; return this; }
        public Builder setLogBtnOffsetY(int value) { config.logBtnOffsetY = value; return this; }
        public Builder setAppPrivacyColor(int color1, int color2) { return this; }
        public Builder setPrivacyUnderlineText(boolean value) { return this; }
        public Builder setUncheckedImgPath(String value) { return this; }
        public Builder setCheckedImgPath(String value) { return this; }
        public Builder setPrivacyState(boolean value) { config.privacyState = value; return this; }
        public Builder setPrivacyTextSize(int value) { return this; }
        public Builder setPrivacyCheckboxSize(int value) { return this; }
        public Builder setPrivacyTopOffsetY(int value) { return this; }
        public Builder setPrivacyOffsetX(int value) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { config.privacy = list; return this; }
        public Builder setPrivacyNavColor(int value) { return this; }
        public Builder setPrivacyNavTitleTextColor(int value) { return this; }
        public Builder setPrivacyNavTitleTextSize(int value) { return this; }
        public Builder setPrivacyNavReturnBtn(View view) { return this; }
        public Builder setPrivacyStatusBarColorWithNav(boolean value) { return this; }
        public Builder setPrivacyStatusBarDarkMode(boolean value) { return this; }
        public Builder setPrivacyNavTitleTextBold(boolean value) { return this; }
        public Builder setNumberColor(int value) { return this; }
        public Builder setNumberSize(int value) { return this; }
        public Builder setNumberTextBold(boolean value) { return this; }
        public Builder setNumFieldOffsetY(int value) { return this; }
        public Builder setSloganTextColor(int value) { return this; }
        public Builder setSloganTextSize(int value) { return this; }
        public Builder setSloganOffsetY(int value) { return this; }
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }
        public JVerifyUIConfig build() { return config; }
    }
}
