/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): told how a request ended.
 */
package cc.quicklogin.common.http;

import cc.quicklogin.common.exception.WebException;

public interface RequestCallback {
    void onSuccess(HttpResponse2 response);

    void onFailure(WebException error);
}
