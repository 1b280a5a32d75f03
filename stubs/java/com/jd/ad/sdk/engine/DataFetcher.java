/* Stand-in for the JD ad SDK's image data fetcher type. */
package com.jd.ad.sdk.engine;

import java.io.IOException;

public interface DataFetcher<T> {
    T loadData() throws IOException;

    Class<T> getDataClass();
}
