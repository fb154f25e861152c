// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache), which no
// registry here serves. Written from this app's callers: getProxyUrl(url) answers the cached copy of
// a video when the whole file is there, else the url itself while the file is downloaded into the
// cache folder in the background.
package com.danikula.videocache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private static final String TEMP_SUFFIX = ".download";

    private final File mCacheRoot;
    /** Urls being downloaded right now, so one url is fetched once at a time. */
    private final Set<String> mDownloading = new HashSet<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "video-cache");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * @param cacheRoot the folder that holds the cached videos, each under the last segment of its
     *                  url
     */
    public HttpProxyCacheServer(File cacheRoot) {
        mCacheRoot = cacheRoot;
    }

    /**
     * The absolute path of the cached file when the whole video is in the cache folder; otherwise
     * the url unchanged, and the video is downloaded into the folder in the background (an http or
     * https url only).
     */
    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        if (cached == null) {
            return url;
        }
        if (cached.isFile()) {
            return cached.getAbsolutePath();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            startDownload(url, cached);
        }
        // AndroidVideoCache answers an uncached video with a url on its local proxy, which streams
        // and caches at the same time. Here the player gets the original url, and the download
        // runs separately.
        return url;
    }

    /**
     * The cache file named by the url's last path segment (without query or fragment), or null
     * when the url has no such segment.
     */
    private File getCacheFile(String url) {
        if (url == null) return null;
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        // AndroidVideoCache names cache files by default with an MD5 of the url plus its
        // extension, not by the url's last path segment.
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) return null;
        return new File(mCacheRoot, name);
    }

    private void startDownload(String url, File target) {
        synchronized (mDownloading) {
            if (!mDownloading.add(url)) return;
        }
        mExecutor.execute(() -> {
            try {
                download(url, target);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                synchronized (mDownloading) {
                    mDownloading.remove(url);
                }
            }
        });
    }

    /**
     * Writes the body into a temporary file beside the target and renames it only when the whole
     * body has arrived, so a partial download is never taken for the video.
     */
    private void download(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File temp = new File(dir, target.getName() + TEMP_SUFFIX);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            long expected = connection.getContentLengthLong();
            long written = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            if (expected >= 0 && written != expected) {
                throw new IOException("Incomplete download of " + url + ": " + written + " of " + expected);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
        } finally {
            connection.disconnect();
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
