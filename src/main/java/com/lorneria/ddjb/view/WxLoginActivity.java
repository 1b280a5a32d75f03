/*
 * Login screen that offers WeChat sign-in and one-key or phone sign-in, with WeChat sign-in gated
 * on an agreement checkbox. onLoad seeds the checkbox from HelpConfig.agreement and wires the
 * clicks, and onClick dispatches them. A WeChat tap with the box ticked stores a fresh random
 * state in HelpConfig.state, shows a loading dialog and sends an auth request. Control then leaves
 * for WeChat, so onResume removes that dialog and, once HelpConfig.islogin is true, ends the
 * screen with RESULT_OK.
 */
package com.lorneria.ddjb.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.dialog.DialogCall;
import com.lorneria.ddjb.view.dialog.OneKeyLogin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;

public class WxLoginActivity extends BaseActivity{
    /**
     * Only this field changes when the box is toggled; HelpConfig.agreement is read once in onLoad
     * and never written here.
     */
    private boolean gouxuan = true;
    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_login_wx);
        setStatusBarFullTransparent(true);
        final TextView topheight= findViewById(R.id.topheight);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topheight.getLayoutParams();
        // Sizes the spacer to the status bar height so the layout starts below the fully
        // transparent status bar.
        layoutParams.height=getStatusBarHeight();
        topheight.setLayoutParams(layoutParams);

    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        gouxuan=HelpConfig.agreement;
        ((ImageView)findViewById(R.id.gouxuan)).setImageResource(gouxuan?R.drawable.login_check_ok:R.drawable.login_check_no);
        // Built with a null callback, unlike the phone_login case, which passes one and calls
        // login().
        new OneKeyLogin(mContext,null).load();
        setOnClickListener(R.id.back,R.id.gouxuan,R.id.xieyi,R.id.zhengce,R.id.login_btn,R.id.phone_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.gouxuan:
                gouxuan = !gouxuan;
                ((ImageView)v).setImageResource(gouxuan?R.drawable.login_check_ok:R.drawable.login_check_no);
                break;
            case R.id.xieyi:
                Intent xieyi = new Intent(mContext,WebActivity.class);
                xieyi.putExtra("title","用户协议");
                xieyi.putExtra("ref","http://site.example/terms");
                startActivity(xieyi);
                break;
            case R.id.zhengce:
                Intent zhengce = new Intent(mContext,WebActivity.class);
                zhengce.putExtra("title","隐私政策");
                zhengce.putExtra("ref","http://site.example/privacy");
                startActivity(zhengce);
                break;
            case R.id.login_btn:
                // With the box unticked, the agreement dialog is shown instead; accepting it ticks
                // the box and re-clicks this button.
                if(!this.gouxuan){
                    loginnocheck();
                    return ;
                }

                if(!HelperUtils.isInstallWxOrQQ(mContext,false,"登陆失败，请先安装微信")){
                    return;
                }
                // This dialog is not dismissed here; onResume removes it after WeChat hands
                // control back.
                HelperUtils.loadDialog(mContext);
                MobclickAgent.onEvent(mContext,"wx_login");
                // OAuth state token, checked when the WeChat callback returns
                HelpConfig.state ="ddjb_login_"+(new SecureRandom().nextInt(899999999)+100000000);
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for user-profile access, not only a silent openid
                // grant.
                req.scope = "snsapi_userinfo";
                req.state = HelpConfig.state;
                HelperUtils.getWXapi(mContext).sendReq(req);
                break;
            case R.id.phone_login:
                new OneKeyLogin(mContext, new DialogCall() {
                    @Override
                    public void onConfirm() {
                        updateuser();
                        // Success is reported to the caller right here, without waiting for
                        // onResume.
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // The screen stays open underneath, so a later onResume can finish it once
                        // HelpConfig.islogin is true.
                        startActivity(new Intent(mContext, PhoneLoginActivity.class));
                    }
                }).login();
                break;
        }
    }

    private void loginnocheck(){
        try{
            final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            final Window window = dialog.getWindow();
            // The custom layout is set after show(), because AlertDialog installs its own content
            // on first show and would otherwise replace it.
            dialog.show();
            window.setContentView(R.layout.dialog_xieyi_tip);
            window.findViewById(R.id.ok).setOnClickListener((View v)->{
                gouxuan = true;
                ((ImageView)findViewById(R.id.gouxuan)).setImageResource(gouxuan?R.drawable.login_check_ok:R.drawable.login_check_no);
                // Re-enters onClick's login_btn case with the box now ticked, so the WeChat flow
                // runs as if the user had ticked it first.
                findViewById(R.id.login_btn).performClick();
                dialog.dismiss();
            });
            // Cancelling only closes the dialog and leaves the box unticked.
            window.findViewById(R.id.channel).setOnClickListener((View v)->{dialog.dismiss();});
            TextView xieyitext = (TextView) window.findViewById(R.id.msg);
            // A transparent highlight stops a coloured block from flashing behind a tapped span.
            xieyitext.setHighlightColor(getResources().getColor(android.R.color.transparent));
            SpannableString sp =  new SpannableString("已阅读并同意《用户协议》以及《隐私政策》，我们将严格保护你的个人信息安全。");
            // Characters 6 to 11 are the first bracketed title and 14 to 19 the second; end
            // indices are exclusive, so 12 and 20 stop just past each closing bracket.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#4660F5")), 6, 12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#4660F5")), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent xieyi = new Intent(mContext,WebActivity.class);
                    xieyi.putExtra("title","用户协议");
                    xieyi.putExtra("ref","http://site.example/terms");
                    startActivity(xieyi);
                }
                /**
                 * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
                 */
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#4660F5"));
                    ds.setUnderlineText(false);
                }
            }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent xieyi = new Intent(mContext,WebActivity.class);
                    xieyi.putExtra("title","隐私政策");
                    xieyi.putExtra("ref","http://site.example/privacy");
                    startActivity(xieyi);
                }
                /**
                 * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
                 */
                public void updateDrawState(TextPaint ds) {
                    // Drops the default link underline and keeps the same blue as the colour span
                    // under it.
                    ds.setColor(Color.parseColor("#4660F5"));
                    ds.setUnderlineText(false);
                }
            }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            xieyitext.setText(sp);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
            xieyitext.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            // Any failure while building the dialog is printed and not rethrown, so the tap just
            // has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HelperUtils.removeLoadDialog();
        // HelpConfig.islogin is only read here; this check covers a sign-in finished while the
        // screen was in the background.
        if(HelpConfig.islogin){
            setResult(RESULT_OK,new Intent());
            finish();
        }

    }
}
