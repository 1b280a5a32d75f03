/*
 * Runs one HTTP request on a new background thread and posts the raw body back through this
 * Handler, where handleMessage parses the JSON and routes it to the AsyncCallBack. The Context is
 * held weakly, so a pending request does not keep it alive. Request headers are read from the
 * shared HelpConfig fields. A 401 reply clears those login fields and the stored token.
 */
package com.lorneria.ddjb.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;

import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncConnection extends Handler {


    /**
     * handleMessage drops the result without any callback once this has been collected.
     */
    private WeakReference<Context> reference;
    private AsyncCallBack asyncCallBack;
    /**
     * When true, an empty result triggers exactly one more attempt.
     */
    private boolean hasagain;
    private boolean showErrorTip;
    /**
     * Passed to setRequestMethod on every attempt and on every redirect hop.
     */
    private String method;


    /**
     * Defaults to POST, error toasts on, and no retry.
     */
    public AsyncConnection(Context context, AsyncCallBack asyncCallBack) {
        this(context, asyncCallBack, "POST");
    }

    public AsyncConnection(Context context, AsyncCallBack asyncCallBack, String method) {
        this(context, asyncCallBack, method, true);
    }

    public AsyncConnection(Context context, AsyncCallBack asyncCallBack, String method, boolean showErrorTip) {
        this(context, asyncCallBack, method, showErrorTip, false);
    }

    /**
     * 网络请求框架构造函数
     *
     * @param context       上下文
     * @param method        请求方式
     * @param showErrorTip  是否显示错误提示
     * @param asyncCallBack 回调接口
     * @param hasagain      是否重新请求
     */
    public AsyncConnection(Context context, AsyncCallBack asyncCallBack, String method, boolean showErrorTip, boolean hasagain) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so callbacks
        // run on the thread that built this object; that thread needs a Looper.
        super();
        this.method = method;
        this.hasagain = hasagain;
        this.showErrorTip = showErrorTip;
        this.asyncCallBack = asyncCallBack;
        this.reference = new WeakReference<>(context);
    }

    /**
     * 网络请求函数
     *
     * @param d 第一个参数是上送的HTTP地址，第二个是要上送的数据
     */
    public void execute(final String... d) {
        // d needs at least two entries: the URL in d[0] and the body in d[1]. A null body sends no
        // request body.
        new Thread(() -> {
            String result = http(d[0], d[1]);
            // http returns "" after any exception, so an empty string means the request failed.
            if (hasagain && HelperUtils.strEmpty(result)) {  //请求失败，并且重连时，再连接一次
                result = http(d[0], d[1]);
            }

            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;

            // Queues the result to the owning Looper, so parsing and callbacks leave the worker
            // thread.
            sendMessage(msg);
        }).start();
    }

    /**
     * 对应返回报文的数据类型：
     * 1、[ ] 或 {"list":[{},{},{}]}
     * 2、{}
     * 3、[ ]
     */
    @Override
    public void handleMessage(Message msg) {

        try {
            if (reference.get() == null) {
                return;
            }
            // If the activity is finishing, the callback gets onError and no toast is shown.
            if (reference.get() instanceof Activity && ((Activity) reference.get()).isFinishing()) {
                if (asyncCallBack != null) {
                    asyncCallBack.onError();
                }
                return;
            }

            String result = String.valueOf(msg.obj);
            Log.d("http--->", result);

            // Anything not starting with "{" counts as a failure, including an empty body, an
            // array or HTML. The toast wording depends on whether the network is available.
            if (HelperUtils.strEmpty(result) || !result.startsWith("{")) {
                if (showErrorTip)
                    HelperUtils.showToast(reference.get(), HelperUtils.isNetWorkAvailable(reference.get()) ? "无法连接服务器，请稍后重试" : "网络不给力，请检查网络设置");
                if (asyncCallBack != null) {
                    asyncCallBack.onError();
                }
                return;
            }

            try {
                ArrayMap<String, Object> map = JsonUtil.strJson2Map(result);
                // Stays -1 when the key is absent. A non-integer value makes parseInt throw, which
                // the inner catch turns into onError.
                int status_code = -1;
                if (map.containsKey("status_code")) {
                    status_code = Integer.parseInt(String.valueOf(map.get("status_code")));  //网络请求返回值  编号
                }

                if (status_code == 200) {
                    if (asyncCallBack != null) {
                        // If "data" prints as a list, the whole map is passed so the caller reads
                        // "data" itself. If it prints as an object, the cast passes the nested
                        // map. For example, {"status_code":200,"data":{"id":1}} gives onSuccess
                        // {"id":1}.
                        if (String.valueOf(map.get("data")).startsWith("[")) {
                            asyncCallBack.onSuccess(map);
                        } else if (String.valueOf(map.get("data")).startsWith("{")) {
                            asyncCallBack.onSuccess((ArrayMap<String, Object>) map.get("data"));
                        } else {
                            asyncCallBack.onSuccess(map);
                        }
                    }
                } else {
                    // A second envelope: without status_code 200, "code" 0 means success and the
                    // payload sits under "result", routed the same way as "data".
                    int code = -1;

                    if (map.containsKey("code")) {
                        code = Integer.parseInt(String.valueOf(map.get("code")));
                    }
                    if (code == 0) {
                        if (asyncCallBack != null) {
                            if (String.valueOf(map.get("result")).startsWith("[")) {
                                asyncCallBack.onSuccess(map);
                            } else if (String.valueOf(map.get("result")).startsWith("{")) {
                                asyncCallBack.onSuccess((ArrayMap<String, Object>) map.get("result"));
                            } else {
                                asyncCallBack.onSuccess(map);
                            }
                        }

                    } else {
                        // onFail receives the whole response map, so it can read "message" and
                        // "code".
                        if (asyncCallBack != null) {
                            asyncCallBack.onFail(map, reference.get());
                        }

                        // Runs after onFail. It clears the in-memory login state and deletes the
                        // saved token, so later requests carry no old token.
                        if (code == 401) {
                            HelpConfig.usermap = null;
                            HelpConfig.islogin = false;
                            HelpConfig.access_token = null;
                            DBHelper.getInstance(reference.get()).delete("access_token");

                        }
                    }
                }
            } catch (Exception e1) {
                // Parse and cast errors, including a ClassCastException from the nested-map casts,
                // end here as a generic toast plus onError.
                e1.printStackTrace();
                if (showErrorTip)
                    HelperUtils.showToast(reference.get(), "请求数据失败，请稍后重试");
                if (asyncCallBack != null) {
                    asyncCallBack.onError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (showErrorTip)
                HelperUtils.showToast(reference.get(), "请求数据失败，请稍后重试");
            if (asyncCallBack != null) {
                asyncCallBack.onError();
            }
        }

    }


    /**
     * Returns the body text, or "" on any exception. The stream is closed in every case.
     */
    public String http(String surl, String ndata) {
        InputStream is = null;
        try {
            is = downloadUrl(surl, this.method, ndata);
            return read(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private InputStream downloadUrl(String urlString, String method, String ndata) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url
                .openConnection();
        // Both the connect and the read step may wait 30 seconds each.
        conn.setReadTimeout(30000 /* milliseconds */);
        conn.setConnectTimeout(30000 /* milliseconds */);

        conn.setRequestMethod(method);
        conn.setRequestProperty("accept", "application/json");
        conn.setRequestProperty("device", HelpConfig.imei);
        conn.setRequestProperty("oaid", HelpConfig.sdkoaid);
        conn.setRequestProperty("store",HelpConfig.store_service);
        conn.setRequestProperty("version", String.valueOf( HelperUtils.getAppVersionCode()));
        conn.setRequestProperty("platform", String.valueOf(1));
        // If the token is null, concatenation yields the literal text "Bearer null".
        conn.setRequestProperty("Authorization", "Bearer " + HelpConfig.access_token);
        if (null != ndata) {
            conn.setDoOutput(true);
            // getBytes uses the platform default charset.
            conn.getOutputStream().write(ndata.getBytes());
        }
        if (conn.getResponseCode() == 301 || conn.getResponseCode() == 302) {
            String location = conn.getHeaderField("Location"); //获取到重定向地址
            if (location != null) {
                URL target = new URL(url, location);
                boolean sameHost = target.getHost().equalsIgnoreCase(url.getHost());
                boolean downgrade = "https".equalsIgnoreCase(url.getProtocol())
                        && !"https".equalsIgnoreCase(target.getProtocol());
                if (sameHost && !downgrade) {
                    return downloadUrl(target.toString(), method, ndata);
                }
            }
        }
        InputStream stream;
        // getInputStream throws for error statuses, so the error stream is read instead and the
        // server's JSON error body still reaches handleMessage. If that stream is null, read fails
        // and http returns "".
        try {
            stream = conn.getInputStream();
        } catch (IOException ioe) {
            stream = conn.getErrorStream();
        }
        return stream;
    }

    /**
     * Copies the stream in 1 KB chunks until end of stream, then decodes it with the default
     * charset.
     */
    private String read(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        return new String(bos.toByteArray());
    }


}
