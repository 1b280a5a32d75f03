package com.lorneria.ddjb.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.data.UserData;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.custom.CustomApplication;
import com.lorneria.ddjb.view.dialog.DialogCall;

import java.math.BigDecimal;

/**
 * 所有页面的基类：先加载布局（onLoadContentView），再加载数据（onLoad）
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public Context mContext;
    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before the subclass hooks run, so onLoadContentView and onLoad can already
        // use mContext and mActivity.
        mContext = this;
        mActivity = this;
        // The layout must come first. onLoad and the helpers below look views up by id, and
        // findViewById returns null until a content view is set.
        onLoadContentView();
        onLoad(savedInstanceState);
    }

    protected abstract void onLoadContentView();

    protected abstract void onLoad(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {

    }

    /**
     * Ids with no matching view in the current layout are skipped, not treated as an error.
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setText(int id, Object text) {
        setText((TextView) findViewById(id), text);
    }

    public void setText(View parent, int id, Object text) {
        setText((TextView) parent.findViewById(id), text);
    }

    public void setText(Window window, int id, Object text) {
        setText((TextView) window.findViewById(id), text);
    }

    public void setText(Activity activity, int id, Object text) {
        setText((TextView) activity.findViewById(id), text);
    }

    /**
     * Text goes through Html.fromHtml, so markup such as <br> is interpreted. A null value shows
     * as the word "null". A missing view is ignored.
     */
    private void setText(TextView textView, Object text) {
        if (textView != null) {
            textView.setText(Html.fromHtml(String.valueOf(text)));
        }
    }

    public String tostring(Object obj) {
        return String.valueOf(obj);
    }

    /**
     * Any decimal text is accepted and truncated toward zero, e.g. " 12.9 " gives 12. Null, empty
     * or non-numeric input gives 0.
     */
    public int parseint(Object obj) {
        try {
            return new BigDecimal(String.valueOf(obj).trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null is tested first because String.valueOf would turn it into the text "null".
     */
    public boolean strempty(Object obj) {
        return obj == null || HelperUtils.strEmpty(String.valueOf(obj));
    }

    /**
     * This drops trailing zeros without exponent form, e.g. "2.50" gives "2.5" and "100" stays
     * "100". Unlike parseint, it throws on non-numeric input.
     */
    public String delzero(Object text) {
        return new BigDecimal(String.valueOf(text)).stripTrailingZeros().toPlainString();
    }

    public int diptopx(int dip) {
        return HelperUtils.dipToPx(mContext, dip);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform has no such dimension.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public void setStatusBarFullTransparent(boolean darkText) {
        Window window = getWindow();
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared before the
        // colour is set to transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons exist only from Android M (API 23). Older versions keep light
        // icons.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏着色
     */
    public void setStatusBar(int colorRes, boolean fullScreen, boolean darkText) {
        if (fullScreen) {
            setStatusBarFullTransparent(darkText);
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(colorRes));
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces all system UI flags with the light bar flag alone. When darkText is
            // false, the existing flags are left untouched.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showToast(String msg) {
        HelperUtils.showToast(mContext, msg);
    }

    public void showSuccessToast(String msg) {
        HelperUtils.showSuccessToast(mContext, msg);
    }

    public void showCustomTipsDialog(String title, String msg) {
        showTipsDialog(title, msg, "好的", true, null);
    }

    /**
     * 提示框
     *
     * @param cancelable 是否可点空白处和返回键关闭
     */
    public void showTipsDialog(String title, String msg, String btn, boolean cancelable, DialogCall dialogCall) {
        // Showing a dialog on a finishing activity can throw, so the call does nothing then.
        if (isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        Window window = dialog.getWindow();
        // The custom layout is set after show(), and it replaces the default content. The views
        // looked up below exist only after that.
        dialog.show();
        window.setContentView(R.layout.dialog_tips);
        dialog.setCancelable(cancelable);
        setText(window, R.id.title, title);
        setText(window, R.id.msg, msg);
        setText(window, R.id.ok, btn);
        // Both buttons dismiss first and then call back. Closing by back key or outside touch
        // calls neither onConfirm nor onCancel.
        window.findViewById(R.id.ok).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogCall != null) {
                dialogCall.onConfirm();
            }
        });
        window.findViewById(R.id.channel).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogCall != null) {
                dialogCall.onCancel();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public void initListView(ListView listView, BaseAdapter adapter) {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
    }

    /**
     * 刷新用户资料，完成后回调 setProFile
     */
    public void updateuser() {
        // setProFile is an empty hook here. A subclass overrides it to use the fresh user map.
        new UserData(mContext, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                setProFile(map);
            }
        }).update();
    }

    protected void setProFile(ArrayMap<String, Object> usermap) {

    }

    public void exitApp() {
        ((CustomApplication) getApplication()).exit();
    }
}
