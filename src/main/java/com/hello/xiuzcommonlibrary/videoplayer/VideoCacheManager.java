/*
 * Keeps one HttpProxyCacheServer per cache folder. Each getInstance call rebuilds the folder path
 * and returns the held manager while it points at the same folder; otherwise a fresh manager with
 * a fresh server takes its place.
 */
package com.hello.xiuzcommonlibrary.videoplayer;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.hello.xiuzcommonlibrary.utils.VideoUtil;

import java.io.File;

/**
 * Holds the app's one video cache server, which keeps whole videos in the "video" subfolder of
 * VideoUtil.getCacheDir.
 */
public class VideoCacheManager {

    private static VideoCacheManager sInstance;
    private final File mCacheDir;
    private final HttpProxyCacheServer mCacheServer;

    private VideoCacheManager(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheServer = new HttpProxyCacheServer(cacheDir);
    }

    /**
     * The same manager for every call while the app's cache folder stays the same; a new one only
     * when that folder is another (a new application instance with its own folders).
     */
    public static synchronized VideoCacheManager getInstance(Context context) {
        File cacheDir = new File(VideoUtil.getCacheDir(context), "video");
        // File.equals compares paths, so two File objects for the same folder count as equal. A
        // first call and a changed folder both build a new server.
        if (sInstance == null || !sInstance.mCacheDir.equals(cacheDir)) {
            sInstance = new VideoCacheManager(cacheDir);
        }
        return sInstance;
    }

    public HttpProxyCacheServer getCacheServer() {
        return mCacheServer;
    }
}
