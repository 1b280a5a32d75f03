package com.lorneria.ddjb.fview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动、松手后吸附到左右边缘的悬浮view
 */
public class FloatingMagnetView extends FrameLayout {

    private static final int MOVE_DURATION = 200;

    private MagnetViewListener mMagnetViewListener;
    private final int mTouchSlop;
    private float mDownRawX, mDownRawY, mDownX, mDownY;
    private boolean mDragging;
    private boolean mHavmove = true;   //是否可拖动
    private boolean mAllright = false; //只吸附到右边
    private int mTopStatusBar = 0;     //顶部不可进入的高度

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mMagnetViewListener = listener;
    }

    public void setHavmove(boolean flag) {
        mHavmove = flag;
    }

    public void setAllright(boolean flag) {
        mAllright = flag;
    }

    public void setTopStatusBar(int statusbar) {
        mTopStatusBar = statusbar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragged(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged(ev)) {
                    mDragging = true;
                    move(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    moveToEdge();
                } else if (!far(ev)) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    moveToEdge();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClick(this);
        }
        return true;
    }

    /**
     * 移除时通知listener
     */
    public void onRemove() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    private void down(MotionEvent ev) {
        animate().cancel();
        mDragging = false;
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mDownX = getX();
        mDownY = getY();
    }

    private boolean far(MotionEvent ev) {
        return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
    }

    private boolean dragged(MotionEvent ev) {
        return mHavmove && (mDragging || far(ev));
    }

    private void move(MotionEvent ev) {
        setX(mDownX + ev.getRawX() - mDownRawX);
        float y = mDownY + ev.getRawY() - mDownRawY;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null && y > parent.getHeight() - getHeight()) {
            y = parent.getHeight() - getHeight();
        }
        setY(Math.max(y, mTopStatusBar));
    }

    /**
     * 松手后吸附到最近的边（setAllright时只吸附右边），结束后回调onMoved
     */
    private void moveToEdge() {
        mDragging = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        float right = parent.getWidth() - getWidth();
        float x = mAllright || getX() + getWidth() / 2f >= parent.getWidth() / 2f ? right : 0;
        animate().x(x).setDuration(MOVE_DURATION).withEndAction(() -> {
            if (mMagnetViewListener != null) {
                mMagnetViewListener.onMoved((int) getX(), (int) getY());
            }
        }).start();
    }
}
