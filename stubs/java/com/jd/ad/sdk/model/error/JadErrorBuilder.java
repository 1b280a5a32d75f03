/* Stand-in for the JD ad SDK's error builder. */
package com.jd.ad.sdk.model.error;

public final class JadErrorBuilder {
    private JadErrorBuilder() {
    }

    public static JadError buildError(int code, String message) {
        return new JadError(code, message);
    }
}
