package com.lorneria.ddjb.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.lorneria.ddjb.data.UserData;
import com.lorneria.ddjb.net.AsyncCallBack;
import com.lorneria.ddjb.view.BaseActivity;
import com.lorneria.ddjb.view.dialog.DialogCall;

/**
 * 所有首页标签页的基类：加载 getContentView() 布局后调用 onLoad，其余帮助方法交给宿主 BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getContentView(), container, false);
        onLoad(mView);
        return mView;
    }

    protected abstract int getContentView();

    protected abstract void onLoad(View view);

    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    private BaseActivity host() {
        return (BaseActivity) mActivity;
    }

    public int getStatusBarHeight() {
        return host().getStatusBarHeight();
    }

    public void setStatusBarFullTransparent(boolean darkText) {
        host().setStatusBarFullTransparent(darkText);
    }

    public void setText(int id, Object text) {
        host().setText(mView, id, text);
    }

    public void setText(View parent, int id, Object text) {
        host().setText(parent, id, text);
    }

    public void setText(Window window, int id, Object text) {
        host().setText(window, id, text);
    }

    public void setText(Activity activity, int id, Object text) {
        host().setText(activity, id, text);
    }

    public String tostring(Object obj) {
        return host().tostring(obj);
    }

    public int parseint(Object obj) {
        return host().parseint(obj);
    }

    public boolean strempty(Object obj) {
        return host().strempty(obj);
    }

    public void startActivity(Class<?> cls) {
        host().startActivity(cls);
    }

    public void showTipsDialog(String title, String msg, String btn, boolean cancelable, DialogCall dialogCall) {
        host().showTipsDialog(title, msg, btn, cancelable, dialogCall);
    }

    public void initWebView(WebView webView) {
        host().initWebView(webView);
    }

    /**
     * 刷新用户资料，完成后回调 setProFile
     */
    public void updateuser() {
        new UserData(mActivity, new AsyncCallBack() {
            @Override
            public void onSuccess(ArrayMap<String, Object> map) {
                setProFile(map);
            }
        }).update();
    }

    protected void setProFile(ArrayMap<String, Object> usermap) {

    }
}
