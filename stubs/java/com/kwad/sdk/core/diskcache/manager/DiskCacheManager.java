/*
 * Stand-in for the Kuaishou ad SDK's disk cache: one file per URL under the app's cache dir (ksad/video); download()
 * GETs the whole file into it (through a temporary file, so a failed download leaves none).
 */
package com.kwad.sdk.core.diskcache.manager;

import android.content.Context;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.network.kwai.download.NetworkResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCacheManager {
    private static final DiskCacheManager INSTANCE = new DiskCacheManager();

    public static DiskCacheManager getInstance() {
        return INSTANCE;
    }

    public File getFile(String url) {
        Context context = KsAdSDKImpl.get().getContext();
        return context == null ? null : new File(new File(context.getCacheDir(), "ksad/video"), key(url));
    }

    public boolean download(String url, NetworkResult result) {
        File file = getFile(url);
        if (file == null) {
            result.msg = "sdk not initialised";
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            result.code = c.getResponseCode();
            if (result.code != 200) {
                result.msg = "HTTP " + result.code;
                return false;
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                in.transferTo(out);
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            result.msg = String.valueOf(e);
            return false;
        } finally {
            tmp.delete();
        }
    }

    /** The cache file's name for a URL (MD5, hex). */
    public static String key(String url) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
