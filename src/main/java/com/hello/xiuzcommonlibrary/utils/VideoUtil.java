/*
 * Helpers for video thumbnails: getCacheDir and getFile place files in the app's cache folder,
 * loadBitmap hands a LoadThumbTask the url, the target path and the size as strings and shows its
 * result, and createVideoThumbnail and saveBitmap read a frame and store it. createVideoThumbnail
 * blocks while it reads the video, over the network for an http(s) url.
 */
package com.hello.xiuzcommonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.hello.xiuzcommonlibrary.LoadThumbTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The app's video cache folder and the thumbnails made from videos.
 */
public class VideoUtil {

    /**
     * The folder of cached thumbnails (and, in its "video" subfolder, cached videos): "video_cache"
     * in the app's cache folder, created if missing.
     */
    public static String getCacheDir(Context context) {
        // Runs on every getFile, so the folder is made again if a cache clear removed it; a failed
        // mkdirs still returns the path.
        File dir = new File(context.getCacheDir(), "video_cache");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file of that name in the cache folder; it may not exist yet.
     */
    public static File getFile(Context context, String name) {
        return new File(getCacheDir(context), name);
    }

    /**
     * Runs the task on the video at url, saving its thumbnail as the cache folder's file name and
     * showing it in imageView once made. A size of 0 keeps the video's own frame size. A failed
     * thumbnail leaves the image view as it is.
     */
    public static void loadBitmap(LoadThumbTask task, Activity activity, String url, ImageView imageView, int width, int height, String name) {
        // A null activity returns before the listener is set, so the task never runs.
        if (activity == null) return;
        File file = getFile(activity, name);
        task.setOnResultListener(bitmap -> {
            // The result may arrive after the page has closed, so a finishing or destroyed
            // activity's view is left untouched.
            if (bitmap == null || activity.isFinishing() || activity.isDestroyed()) return;
            imageView.setImageBitmap(bitmap);
        });
        task.execute(url, file.getAbsolutePath(), String.valueOf(width), String.valueOf(height));
    }

    /**
     * A frame of the video at url (a file path or an http(s) url), centre-cropped to width x height
     * when both are above 0; null when no frame can be read.
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The overload with a header map is the one that accepts a network url; the map is
                // empty, so no extra headers are sent.
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Reached on every path and its own errors are swallowed, so a failed read still
                // frees the retriever.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap != null && width > 0 && height > 0) {
            // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the crop is made, so only
            // the thumbnail stays in memory.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG at file (through a temporary file, so the file is whole whenever it
     * exists); nothing happens for a null bitmap.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) return;
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        File temp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
            return;
        }
        // When the rename fails, the temporary file is removed and whatever file existed before
        // stays as it was.
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
