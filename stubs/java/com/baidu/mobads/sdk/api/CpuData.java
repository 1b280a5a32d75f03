/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: a feed item as the
 * content server sends it, and the server fetch shared by CpuAdView, NativeCPUManager and CpuChannelListManager.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stub.Fetch;

class CpuData implements IBasicCPUData {

    static final String SERVER = "https://cpu.baidu-content.example";

    /** GETs path?k=v&... from the content server; the reply comes on the main thread. */
    static void get(String path, int timeoutMillis, Fetch.Reply reply, Object... kv) {
        StringBuilder url = new StringBuilder(SERVER).append(path);
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(kv[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Fetch.get(url.toString(), timeoutMillis, reply);
    }

    final String id;
    private final String type;
    private final String title;
    private final String author;
    final String content;
    private final List<String> images;
    private final List<String> smallImages;
    private final String vUrl;
    private final int duration;

    /** Set by whoever loaded the item: the items shown beside it, who hears the landing page, and its look. */
    List<CpuData> feed;
    AppActivity.Lp lp;
    int lpFontSp;
    boolean lpDark;

    private CpuData(JSONObject o) {
        id = o.optString("id");
        type = o.optString("type", "news");
        title = o.optString("title");
        author = o.optString("author");
        content = o.optString("content");
        images = strings(o.optJSONArray("images"));
        smallImages = strings(o.optJSONArray("small_images"));
        vUrl = o.optString("video_url");
        duration = o.optInt("duration");
    }

    /** The items of a feed reply, each told its feed and listener. */
    static List<CpuData> list(JSONObject data, AppActivity.Lp lp, List<CpuData> feed) {
        List<CpuData> list = new ArrayList<>();
        JSONArray a = data.optJSONArray("list");
        for (int i = 0; a != null && i < a.length(); i++) {
            CpuData d = new CpuData(a.optJSONObject(i));
            d.lp = lp;
            d.feed = feed == null ? list : feed;
            list.add(d);
        }
        return list;
    }

    private static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.optString(i));
        }
        return list;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public List<String> getImageUrls() {
        return images;
    }

    @Override
    public List<String> getSmallImageUrls() {
        return smallImages;
    }

    @Override
    public String getVUrl() {
        return vUrl;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void handleClick(View view) {
        AppActivity.open(view.getContext(), this);
    }

    @Override
    public String toString() {
        return title;
    }
}
