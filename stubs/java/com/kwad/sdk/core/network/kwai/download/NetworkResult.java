/* Stand-in for the Kuaishou ad SDK's download result: the HTTP status and, on failure, why. */
package com.kwad.sdk.core.network.kwai.download;

public class NetworkResult {
    public int code;
    public String msg = "";
}
