/*
 * Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp), which no registry serves: the widget's page, a list
 * of news or videos from the local content server (HttpURLConnection on a background thread, org.json, results on
 * the main thread), loading the next page when scrolled to its end. Tapping an item opens DPNewsDetailActivity.
 */
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.Fetch;

public class DPFeedFragment extends Fragment {

    private static final String SERVER = "https://dp.content.example";
    private static final int PAGE_SIZE = 10;

    String category = "news";
    int channel;
    boolean hideChannelName;
    boolean hideClose = true;
    View.OnClickListener onClose;
    IDPNewsListener listener;

    private final List<Map<String, Object>> items = new ArrayList<>();
    private ArrayAdapter<Map<String, Object>> adapter;
    private TextView channelName;
    private int page;
    private boolean loading;
    private boolean destroyed;

    IDPWidget widget() {
        return new IDPWidget() {
            @Override
            public Fragment getFragment() {
                return DPFeedFragment.this;
            }

            @Override
            public void destroy() {
                destroyed = true;
                listener = null;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        bar.setVisibility(hideChannelName && hideClose ? View.GONE : View.VISIBLE);
        channelName = new TextView(inflater.getContext());
        channelName.setTextSize(18);
        channelName.setVisibility(hideChannelName ? View.INVISIBLE : View.VISIBLE);
        bar.addView(channelName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(inflater.getContext());
        close.setText("关闭");
        close.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> {
            if (onClose != null) {
                onClose.onClick(v);
            } else {
                getActivity().onBackPressed();
            }
        });
        bar.addView(close);
        root.addView(bar);

        adapter = new ArrayAdapter<Map<String, Object>>(inflater.getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Map<String, Object> item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(String.valueOf(item.get("title")));
                ((TextView) row.findViewById(android.R.id.text2)).setText(meta(item));
                return row;
            }
        };
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, Object> item = items.get(position);
            if (listener != null) {
                listener.onDPNewsItemClick(item);
            }
            DPNewsDetailActivity.open(getActivity(), item, listener);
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
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (page == 0) {
            load();
        }
        return root;
    }

    /** The source, and for a video its length. */
    static String meta(Map<String, Object> item) {
        int s = item.get("duration") instanceof Number ? ((Number) item.get("duration")).intValue() : 0;
        return "video".equals(item.get("type"))
                ? String.format(Locale.ROOT, "%s · 视频 %d:%02d", item.get("source"), s / 60, s % 60)
                : String.valueOf(item.get("source"));
    }

    private void load() {
        if (loading || destroyed) {
            return;
        }
        loading = true;
        Map<String, Object> request = new HashMap<>();
        request.put("category", category);
        request.put("channel", channel);
        request.put("page", page + 1);
        if (listener != null) {
            listener.onDPRequestStart(request);
        }
        String url = SERVER + "/dp/feed?category=" + category + "&channel=" + channel + "&page=" + (page + 1)
                + "&count=" + PAGE_SIZE;
        Fetch.get(url, 10000, (data, code, error) -> loaded(request, data, code, error));
    }

    private void loaded(Map<String, Object> request, JSONObject data, int code, String error) {
        loading = false;
        if (destroyed) {
            return;
        }
        if (data == null) {
            if (listener != null) {
                listener.onDPRequestFail(code, error, request);
            }
            return;
        }
        page++;
        List<Map<String, Object>> got = new ArrayList<>();
        JSONArray a = data.optJSONArray("list");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            Map<String, Object> item = new HashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                item.put(key, o.opt(key));
            }
            got.add(item);
        }
        items.addAll(got);
        adapter.notifyDataSetChanged();
        channelName.setText(data.optString("channel_name"));
        if (listener != null) {
            listener.onDPRequestSuccess(got);
            if (page == 1) {
                listener.onDPRefreshFinish();
            }
        }
    }
}
