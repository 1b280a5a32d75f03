/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): a failed request, with its code and message.
 */
package cc.quicklogin.common.exception;

public class WebException extends RuntimeException {
    private final int code;
    private String msg;

    public WebException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WebException setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String getMessage() {
        return code + " " + msg;
    }
}
