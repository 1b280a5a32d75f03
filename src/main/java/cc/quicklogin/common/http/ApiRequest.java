/*
 * Describes one HTTP call for HttpClient. Subclasses pick GET or POST through isGet and receive
 * results through onSuccess and onFailure. The base class holds the url, JSON params, an optional
 * replacement body, a callback and an interrupted flag. HttpClient.send reads isGet,
 * isFormEncoded, getFullUrl, getHeaders, getBody and getHost to build the connection. Relative
 * urls are joined to a fixed gateway host, and absolute urls pass through unchanged.
 */
package cc.quicklogin.common.http;

import android.content.Context;

import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.log.LocalStorage;

import java.util.Map;

import org.json.JSONObject;

public abstract class ApiRequest {
    /**
     * 请求的Url地址
     */
    private String url;
    /**
     * 请求的参数
     */
    private JSONObject params;
    /**
     * 请求回调
     */
    private RequestCallback callback;

    /**
     * 替代params作为请求Body的数据
     */
    private Object bodyOverride;

    public Context context;
    /**
     * Stored through setInterrupted and read through isInterrupted; nothing in this class acts on
     * it.
     */
    private boolean interrupted;

    protected ApiRequest(Context context, String url, JSONObject params, RequestCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * 成功回调
     *
     * @param response 返回的结果
     */
    public abstract void onSuccess(HttpResponse2 response);

    /**
     * 失败回调
     *
     * @param webError 异常
     */
    public abstract void onFailure(WebException webError);

    /**
     * When non-null, this replaces params as the value getBody returns, so the request can send
     * something other than the JSON object.
     */
    public void setBodyOverride(Object body) {
        this.bodyOverride = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * 判断是否为GET请求
     *
     * @return true Get请求，false Post请求
     */
    public abstract boolean isGet();


    /**
     * 是否需要切换蜂窝数据才能请求，默认false
     *
     * @return boolean
     */
    public boolean needsMobileNetwork() {
        return false;
    }

    /**
     * False makes HttpClient.send use application/json and send the body's toString; true switches
     * to key=value form encoding.
     */
    public boolean isFormEncoded() {
        return false;
    }

    protected LocalStorage getStore() {
        return LocalStorage.getInstance(context);
    }

    /**
     * 子类预处理接口
     */
    public void prepare() {

    }

    /**
     * 请求优先级
     *
     * @return int
     */
    public int getPriority() {
        return 0;
    }

    /**
     * 获取请求Header
     *
     * @return request header
     */
    public Map<String, String> getHeaders() {
        // Null means HttpClient adds no extra headers.
        return null;
    }

    public final String getUrl() {
        return this.url;
    }

    public String getFullUrl() {
        if (url.startsWith("http") || getHost() == null) {
            return url;
        }
        return "https://" + getHost() + "/" + url;
    }

    public JSONObject getParams() {
        return params;
    }

    public Object getBody() {
        // The override wins when set. Otherwise the JSON params are returned; if they are null,
        // HttpClient sends no params at all.
        return bodyOverride != null ? bodyOverride : params;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public String getHost() {
        // Null for absolute urls makes HttpClient leave the Host header alone. Relative urls get
        // the fixed gateway host, which getFullUrl also uses.
        return url.startsWith("http") ? null : "gateway.service.example";
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
