/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the SDK's errors, one shared object each.
 */
package cc.quicklogin.common.exception;

public final class ErrorFactory {
    public static final WebException NETWORK_UNAVAILABLE = new WebException(200022, "网络不可用");
    public static final WebException SystemErrors = new WebException(200025, "系统异常");
    public static final WebException MOBILE_NETWORK_UNAVAILABLE = new WebException(200027, "未开启移动网络");
    public static final WebException REQUEST_FAILED = new WebException(200050, "网络请求失败");
    public static final WebException HOST_UNREACHABLE = new WebException(200051, "无法连接服务器");

    private ErrorFactory() {
    }
}
