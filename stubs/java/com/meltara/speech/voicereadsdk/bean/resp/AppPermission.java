/* Stand-in for the voice-read ad SDK's AppPermission, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AppPermission {
    public String name;
    public String desc;
}
