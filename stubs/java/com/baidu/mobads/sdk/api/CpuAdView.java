/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: a content feed view,
 * a list of one channel's items from the local content server, loading the next page when scrolled to its end.
 * Tapping an item opens its landing page (AppActivity), which reports to this view's listener.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuAdView extends FrameLayout {

    public interface CpuAdViewInternalStatusListener {
        void onAdImpression(String id);

        void onAdClick();

        void onContentImpression(String id);

        void onContentClick();

        void onLpContentStatus(Map<String, Object> map);

        void onExitLp();

        void loadDataError(String message);
    }

    private static final int PAGE_SIZE = 10;

    private final String appsid;
    private final int channelId;
    private final CPUWebAdRequestParam param;
    private final CpuAdViewInternalStatusListener listener;
    private final List<CpuData> items = new ArrayList<>();
    private final ArrayAdapter<CpuData> adapter;
    private final AppActivity.Lp lp = new AppActivity.Lp() {
        @Override
        public void status(HashMap<String, Object> map) {
            if (listener != null) {
                listener.onLpContentStatus(map);
            }
        }

        @Override
        public void exit() {
            if (listener != null) {
                listener.onExitLp();
            }
        }
    };
    private int page;
    private boolean loading;

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param) {
        this(context, appsid, channelId, param, null);
    }

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appsid = appsid;
        this.channelId = channelId;
        this.param = param;
        this.listener = listener;
        adapter = new ArrayAdapter<CpuData>(context, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                CpuData d = getItem(position);
                ((TextView) row.findViewById(android.R.id.text2))
                        .setText("video".equals(d.getType()) ? d.getAuthor() + " · 视频" : d.getAuthor());
                return row;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onContentClick();
            }
            items.get(position).handleClick(view);
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (page > 0 && total > 0 && first + visible >= total) {
                    load();
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the channel's first page. */
    public void requestData() {
        page = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        CpuData.get("/cpu/feed", 10000, (data, code, error) -> {
            loading = false;
            if (data == null) {
                if (listener != null) {
                    listener.loadDataError(error);
                }
                return;
            }
            page++;
            List<CpuData> got = CpuData.list(data, lp, items);
            for (CpuData d : got) {
                d.lpFontSp = param.lpFontSize.sp;
                d.lpDark = param.lpDarkMode;
                if (listener != null) {
                    listener.onContentImpression(d.id);
                }
            }
            items.addAll(got);
            adapter.notifyDataSetChanged();
        }, "appsid", appsid, "channel", channelId, "page", page + 1, "count", PAGE_SIZE,
                "user", param.customUserId, "subch", param.subChannelId);
    }
}
