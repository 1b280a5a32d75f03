/* Stand-in for the JD ad SDK's error as native ad callbacks get it. */
package com.jd.ad.sdk.model.error;

public class JadError {
    private final int code;
    private final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "JadError{" + code + ", " + message + "}";
    }
}
