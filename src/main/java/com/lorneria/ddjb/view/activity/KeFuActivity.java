/*
 * Shows the support contact channels returned by a GET request and makes each one tappable. onLoad
 * opens a loading dialog and calls getdata. The callback reveals the QQ, WeChat and email rows
 * only for keys that are present with non-empty values. The success, failure and error paths each
 * remove the dialog. The QQ and email rows copy their value on tap, while the WeChat row opens a
 * chat using wechat_url and qy_id from the same response.
 */
package com.lorneria.ddjb.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;

public class KeFuActivity extends BaseActivity {

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_kefu);
        // 状态栏不占位
        setStatusBarFullTransparent(true);
        // 顶部占位高度设为状态栏高度
        TextView topheight = (TextView)findViewById(R.id.topheight);
        LinearLayout.LayoutParams param_topheight = (LinearLayout.LayoutParams)topheight.getLayoutParams();
        param_topheight.height = getStatusBarHeight();
        topheight.setLayoutParams(param_topheight);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        HelperUtils.loadDialog(mContext);
        getdata();
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }

    /**
     * Results arrive through the AsyncCallBack; each row keeps its layout state until its key
     * passes the checks below.
     */
    protected void getdata(){
        AsyncConnection connection = new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> object) {
                // Both a present key and a non-empty value are needed; for example, qq mapped to
                // an empty string leaves the QQ row untouched.
                if (object.containsKey("qq") && !strempty(object.get("qq"))){
                    // qq
                    setText(R.id.qq_text,object.get("qq"));
                    findViewById(R.id.qq).setOnClickListener(v-> HelperUtils.copy(mContext,tostring(object.get("qq"))));
                    findViewById(R.id.qq).setVisibility(View.VISIBLE);
                }
                if (object.containsKey("wechat") && !strempty(object.get("wechat"))){
                    // wx
                    setText(R.id.wx_text,object.get("wechat"));
                    // wechat_url and qy_id are read from the response at tap time, and they are
                    // not checked for emptiness the way wechat is.
                    findViewById(R.id.wx).setOnClickListener(v-> {
                        String wechat_url = tostring(object.get("wechat_url"));
                        String qy_id = tostring(object.get("qy_id"));
                        HelperUtils.jumpWxChat(mContext, wechat_url, qy_id);
                    });
                    findViewById(R.id.wx).setVisibility(View.VISIBLE);
                }
                if (object.containsKey("email") && !strempty(object.get("email"))){
                    // 邮箱
                    setText(R.id.yx_text,object.get("email"));
                    findViewById(R.id.yx).setOnClickListener(v-> HelperUtils.copy(mContext,tostring(object.get("email"))));
                    findViewById(R.id.yx).setVisibility(View.VISIBLE);
                }
                // The dialog is dismissed only after all rows have been filled.
                HelperUtils.removeLoadDialog();
            }
            @Override
            public void onFail(ArrayMap<String, Object> object, Context context) {
                // Keeps the base failure handling, then closes the dialog opened in onLoad.
                super.onFail(object, context);
                HelperUtils.removeLoadDialog();
            }
            @Override
            public void onError() {
                // There is no base call here; only the dialog is closed.
                HelperUtils.removeLoadDialog();
            }
        },"GET");
        String uri = "https://api.service.example/api/v2/app/contract";
        // The request is sent with no parameters.
        connection.execute(uri,null);
    }

    /**
     * Returns true when at least one installed activity can handle the intent, as reported by
     * queryIntentActivities with no flags.
     */
    private boolean isValidIntent(Intent intent) {
        return !getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
