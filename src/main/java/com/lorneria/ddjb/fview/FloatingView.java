package com.lorneria.ddjb.fview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorneria.ddjb.view.custom.CustomApplication;

import java.lang.ref.WeakReference;

/**
 * 贴在activity内容根布局上的悬浮窗口
 */
public class FloatingView implements IFloatingView {

    private static volatile FloatingView mInstance;

    private FloatingMagnetView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;
    private ViewGroup.LayoutParams mLayoutParams;
    private MagnetViewListener mMagnetViewListener;
    private boolean mHavmove = true;
    private boolean mAllright = false;
    private int mTopStatusBar = 0;

    public FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public FloatingView customView(int layoutId) {
        Context context = CustomApplication.getAppContext();
        if (context == null) {
            context = CustomApplication.getActivity();
        }
        return customView(new EnFloatingView(context, layoutId));
    }

    @Override
    public FloatingView customView(FloatingMagnetView magnetView) {
        if (mEnFloatingView != null && mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mEnFloatingView = magnetView;
        mEnFloatingView.setHavmove(mHavmove);
        mEnFloatingView.setAllright(mAllright);
        mEnFloatingView.setTopStatusBar(mTopStatusBar);
        mEnFloatingView.setMagnetViewListener(mMagnetViewListener);
        if (mLayoutParams != null) {
            mEnFloatingView.setLayoutParams(mLayoutParams);
        }
        return this;
    }

    @Override
    public FloatingView setHavmove(boolean flag) {
        mHavmove = flag;
        if (mEnFloatingView != null) {
            mEnFloatingView.setHavmove(flag);
        }
        return this;
    }

    @Override
    public FloatingView setAllright(boolean flag) {
        mAllright = flag;
        if (mEnFloatingView != null) {
            mEnFloatingView.setAllright(flag);
        }
        return this;
    }

    @Override
    public FloatingView setTopStatusBar(int statusbar) {
        mTopStatusBar = statusbar;
        if (mEnFloatingView != null) {
            mEnFloatingView.setTopStatusBar(statusbar);
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(layoutParams);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    /**
     * 把悬浮view加到前台页面（没有前台页面时加到已贴靠的容器上）
     */
    @Override
    public FloatingView add() {
        FrameLayout container = getActivityRoot(CustomApplication.getActivity());
        return attach(container != null ? container : getContainer());
    }

    @Override
    public FloatingView remove() {
        if (mEnFloatingView == null) {
            return this;
        }
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mEnFloatingView.onRemove();
        mEnFloatingView = null;
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        if (container == null || mEnFloatingView == null || mEnFloatingView.getParent() == container) {
            return this;
        }
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        container.addView(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    public FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }
}
