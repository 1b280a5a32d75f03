/* Stand-in for the Kuaishou ad SDK's template reader: the template's first ad info. */
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdResponseParser {
    private AdResponseParser() {
    }

    public static AdInfo getAdInfo(AdTemplate template) {
        return template == null || template.adInfoList.isEmpty() ? new AdInfo() : template.adInfoList.get(0);
    }
}
