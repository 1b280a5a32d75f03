/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): a reply: the first line of its body and its Set-Cookie.
 */
package cc.quicklogin.common.http;

public class HttpResponse2 {
    private String body;
    private String cookie;

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    @Override
    public String toString() {
        return "HttpResponse2{body=" + body + ", cookie=" + (cookie == null ? null : "***") + "}";
    }
}
