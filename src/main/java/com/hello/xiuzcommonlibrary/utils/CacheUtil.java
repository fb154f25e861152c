/*
 * Static helpers over a cache folder: getDirSize adds up file lengths by walking the tree,
 * formatFileSize turns that total into short text, and clearCacheFolder walks the tree the same
 * way, deleting what is older than a given moment.
 */
package com.hello.xiuzcommonlibrary.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 缓存目录的大小统计与清理
 */
public class CacheUtil {
    /**
     * Binary units: 1KB is 1024 bytes, so 1536 bytes shows as 1.5KB.
     */
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private CacheUtil() {
    }

    /**
     * Total size in bytes of every file under dir, counted recursively. A plain file gives its own
     * length; a missing or unreadable folder gives 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * Size as text with at most two decimals, for example 512B, 1.5KB, 20MB, 1.25GB. Zero gives
     * "0KB", the same text the Mine tab shows for an empty cache.
     */
    public static String formatFileSize(long bytes) {
        // Locale.US fixes the decimal point, so 1.5 never shows as 1,5 on devices that use a
        // comma.
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        if (bytes <= 0) {
            return "0KB";
        } else if (bytes < KB) {
            return bytes + "B";
        } else if (bytes < MB) {
            return df.format((double) bytes / KB) + "KB";
        } else if (bytes < GB) {
            // Example: 1572864 bytes / 1048576 = 1.5, shown as 1.5MB; 0.## drops trailing zeros,
            // so 20.00 shows as 20.
            return df.format((double) bytes / MB) + "MB";
        } else {
            return df.format((double) bytes / GB) + "GB";
        }
    }

    /**
     * Deletes, recursively, what dir holds that was last modified before now (milliseconds). dir
     * itself stays. A sub folder is removed when it was older than now and is empty after its own
     * clearing; newer files and the folders that hold them stay.
     */
    public static void clearCacheFolder(File dir, long now) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // Read before clearing, since deleting its entries updates a folder's modified time.
            boolean old = child.lastModified() < now;
            if (child.isDirectory()) {
                clearCacheFolder(child, now);
                String[] rest = child.list();
                // rest is null when the folder cannot be listed and is then treated like an empty
                // one; deleting a folder that still holds entries fails and leaves it.
                if (old && (rest == null || rest.length == 0)) {
                    child.delete();
                }
            } else if (old) {
                // The result of delete is ignored, so a file that cannot be removed stays and the
                // walk goes on.
                child.delete();
            }
        }
    }
}
