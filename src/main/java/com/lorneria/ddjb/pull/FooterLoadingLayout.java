/*
 * Footer view for "load more" lists, inflated from pull_footer by createLoadingView. It shows an
 * arrow, a spinner and a hint text according to the pull state. onStateChanged hides all three
 * before calling the base class, and each state hook then shows only what it needs. init runs
 * after the base constructor, so it finds the footer views by id in the base's layout.
 */
package com.lorneria.ddjb.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorneria.ddjb.R;

/**
 * 加载更多刷新控件
 * 将底部的加载更多控件独立实现，包含布局（pull_footer.xml）和类（FooterLoadingLayout.java）
 */
public class FooterLoadingLayout extends LoadingLayout {

    private ProgressBar mProgressBar;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    /**
     * Duration in milliseconds of each arrow flip.
     */
    private static final int ROTATE_ANIM_DURATION = 150;

    private TextView mHintView;
    private ImageView mDownImageView;
    /**
     * "" shows the default no-more text, "-1" shows blank text, and any other value is shown as
     * written.
     */
    private String noMoreMsg = "";
    /**
     * Color.parseColor string, for example "#999999". An empty value leaves the text color as it
     * is.
     */
    private String color="";

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = findViewById(R.id.pull_load_footer_progressbar);
        mHintView = findViewById(R.id.pull_load_footer_text);
        mDownImageView = findViewById(R.id.pull_to_refresh_footer_up);

        // Load all of the animations we need in code rather than through XML
        mRotateUpAnim = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Both rotations pivot on the arrow's centre. fillAfter keeps the arrow in its end pose
        // until clearAnimation is called.
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

        // Starts in RESET, so the hint reads the loading text and the arrow has no animation.
        setState(State.RESET);
    }

    protected View createLoadingView(Context context, AttributeSet attrs) {
        View container = LayoutInflater.from(context).inflate(
                R.layout.pull_footer, null);
        return container;
    }

    /**
     * Falls back to 40 dp only when the footer id is missing; at density 3.0 that gives 120 px.
     * Before layout, getHeight returns 0.
     */
    public int getContentSize() {
        View view = (View) findViewById(R.id.pull_load_footer);
        if (null != view) {
            return view.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);
        mDownImageView.setVisibility(View.GONE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        mHintView.setText(R.string.loading);
        mDownImageView.clearAnimation();
    }

    @Override
    protected void onPullToRefresh() {
        mDownImageView.setVisibility(View.VISIBLE);

        // The arrow is turned back only when coming from release-ready, so the first pull does not
        // animate it.
        if (State.RELEASE_TO_REFRESH == getPreState()) {
            mDownImageView.clearAnimation();
            mDownImageView.startAnimation(mRotateDownAnim);
        }
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_more_hint);
    }

    @Override
    protected void onReleaseToRefresh() {
        mDownImageView.clearAnimation();
        mDownImageView.startAnimation(mRotateUpAnim);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_more_refresh_ready);
    }

    @Override
    protected void onRefreshing() {
        // The arrow is hidden while loading and the spinner takes its place.
        mDownImageView.clearAnimation();
        mDownImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.loading);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    public void setNoMoreMsg(String nomoemsg) {
        noMoreMsg = nomoemsg;
    }
    public void setMsgColor(String color) {
       this.color = color;
    }

    @Override
    protected void onNoMoreData() {
        mHintView.setVisibility(View.VISIBLE);

        // For example, setNoMoreMsg("-1") leaves blank text, and setNoMoreMsg("End") shows "End".
        if (noMoreMsg.equals("-1")) {
            mHintView.setText("");
        } else if (noMoreMsg.equals("")) {
            mHintView.setText(R.string.pull_no_more);
        } else {
            mHintView.setText(noMoreMsg);
        }
        // The color stays on the hint after later state changes. An unknown color string makes
        // parseColor throw.
        if (color!=null&&!color.equals("")) mHintView.setTextColor(Color.parseColor(color));
    }

    @Override
    protected void onNetErrorData() {
        // Shows only the load-error text; the arrow and spinner stay hidden from onStateChanged.
        mHintView.setVisibility(View.VISIBLE);

        mHintView.setText(R.string.loaderror);
    }
}
