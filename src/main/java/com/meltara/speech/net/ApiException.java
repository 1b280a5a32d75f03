/*
 * Carries a numeric code and a message for failed requests. The three-argument form keeps the
 * cause, while getMessage still returns the given message rather than the cause's text.
 */
package com.meltara.speech.net;

/**
 * @Description: 自定义异常
 */
public class ApiException extends Exception {

    public int code;
    public String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public ApiException(int code, String message, Throwable throwable) {
        super(throwable);
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
