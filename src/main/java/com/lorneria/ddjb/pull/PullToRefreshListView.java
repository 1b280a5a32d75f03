package com.lorneria.ddjb.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底自动加载更多的ListView，底部为FooterLoadingLayout
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private final FooterLoadingLayout mLoadMoreFooterLayout;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadMoreFooterLayout = new FooterLoadingLayout(context);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        ListView listView = getRefreshableView();
        if (scrollLoadEnabled && mLoadMoreFooterLayout.getParent() == null) {
            listView.addFooterView(mLoadMoreFooterLayout, null, false);
        } else if (!scrollLoadEnabled && mLoadMoreFooterLayout.getParent() != null) {
            listView.removeFooterView(mLoadMoreFooterLayout);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        mLoadMoreFooterLayout.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
    }

    /**
     * 没有更多数据时底部显示的文字（"-1"不显示，""用默认文字）
     */
    public void setHasMoreDataMsg(String msg) {
        mLoadMoreFooterLayout.setNoMoreMsg(msg);
    }

    @Override
    protected void startLoading() {
        mLoadMoreFooterLayout.setState(LoadingLayout.State.REFRESHING);
        super.startLoading();
    }

    @Override
    public void onPullUpRefreshComplete(boolean hasMoreData, boolean netError) {
        super.onPullUpRefreshComplete(hasMoreData, netError);
        mLoadMoreFooterLayout.setState(netError ? LoadingLayout.State.NET_ERROR
                : hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && mLoadMoreFooterLayout.getState() != LoadingLayout.State.NO_MORE_DATA
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
