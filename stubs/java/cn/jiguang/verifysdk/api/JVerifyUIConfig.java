/*
 * Stand-in for Jiguang's auth-page UI config (see JVerificationInterface): no auth page is drawn, so the settings
 * are accepted and not kept.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.List;

public class JVerifyUIConfig {
    public static class Builder {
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
        public Builder setLogBtnWidth(int value) { return this; }
        public Builder setLogBtnHeight(int value) { return this; }
        public Builder setLogBtnOffsetY(int value) { return this; }
        public Builder setAppPrivacyColor(int color1, int color2) { return this; }
        public Builder setPrivacyUnderlineText(boolean value) { return this; }
        public Builder setUncheckedImgPath(String value) { return this; }
        public Builder setCheckedImgPath(String value) { return this; }
        public Builder setPrivacyState(boolean value) { return this; }
        public Builder setPrivacyTextSize(int value) { return this; }
        public Builder setPrivacyCheckboxSize(int value) { return this; }
        public Builder setPrivacyTopOffsetY(int value) { return this; }
        public Builder setPrivacyOffsetX(int value) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return this; }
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
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }
        public JVerifyUIConfig build() { return new JVerifyUIConfig(); }
    }
}
