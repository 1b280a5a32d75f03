/*
 * Stand-in for the Kuaishou ad SDK's video cache proxy: cache(url, bytes) makes sure the first bytes of the video are
 * in its cache file (ksad/videocache), asking the video host only for the missing range (Range: bytes=have-(bytes-1));
 * a host that ignores ranges is read from the start. A video shorter than that is cached whole (416 once it is).
 */
package com.kwad.sdk.core.videocache.proxy;

import android.content.Context;

import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.network.kwai.download.NetworkResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ProxyCacheFactory {
    private ProxyCacheFactory() {
    }

    public static ProxyCache create(Context context) {
        return new ProxyCache(new File(context.getCacheDir(), "ksad/videocache"));
    }

    public static class ProxyCache {
        private final File dir;

        ProxyCache(File dir) {
            this.dir = dir;
        }

        public File getFile(String url) {
            return new File(dir, DiskCacheManager.key(url));
        }

        public boolean cache(String url, int bytes, NetworkResult result) {
            File file = getFile(url);
            long have = file.length();
            if (have >= bytes) {
                return true;
            }
            try {
                dir.mkdirs();
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestProperty("Range", "bytes=" + have + "-" + (bytes - 1));
                result.code = c.getResponseCode();
                if (result.code == 416 && have > 0) {
                    return true;
                }
                if (result.code != 206 && result.code != 200) {
                    result.msg = "HTTP " + result.code;
                    return false;
                }
                boolean whole = result.code == 200;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, !whole)) {
                    out.write(in.readNBytes(whole ? bytes : (int) (bytes - have)));
                }
                c.disconnect();
                return true;
            } catch (IOException e) {
                result.msg = String.valueOf(e);
                return false;
            }
        }
    }
}
