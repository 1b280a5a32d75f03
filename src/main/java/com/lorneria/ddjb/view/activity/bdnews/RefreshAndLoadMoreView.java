package com.lorneria.ddjb.view.activity.bdnews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class RefreshAndLoadMoreView extends SwipeRefreshLayout {

    public interface LoadAndRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final ListView listView;
    private LoadAndRefreshListener listener;
    private boolean loadingMore = false;

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            if (listener != null && !loadingMore) {
                listener.onRefresh();
            } else {
                setRefreshing(false);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (listener != null && !loadingMore && !isRefreshing() && total > 0 && first + visible >= total) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener listener) {
        this.listener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    /** 刷新或加载更多结束 */
    public void onLoadFinish() {
        loadingMore = false;
        setRefreshing(false);
    }
}
