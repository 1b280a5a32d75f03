/*
 * Activity laid out as a share sheet. On load it fetches the share title, description, link and
 * image URL with a GET request, then loads the image into a bitmap through Glide. The WeChat
 * buttons send a webpage message to a chat (scene 0) or to Moments (scene 1), and do so only once
 * that bitmap exists. The copy button copies the title followed by the link. Back presses are
 * ignored, so only the close button finishes the activity. The loading dialog shown before sending
 * is removed in onResume.
 */
package com.lorneria.ddjb.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareDialog extends BaseActivity {

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.dialog_share);
        setStatusBarFullTransparent(false);
    }

    /**
     * Left empty so the back key cannot close the sheet.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * These fields stay empty until getdata succeeds, so copying before then copies an empty
     * string.
     */
    private String url = "";
    private String title = "";
    private String content = "";
    private String imgurl = "";

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        // Only the presence of the "zhuli" extra matters; its value is not read.
        if (getIntent().hasExtra("zhuli")) {
            setText(R.id.title, "邀请好友助力");
            findViewById(R.id.zhuli_desc).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.wechat).setOnClickListener(v -> {
            if (!HelperUtils.isInstallWxOrQQ(mContext, false, "分享失败，请先安装微信")) {
                return;
            }
            // Taps are ignored until the share image has loaded, since the message thumbnail is
            // built from it.
            if (wxbitmap != null) {
                HelperUtils.loadDialog(mContext);
                sendwx(0);
            }
        });
        findViewById(R.id.pyq).setOnClickListener(v -> {
            if (!HelperUtils.isInstallWxOrQQ(mContext, false, "分享失败，请先安装微信")) {
                return;
            }
            if (wxbitmap != null) {
                HelperUtils.loadDialog(mContext);
                sendwx(1);
            }
        });
        findViewById(R.id.lianjie).setOnClickListener(v -> {
            // The title and URL are joined with no separator.
            HelperUtils.copy(mContext, title + url);
        });
        findViewById(R.id.channel).setOnClickListener(v -> finish());

        getdata();
    }

    private void getdata() {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> result) {
                title = tostring(result.get("title"));
                content = tostring(result.get("desc"));
                url = tostring(result.get("ref"));
                imgurl = tostring(result.get("img_url"));
                // Skips starting a Glide load for an activity that is already closing.
                if (!mActivity.isFinishing()) {
                    Glide.with((Context) mContext)
                            .asBitmap().load(imgurl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    wxbitmap = resource;
                                }
                            });
                }
            }
        }, "GET").execute("https://api.sample-app.example/api/v2/app/share", null);
    }


    private Bitmap wxbitmap;

    private void sendwx(int scene) {
        // Records in shared config that the pending WeChat request is a share.
        HelpConfig.state = "ddjb_share";
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage webpageMessage = new WXMediaMessage(webpageObject);
        webpageMessage.title = title;
        webpageMessage.description = content;
        // The thumbnail bytes come from the bitmap loaded in getdata.
        webpageMessage.thumbData = HelperUtils.bmpToByteArray(wxbitmap, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction id distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = webpageMessage;
        req.scene = scene;
        HelperUtils.getWXapi(this).sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the loading dialog shown before sendwx once the user returns from WeChat.
        HelperUtils.removeLoadDialog();
    }
}
