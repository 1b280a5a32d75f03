/*
 * Fetches an image address from a backend with a GET request, shows that image, and lets the user
 * save it to the gallery. onLoadContentView sets the layout and sizes a spacer view to the status
 * bar height. onLoad then shows the loading dialog before getdata starts the request. Each
 * callback (success, fail and error) removes the dialog, so loading ends whatever the outcome.
 */
package com.lorneria.ddjb.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.net.AsyncConnection;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.BaseActivity;

public class WaiMaiActivity extends BaseActivity {
    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_waimai);
        setStatusBarFullTransparent(false);
        TextView topheight = findViewById(R.id.topheight);
        RelativeLayout.LayoutParams topLp = (RelativeLayout.LayoutParams) topheight.getLayoutParams();
        // The spacer gets the status bar height so the content below it clears the bar.
        topLp.height = getStatusBarHeight();
        topheight.setLayoutParams(topLp);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        HelperUtils.loadDialog(mContext);
        getdata();
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }

    protected void getdata() {
        new AsyncConnection(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> json) {
                // Without a "url" key or with an empty value, neither the image nor the save
                // button is set up, but the dialog is still removed below.
                if (json.containsKey("url") && !strempty(json.get("url"))) {

                    Glide.with((Context) mContext).load(tostring(json.get("url"))).into(((ImageView) findViewById(R.id.ewm)));
                    findViewById(R.id.save_ewm).setOnClickListener(view -> {
                        ((ImageView) findViewById(R.id.ewm)).setDrawingCacheEnabled(true);
                        // The bitmap is created while the drawing cache is enabled, and the cache
                        // is turned off again just after.
                        Bitmap bitmap = Bitmap.createBitmap(((ImageView) findViewById(R.id.ewm)).getDrawingCache());
                        ((ImageView) findViewById(R.id.ewm)).setDrawingCacheEnabled(false);
                        HelperUtils.saveImageToGallery(mContext, bitmap).length();
                        showSuccessToast("保存成功");
                    });
                }
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onFail(ArrayMap<String, Object> json, Context context) {
                // The base handling runs first, then the dialog is removed.
                super.onFail(json, context);
                HelperUtils.removeLoadDialog();
            }

            @Override
            public void onError() {
                // The error callback gets no response map, so it only ends the loading state.
                HelperUtils.removeLoadDialog();
            }
        }, "GET").execute("https://backend.example/api/v2/zhuan/mp", null);
    }
}
