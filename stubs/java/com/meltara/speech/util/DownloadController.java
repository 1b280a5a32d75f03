/* Stand-in for the voice-read ad SDK's DownloadController, missing from the shipped sources. */
package com.meltara.speech.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an ad's apk (OkHttp, into the app's download folder), tells the server (notify-download-start/end),
 * its listeners on the main thread, broadcasts "com.meltara.speech.download_complete" and hands the apk to the
 * installer. One controller per ad; one class for util/utils.DownloadController.
 */
public class DownloadController {
    public interface DownloadListener2 {
        default void onMessage(String message) {
        }

        default void onPlayReady() {
        }

        default void onProgress(int progress) {
        }

        default void updateDownloadButton() {
        }

        default void onDownloadProgress(int progress) {
        }

        default void onDownloadFinish() {
        }

        default void onInstallStart() {
        }

        default void onInstallResult(String message) {
        }

        default void onPaused() {
        }

        default void onReset() {
        }

        default void onInstalled(String packageName) {
        }
    }

    private static final Map<String, DownloadController> CONTROLLERS = new HashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public final String adId;
    public final String logId;
    public final String packageName;
    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean downloading;
    private volatile boolean finished;
    private File apk;

    private DownloadController(Context context, String adId, String logId, String packageName) {
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.logId = logId;
        this.packageName = packageName;
    }

    public static synchronized DownloadController create(Context context, String adId, String logId, String packageName) {
        DownloadController controller = CONTROLLERS.get(adId);
        if (controller == null) {
            controller = new DownloadController(context, adId, logId, packageName);
            CONTROLLERS.put(adId, controller);
        }
        return controller;
    }

    public static DownloadController obtain(Context context, String adId, String logId, String packageName) {
        return create(context, adId, logId, packageName);
    }

    public void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isFinished() {
        return finished;
    }

    public void download(SingleAdDetailResult adDetail, boolean fromUser) {
        start(adDetail, fromUser);
    }

    /** Starts the ad's download; a finished one is installed again. */
    public void start(SingleAdDetailResult adDetail, boolean fromUser) {
        if (finished && apk != null) {
            ApkInstaller.install(context, apk.getAbsolutePath());
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.setUrl(adDetail.downloadUrl);
        info.setTitle(adDetail.adName);
        info.setDescription(adDetail.adContent);
        info.setLogId(adDetail.logId);
        info.setTagId(adDetail.tagId);
        startDownload(info);
    }

    public void startDownload(SingleAdDetailResult adDetail, String event) {
        EventTracker.onEvent(event, Collections.singletonMap("adId", adDetail.adId));
        start(adDetail, true);
    }

    public void startDownload(DownloadInfo info) {
        if (downloading || TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        downloading = true;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = info.getSavePath() != null ? new File(info.getSavePath())
                : new File(dir, (packageName == null ? adId : packageName) + ".apk");
        ApkChecker.downloading.add(file.getAbsolutePath());
        report(true);
        new Thread(() -> {
            boolean ok = false;
            try (Response response = CLIENT.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    long total = Math.max(1, body.contentLength());
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int lastProgress = -1;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            int progress = (int) Math.min(99, read * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                main.post(() -> {
                                    for (DownloadListener2 l : listeners) {
                                        l.onProgress(progress);
                                        l.onDownloadProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    ok = true;
                }
            } catch (Exception e) {
                Log.w("DownloadController", info.getUrl(), e);
            }
            boolean done = ok;
            ApkChecker.downloading.remove(file.getAbsolutePath());
            main.post(() -> onDownloadEnd(file, done));
        }, "DownloadController").start();
    }

    private void onDownloadEnd(File file, boolean ok) {
        downloading = false;
        if (!ok) {
            for (DownloadListener2 l : listeners) {
                l.onReset();
                l.onMessage("下载失败");
            }
            return;
        }
        finished = true;
        apk = file;
        report(false);
        for (DownloadListener2 l : listeners) {
            l.onProgress(100);
            l.onDownloadProgress(100);
            l.onDownloadFinish();
            l.updateDownloadButton();
            l.onInstallStart();
        }
        context.sendBroadcast(new Intent("com.meltara.speech.download_complete").putExtra("packageName", packageName));
        ApkInstaller.install(context, file.getAbsolutePath());
    }

    private void report(boolean start) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("adId", adId);
        params.put("packageName", packageName);
        (start ? ApiClient.Holder.INSTANCE.apiService.notifyDownloadStart(RequestParams.buildParams(params))
                : ApiClient.Holder.INSTANCE.apiService.notifyDownloadEnd(RequestParams.buildParams(params)))
                .enqueue(new SimpleApiCallback<>());
    }
}
