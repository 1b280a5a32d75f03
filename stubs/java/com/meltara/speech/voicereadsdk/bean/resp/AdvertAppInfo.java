/* Stand-in for the voice-read ad SDK's AdvertAppInfo, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    public String appName;
    public String appVersion;
    public String developer;
    public List<AppPermission> permissionList = new ArrayList<>();
}
