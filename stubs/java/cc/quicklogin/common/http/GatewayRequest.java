/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the SDK's request to its gateway: GET or POST (form or JSON) of the given params, its result handed to its RequestCallback; needsMobileNetwork() when made for mobile data only.
 */
package cc.quicklogin.common.http;

import android.content.Context;

import cc.quicklogin.common.exception.WebException;

import org.json.JSONObject;

import java.util.Map;

public class GatewayRequest extends ApiRequest {
    private final boolean get;
    private final boolean form;
    private final boolean mobileOnly;
    private final Map<String, String> headers;

    public GatewayRequest(Context context, String url, JSONObject params, boolean get, boolean form, boolean mobileOnly,
                          Map<String, String> headers, RequestCallback callback) {
        super(context, url, params, callback);
        this.get = get;
        this.form = form;
        this.mobileOnly = mobileOnly;
        this.headers = headers;
    }

    @Override
    public void onSuccess(HttpResponse2 response) {
        if (getCallback() != null) {
            getCallback().onSuccess(response);
        }
    }

    @Override
    public void onFailure(WebException error) {
        if (getCallback() != null) {
            getCallback().onFailure(error);
        }
    }

    @Override
    public boolean isGet() {
        return get;
    }

    @Override
    public boolean isFormEncoded() {
        return form;
    }

    @Override
    public boolean needsMobileNetwork() {
        return mobileOnly;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
