/* Stand-in for the Kuaishou ad SDK's ad template: its ad infos and how its video was cached (type 1 none, 2 file, 3 proxy). */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public final List<AdInfo> adInfoList = new ArrayList<>();
    private int downloadType;
    private long downloadSize;

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }
}
