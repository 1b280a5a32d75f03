/*
 * Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api), which no registry serves: loads the channel list
 * from the local content server.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CpuChannelListManager {

    public interface CpuChannelListListener {
        void onChannelListLoaded(List<CpuChannelResponse> list);

        void onChannelListError(String message, int code);
    }

    private final CpuChannelListListener listener;

    public CpuChannelListManager(Context context, CpuChannelListListener listener) {
        this.listener = listener;
    }

    public void loadChannelList(String appsid, String subChannelId) {
        CpuData.get("/cpu/channels", 10000, (data, code, error) -> {
            if (data == null) {
                listener.onChannelListError(error, code);
                return;
            }
            List<CpuChannelResponse> list = new ArrayList<>();
            JSONArray a = data.optJSONArray("list");
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                list.add(new CpuChannelResponse(o.optInt("id"), o.optString("name")));
            }
            listener.onChannelListLoaded(list);
        }, "appsid", appsid, "subch", subChannelId);
    }
}
