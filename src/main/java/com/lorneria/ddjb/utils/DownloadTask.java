package com.lorneria.ddjb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：创建即开始下载，进度回到主线程；没有回调时下载完直接安装
 */
public class DownloadTask {

    public interface Download {
        void progress(int pc);

        void error();
    }

    private final Context mContext;
    private final Download download;
    private final File file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancel = false;
    private boolean finish = false;

    /**
     * @param name 保存的文件名（不含后缀）
     * @param keep 保留参数
     */
    public DownloadTask(Context context, String name, String url, Download download, boolean keep) {
        this.mContext = context;
        this.download = download;
        this.file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
        new Thread(() -> load(url)).start();
    }

    private void load(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            long total = conn.getContentLengthLong();
            long done = 0;
            int last = -1;
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (cancel) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    done += len;
                    int pc = total > 0 ? (int) (done * 100 / total) : 0;
                    if (pc != last && pc < 100) {
                        last = pc;
                        post(pc);
                    }
                }
            }
            if (cancel) {
                file.delete();
                return;
            }
            finish = true;
            post(100);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            if (!cancel && download != null) {
                handler.post(download::error);
            }
        }
    }

    private void post(int pc) {
        handler.post(() -> {
            if (download != null) {
                download.progress(pc);
            } else if (pc == 100) {
                installApk();
            }
        });
    }

    public void cancelDown() {
        cancel = true;
    }

    public boolean existsapk() {
        return finish && file.exists();
    }

    public void installApk() {
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
