/*
 * Stand-in for RangersAppLog (com.bytedance.applog), which no registry serves: told when the device ids are known.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onAbVidsChange(String vids, String extraVids);

    void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);
}
