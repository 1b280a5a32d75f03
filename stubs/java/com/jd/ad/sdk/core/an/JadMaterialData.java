/* Stand-in for the JD ad SDK's native material as the host reads it. */
package com.jd.ad.sdk.core.an;

import java.util.List;

public interface JadMaterialData {
    String getTitle();

    String getDescription();

    String getSource();

    String getLabel();

    List<String> getImageUrls();
}
