/*
 * Sends HTTP and HTTPS requests over HttpURLConnection, optionally bound to a given Android
 * Network, and returns the first line of the response body plus any Set-Cookie header as an
 * HttpResponse2. send maps an ApiRequest to method, content type, url, headers, body and host, and
 * both send and sendRequest go through executeRequest. There, params are added to the query string
 * for GET or written as a form or JSON body otherwise, and HTTPS connections get their own TLS
 * socket factory and hostname check. A 302 is followed by recursing with a bodiless GET, and
 * failures are rethrown as ErrorFactory errors.
 */
package cc.quicklogin.common.http;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import cc.quicklogin.common.exception.ErrorFactory;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.log.Logger;
import cc.quicklogin.common.log.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    /**
     * Hostnames in this array are rejected by the HTTPS hostname verifier before the default check
     * runs.
     */
    private static final String[] blockedHosts = new String[]{};

    private static HttpClient instance;
    /**
     * Holds the application context, so the singleton does not keep the caller's Activity or other
     * short-lived context alive.
     */
    private Context appContext;
    private HttpClient(Context applicationContext){
        this.appContext = applicationContext.getApplicationContext();
    }

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private int timeout = 5000;

    /**
     * Lazy double-checked creation. The first caller's context decides appContext, and later
     * contexts are ignored.
     */
    public static HttpClient getInstance(Context context){
        if(instance == null){
            synchronized (HttpClient.class){
                if(instance == null){
                    instance = new HttpClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * For a JSONObject, builds key=value pairs with values URL-encoded as UTF-8 and joined by &.
     * For example, {a:1, b:"x y"} gives a=1&b=x+y, in the order keys() yields. Keys themselves are
     * not encoded, and a key whose value cannot be read or encoded is skipped. Any other object is
     * sent as its toString.
     */
    private String encodeParams(Object params){
        String postData = "";
        if(params instanceof JSONObject){
            for(Iterator<String> iter = ((JSONObject) params).keys(); iter.hasNext();){
                String key = iter.next();
                try {
                    postData += String.format("%s=%s&", key, URLEncoder.encode(((JSONObject) params).get(key).toString(),"utf-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing &. An object with no keys yields an empty string.
            if(postData.length() > 0){
                postData = postData.substring(0, postData.length() - 1);
            }
        }else {
            postData = params.toString();
        }

        return postData;
    }

    public HttpResponse2 send(Network network, ApiRequest req) {
        // An ApiRequest can only produce GET or POST.
        String method = req.isGet() ? "get" : "post";
        String contentType = req.isFormEncoded() ? "application/x-www-form-urlencoded" : "application/json";
        return executeRequest(network, req.getFullUrl(), method,
                req.getHeaders(), req.getBody(), req.getHost(), contentType);
    }

    public HttpResponse2 sendRequest(Network network, String urlString,String method,Object params,String host,String contentType) {
        return executeRequest(network, urlString, method, null, params, host, contentType);
    }
    public HttpResponse2 executeRequest(Network network, String urlString, String method,
                                        Map<String, String> extraHeaders, Object params, String host, String contentType) {
        HttpURLConnection conn = null;
        try {
            // Fails before any url work when no network is available. The catch below keeps this
            // message when rethrowing.
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                throw ErrorFactory.REQUEST_FAILED.setMsg("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc\uff01");
            }
            long startTime = System.currentTimeMillis();
            String sendParams = "";
            if (params != null) {
                // For GET, params go into the url. If it has a ? and an =, they follow an &. If it
                // has a ? but no =, everything after the last ? is replaced. Otherwise a ? is
                // added. For example, "a?x=1" with p=2 gives "a?x=1&p=2", and "a?" gives "a?p=2".
                // sendParams is then cleared, so no body is written and the log shows an empty
                // body.
                if("get".equalsIgnoreCase(method)){
                    sendParams = encodeParams(params);
                    if(urlString.contains("?")){
                        if(urlString.contains("=")){
                            urlString =  urlString + "&" + sendParams;
                        }else{
                            urlString = urlString.substring(0, urlString.lastIndexOf("?") + 1) + sendParams;
                        }
                    }else{
                        urlString = urlString + "?" + sendParams;
                    }
                    sendParams = "";

                }else if("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)){
                    sendParams = encodeParams(params);
                }else if("application/json".equalsIgnoreCase(contentType)){
                    sendParams = params.toString();
                }
            }

            URL url = new URL(urlString);

            // Below KitKat no request is made, and the caller gets null rather than an exception.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                return null;
            }
            if(!urlString.startsWith("https")){
                if(network != null) {
                    // 指定网络仅在5.0及以上可用
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        return null;
                    }
                    // Opening through the Network routes the socket over that specific network
                    // instead of the default one.
                    conn = (HttpURLConnection)network.openConnection(url);
                }else{
                    conn = (HttpURLConnection)url.openConnection();
                }
            }else{
                URLConnection urlConnection;
                if(network != null) {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        return null;
                    }
                    urlConnection = network.openConnection(url);
                }else{
                    urlConnection = url.openConnection();
                }
                conn = (HttpsURLConnection) urlConnection;
                // Rejects empty or listed hostnames, then defers to the platform's default
                // verifier.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (TextUtils.isEmpty(hostname))
                            return false;
                        return !Arrays.asList(blockedHosts).contains(hostname)
                                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                // An empty keystore of the default type is loaded from a null stream and given to
                // TlsSocketFactory, whose SSLContext supplies this connection's socket factory.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(keyStore);
                ((HttpsURLConnection) conn).setSSLSocketFactory(tlsSocketFactory.getSslContext().getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoInput(true);
            // Only POST turns on output and sets Content-Type. GET and other methods send no
            // Content-Type.
            if("post".equalsIgnoreCase(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setRequestMethod("POST");
            }else if("get".equalsIgnoreCase(method)) {
                conn.setRequestMethod("GET");
            }else{
                conn.setRequestMethod(method);
            }
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Charset", "utf-8");

            // A null host leaves the Host header alone, an empty string uses the url's own host,
            // and any other value is sent as given.
            if (host != null) {
                conn.setRequestProperty("Host", "".equals(host) ? url.getHost() : host);
            }

            // requestHeaders only builds a key:value; string for the debug log.
            StringBuilder requestHeaders = new StringBuilder();
            if (extraHeaders != null && extraHeaders.size() > 0) {
                for(String key : extraHeaders.keySet()){
                    requestHeaders.append(key).append(":").append(extraHeaders.get(key)).append(";");
                    conn.setRequestProperty(key, extraHeaders.get(key));
                }
            }

            conn.connect();
            Logger.debug("\u6b63\u5728\u6267\u884c\u8bf7\u6c42\uff1a" + urlString + "\uff0c\u8bf7\u6c42Header\u4e3a\uff1a" + requestHeaders.toString() + "\uff0c\u8bf7\u6c42Body\u4e3a\uff1a" + sendParams);
            // Every method except GET writes sendParams as the body, using OutputStreamWriter's
            // default charset.
            if (!"get".equalsIgnoreCase(method)){
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
                out.write(sendParams);
                out.flush();
                out.close();
            }

            if (conn.getResponseCode() == 200) {
                Logger.debug("\u8bf7\u6c42\u5730\u5740\uff1a" + urlString + "\n \u8017\u65f6\uff1a" + (System.currentTimeMillis() - startTime) + "\u6beb\u79d2");
                String cookie = conn.getHeaderField("Set-Cookie");
                // The cookie is masked in the log but stored unmasked in the response.
                Logger.debug("cookie:" + (cookie != null ? "***" : null));
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                HttpResponse2 response = new HttpResponse2();
                // Only the first line of the body is read, so any later lines are dropped.
                response.setBody(in.readLine());
                response.setCookie(cookie);
                return response;
            }else if(conn.getResponseCode() == 302){
                // The redirect is followed with a GET to the Location header over the same
                // network, with no params, host or content type. The recursion repeats for each
                // further 302.
                return sendRequest(network,conn.getHeaderField("Location"),"get",null,null,null);
            }else {
                throw ErrorFactory.REQUEST_FAILED.setMsg("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u72b6\u6001\u7801\uff1a" + conn.getResponseCode() + "\uff0c\u539f\u56e0\uff1a" + conn.getResponseMessage());
            }
        } catch (Throwable e) {
            Logger.debug(e.getMessage());
            e.printStackTrace();
            String errorMsg = null;
            if (e instanceof UnknownHostException && e.getMessage() != null
                    && e.getMessage().contains("opencloud.wostore.cn")) {
                throw ErrorFactory.HOST_UNREACHABLE.setMsg(e.getMessage());
            } else if (e instanceof WebException) {
                errorMsg = ((WebException) e).getMsg();
            }
            throw ErrorFactory.REQUEST_FAILED.setMsg(TextUtils.isEmpty(errorMsg) ? "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u539f\u56e0\uff1a\u8bf7\u6c42\u53d1\u751f\u5f02\u5e38" : errorMsg);
        } finally {
            // Runs after every return or throw, including after a redirect's recursive call
            // returns, so each connection opened here is disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
