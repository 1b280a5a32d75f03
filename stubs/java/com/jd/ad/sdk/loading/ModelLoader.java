/* Stand-in for the JD ad SDK's image model loader type. */
package com.jd.ad.sdk.loading;

import com.jd.ad.sdk.engine.DataFetcher;

public interface ModelLoader<M, D> {
    DataFetcher<D> createFetcher(M model, int width, int height, Options options);

    boolean canHandle(M model, Options options);
}
