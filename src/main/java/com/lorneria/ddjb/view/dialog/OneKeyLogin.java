/*
 * Runs a one-tap phone-number login through the JVerification SDK. load pre-fetches and records
 * the outcome in HelpConfig.prestate. login styles the SDK's auth page, requests a token, and
 * exchanges it with the server for an access token. The token is then stored and success or
 * failure is reported through the DialogCall. The checklogin flag blocks a second login while one
 * is starting. A custom overlay image sits over the SDK login button while the privacy box is
 * unchecked. Tapping the overlay opens an agreement dialog whose confirm button sets the privacy
 * state to checked.
 */
package com.lorneria.ddjb.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.PhoneLoginActivity;
import com.lorneria.ddjb.view.WebActivity;
import com.lorneria.ddjb.view.custom.CustomApplication;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OneKeyLogin {
    Context mContext;
    DialogCall dialogCall;

    public OneKeyLogin(Context context, DialogCall dialogCall) {
        this.mContext = context;
        this.dialogCall = dialogCall;
    }

    /**
     * The timeout is 3000 ms. Code 7000 sets prestate to 1 and any other code sets it to 2. login
     * refuses only on 2, so a pre-login that has not finished does not block it.
     */
    public void load() {
        JVerificationInterface.preLogin(mContext, 3000, (code, message) -> HelpConfig.prestate = (code == 7000 ? 1 : 2));
    }

    /**
     * Set while a login attempt is in progress so repeated taps return early; it is cleared on
     * each outcome handled below.
     */
    boolean checklogin = false;

    public void login() {
        if (checklogin) {
            return;
        }
        checklogin = true;
        // The UI config is applied first, including a fresh overlay view, so the auth page opened
        // by loginAuth uses it.
        customUIStyle();
        MobclickAgent.onEvent(mContext, "onekey_login");
        // If pre-login failed or the SDK is not initialised or cannot verify on this device, the
        // attempt ends at once with onCancel.
        if (HelpConfig.prestate == 2 || !JVerificationInterface.isInitSuccess() || !JVerificationInterface.checkVerifyEnable(mContext)) {
            MobclickAgent.onEvent(mContext, "onekey_login_fails");
            checklogin = false;
            if (dialogCall != null) {
                dialogCall.onCancel();
            }
            return;
        }

        JVerificationInterface.loginAuth(mContext, true, (code, content, operator) -> {
            // Code 6000 means the token in content can be sent to the server; every other code is
            // logged as a failure.
            if (code == 6000) {
                // A stored invite code is sent as referrer when present and deleted after a
                // successful login, so it is used once.
                String referrer = DBHelper.getInstance(mContext).getConfig("invit");
                new AsyncConnection(mContext, new AsyncCallBack() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> result) {
                        // The token is kept both in memory and in the local database, and islogin
                        // is set before the caller's onConfirm runs.
                        HelpConfig.access_token = String.valueOf(result.get("access_token"));
                        DBHelper.getInstance(mContext).add("access_token", HelpConfig.access_token);
                        DBHelper.getInstance(mContext).delete("invit");
                        HelpConfig.islogin = true;
                        HelperUtils.showSuccessToast(mContext, "登录成功");
                        MobclickAgent.onEvent(mContext, "onekey_login_ok");
                        checklogin = false;
                        if (dialogCall != null) {
                            dialogCall.onConfirm();
                        }
                    }

                    @Override
                    public void onFail(ArrayMap<String, Object> result, Context context) {
                        // On a server failure, the base handling runs and the flag is reset, but
                        // the DialogCall is not notified.
                        super.onFail(result, context);
                        MobclickAgent.onEvent(mContext, "onekey_login_server_fails");
                        checklogin = false;
                    }
                }).execute("https://api.sample-app.example/api/v2/auth/jiguang", "code=" + URLEncoder.encode(content) + (HelperUtils.strEmpty(referrer) ? "" : "&referrer=" + URLEncoder.encode(referrer)) + "&" + HelperUtils.getparam(mContext));
                // The flag is cleared as soon as the request is started, not when the server
                // replies.
                checklogin = false;
            } else {
                MobclickAgent.onEvent(mContext, "onekey_login_fails");
                checklogin = false;
                // For code 6002 the failure is logged but onCancel is not called; every other
                // failing code also calls onCancel.
                if (code != 6002) {
                    if (dialogCall != null) {
                        dialogCall.onCancel();
                    }
                }
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // On event 7 the overlay is removed and re-added so it becomes the last child of
                // its parent and is drawn above its siblings, then shown. On event 6 it is hidden.
                if (cmd == 7 && login_btn_nocheck != null) {
                    RelativeLayout parentView = (RelativeLayout) login_btn_nocheck.getParent();
                    parentView.removeView(login_btn_nocheck);
                    parentView.addView(login_btn_nocheck);
                    login_btn_nocheck.setVisibility(View.VISIBLE);
                }
                if (cmd == 6 && login_btn_nocheck != null) {
                    login_btn_nocheck.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Overlay image built anew on each customUIStyle call; the auth-page event listener toggles
     * it.
     */
    private ImageView login_btn_nocheck;

    /**
     * Builds three custom views sized in dp through diptopx and registers them, with the privacy
     * links, in the SDK's auth-page config.
     */
    private void customUIStyle() {
        ImageView back;
        back = new ImageView(mContext);
        back.setImageResource(R.drawable.back);
        back.setPadding(diptopx(15), diptopx(13), diptopx(15), diptopx(13));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.leftMargin = diptopx(9);
        backParams.width = diptopx(52);
        backParams.height = diptopx(47);
        back.setLayoutParams(backParams);

        ImageView login_text_welcome_num;
        login_text_welcome_num = new ImageView(mContext);
        login_text_welcome_num.setImageResource(R.drawable.onekey_number_tag);
        RelativeLayout.LayoutParams login_text_welcome_numParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        login_text_welcome_numParams.width = diptopx(134);
        login_text_welcome_numParams.height = diptopx(21);
        login_text_welcome_numParams.topMargin = diptopx(170);
        login_text_welcome_numParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        login_text_welcome_num.setLayoutParams(login_text_welcome_numParams);

        // Sized 83 by 83 at a top offset of 315, matching setLogBtnWidth, setLogBtnHeight and
        // setLogBtnOffsetY below, so it covers the SDK login button exactly.
        login_btn_nocheck = new ImageView(mContext);
        login_btn_nocheck.setImageResource(R.drawable.onekey_login_btn_nocheck_bg);
        RelativeLayout.LayoutParams login_btn_nocheckParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        login_btn_nocheckParams.width = diptopx(83);
        login_btn_nocheckParams.height = diptopx(83);
        login_btn_nocheckParams.topMargin = diptopx(315);
        login_btn_nocheckParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        login_btn_nocheck.setLayoutParams(login_btn_nocheckParams);
        // Shown only while the user has not yet agreed, matching
        // setPrivacyState(HelpConfig.agreement) in the config.
        if (HelpConfig.agreement) {
            login_btn_nocheck.setVisibility(View.GONE);
        } else {
            login_btn_nocheck.setVisibility(View.VISIBLE);
        }

        ImageView other_btn = new ImageView(mContext);
        other_btn.setImageResource(R.drawable.onekey_other_btn);
        RelativeLayout.LayoutParams other_btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        other_btnParams.width = diptopx(201);
        other_btnParams.height = diptopx(20);
        other_btnParams.topMargin = diptopx(445);
        other_btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        other_btn.setLayoutParams(other_btnParams);


        // Titles and URLs of the two documents linked in the auth page's privacy line.
        List<PrivacyBean> privacyBeanArrayList = new ArrayList<>();
        privacyBeanArrayList.add(new PrivacyBean("《用户协议》", "http://www.sample-app.example/terms", ""));
        privacyBeanArrayList.add(new PrivacyBean("《隐私政策》", "http://www.sample-app.example/privacy", ""));

        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setLogoImgPath("ic_launcher_r")
                .setLogoWidth(74)
                .setLogoHeight(74)
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(false)
                .setNavColor(Color.parseColor("#f5f5f5"))
                .setNavText("")
                .setNavReturnImgPath("back")
                .setAuthBGImgPath("onekey_bg")
                .setNavReturnBtnOffsetX(24)
                .setNavReturnBtnWidth(22)
                .setNavReturnBtnHeight(21)
                .setLogBtnText("")
                .setLogBtnImgPath("login_go")
                .setLogBtnWidth(83)
                .setLogBtnHeight(83)
                .setLogBtnOffsetY(315)
                .setAppPrivacyColor(Color.parseColor("#848484"), Color.parseColor("#848484"))
                .setPrivacyUnderlineText(false)
                .setUncheckedImgPath("onekey_login_check_no")
                .setCheckedImgPath("onekey_login_check_ok")
                .setPrivacyState(HelpConfig.agreement)
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxSize(16)
                .setPrivacyTopOffsetY(548)
                .setPrivacyOffsetX(15)
                .setPrivacyNameAndUrlBeanList(privacyBeanArrayList)
                .setPrivacyNavColor(Color.parseColor("#ffffff"))
                .setPrivacyNavTitleTextColor(Color.parseColor("#333333"))
                .setPrivacyNavTitleTextSize(18)
                .setPrivacyNavReturnBtn(back)
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyNavTitleTextBold(true)
                .setNumberColor(Color.parseColor("#323232"))
                .setNumberSize(32)
                .setNumberTextBold(false)
                .setNumFieldOffsetY(201)
                .setSloganTextColor(Color.parseColor("#848484"))
                .setSloganTextSize(12)
                .setSloganOffsetY(252)

                .addCustomView(login_text_welcome_num, false, (context1, view) -> {

                })

                .addCustomView(login_btn_nocheck, false, (context, view) -> loginnocheck())

                .addCustomView(other_btn, true, (context, view) -> {
                    // Opens the phone-number login screen as the alternative to one-tap login.
                    mContext.startActivity(new Intent(mContext, PhoneLoginActivity.class));
                })

                .build());

    }

    /**
     * Converts dp to pixels for the current context; e.g. the 83 dp overlay size becomes 83 times
     * the screen density in pixels.
     */
    protected int diptopx(int dp) {
        return HelperUtils.dipToPx(mContext, dp);
    }

    /**
     * Shows the agreement prompt when the overlay is tapped. Confirming applies a config with
     * privacy state true and closes the prompt, while the other button only closes it.
     */
    private void loginnocheck() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.dialog_xieyi_tip);
            window.findViewById(R.id.ok).setOnClickListener(v -> {
                // Shows a toast with the current activity's class name followed by "--".
                HelperUtils.showToast(mContext, CustomApplication.getActivity().getLocalClassName() + "--");
                JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                        .setPrivacyState(true).build());
                dialog.dismiss();
            });
            window.findViewById(R.id.channel).setOnClickListener(v -> dialog.dismiss());
            TextView msg = window.findViewById(R.id.msg);
            // A transparent highlight stops the tapped link from being shaded.
            msg.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            SpannableString spanableInfo = new SpannableString("已阅读并同意《用户协议》以及《隐私政策》，我们将严格保护你的个人信息安全。");
            // Indices count characters of the message: "《用户协议》" spans 6 to 12 and "《隐私政策》" spans
            // 14 to 20, end exclusive.
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4660F5")), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4660F5")), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Opens the user agreement in WebActivity, passing the page title and URL as extras;
            // updateDrawState keeps the link blue and not underlined.
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("ref", "http://www.sample-app.example/terms");
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#4660F5"));
                    ds.setUnderlineText(false);
                }
            }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
            // Same as the span above, but for the privacy policy page.
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("ref", "http://www.sample-app.example/privacy");
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#4660F5"));
                    ds.setUnderlineText(false);
                }
            }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
            msg.setText(spanableInfo);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            msg.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            // A failure while building the prompt is only printed, and no dialog callback runs.
            e.printStackTrace();
        }
    }
}
