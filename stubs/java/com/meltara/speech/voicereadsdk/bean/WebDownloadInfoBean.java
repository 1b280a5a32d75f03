/* Stand-in for the voice-read ad SDK's WebDownloadInfoBean, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class WebDownloadInfoBean {
    public String name;
    public String packageName;
    public String progress;
    public boolean finished;

    public WebDownloadInfoBean(String name, String packageName, String progress, boolean finished) {
        this.name = name;
        this.packageName = packageName;
        this.progress = progress;
        this.finished = finished;
    }
}
