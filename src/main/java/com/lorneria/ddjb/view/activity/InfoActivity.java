/*
 * Shows the signed-in user's profile and lets the user bind a phone number or a WeChat account.
 * Profile data comes from the shared HelpConfig.usermap and is drawn by setProFile. The WeChat
 * bind path stores a random state in HelpConfig.state before sending an authorization request.
 * onResume clears the loading dialog and calls updateuser when the user returns.
 */
package com.lorneria.ddjb.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;

public class InfoActivity extends BaseActivity {

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_info);
        // 状态栏不占位
        setStatusBarFullTransparent(true);
        // 顶部占位高度设为状态栏高度
        TextView topheight = (TextView)findViewById(R.id.topheight);
        // The spacer sits where the transparent status bar overlaps the layout, so its height must
        // match the status bar to keep content below it.
        LinearLayout.LayoutParams param_topheight = (LinearLayout.LayoutParams)topheight.getLayoutParams();
        param_topheight.height = getStatusBarHeight();
        topheight.setLayoutParams(param_topheight);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        // The profile is drawn only when the shared user map is already loaded; otherwise the
        // views keep their layout defaults.
        if (HelpConfig.usermap!=null){
            setProFile(HelpConfig.usermap);
        }
        setOnClickListener(new int[]{R.id.back,R.id.bindphone,R.id.bindwx});
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.bindphone:
                startActivity(new Intent(this,SettingPhoneActivity.class));
                break;
            case R.id.bindwx:
                // Returns early, before any dialog is shown, when WeChat is not installed; the
                // helper is given the failure text for that case.
                if (!HelperUtils.isInstallWxOrQQ(mContext,false,"绑定失败，请先安装微信")){
                    return;
                }
                HelperUtils.loadDialog(mContext);
                // Builds a nine-digit suffix: nextInt(899999999) yields 0 to 899999998, so adding
                // 100000000 gives 100000000 to 999999998. For example, 0 becomes
                // ddjb_bind_100000000.
                String state = "ddjb_bind_"+(100000000+new SecureRandom().nextInt(899999999));
                // The same value goes into the shared HelpConfig.state and into req.state, so it
                // outlives this click.
                HelpConfig.state = state;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = state;
                HelperUtils.getWXapi(mContext).sendReq(req);
                break;
        }
    }

    @Override
    protected void setProFile(ArrayMap<String,Object> userinfo) {
        if (userinfo == null){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.transform(new CircleCrop());
        // The avatar load is skipped while the activity is finishing; the text fields below are
        // still set.
        if (!mActivity.isFinishing()){
            if (!strempty(tostring(userinfo.get("avatar")))){
                Glide.with(mContext).load(tostring(userinfo.get("avatar"))).apply(options).into((ImageView)findViewById(R.id.avatar));
            }
        }
        setText(R.id.uid,tostring(userinfo.get("uuid")));
        setText(R.id.username,tostring(userinfo.get("nickname")));
        TextView bindphone_text = (TextView)findViewById(R.id.bindphone_text);
        // A has_phone of 1 marks the phone as bound: the label changes, the arrow hides, and
        // clearing the listener stops the row from opening SettingPhoneActivity. Any other value
        // leaves the row as onLoad set it up.
        if(parseint(userinfo.get("has_phone")) == 1){
            bindphone_text.setText("已绑定");
            bindphone_text.setTextColor(getResources().getColor(R.color.tipcolor));
            findViewById(R.id.phone_right_arrow).setVisibility(View.GONE);
            findViewById(R.id.bindphone).setOnClickListener(null);
        }
        TextView bindwx_text = (TextView)findViewById(R.id.bindwx_text);
        // Same rule as for the phone row: only has_wechat equal to 1 disables the WeChat bind row.
        if(parseint(userinfo.get("has_wechat")) == 1){
            bindwx_text.setText("已绑定");
            bindwx_text.setTextColor(getResources().getColor(R.color.tipcolor));
            findViewById(R.id.wx_right_arrow).setVisibility(View.GONE);
            findViewById(R.id.bindwx).setOnClickListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any dialog left open by the WeChat bind flow before the user is refreshed.
        HelperUtils.removeLoadDialog();
        updateuser();
    }
}
