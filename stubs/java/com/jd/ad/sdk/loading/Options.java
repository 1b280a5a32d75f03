/* Stand-in for the JD ad SDK's image load options. */
package com.jd.ad.sdk.loading;

import java.util.HashMap;
import java.util.Map;

public class Options {
    public final Map<String, Object> values = new HashMap<>();
}
