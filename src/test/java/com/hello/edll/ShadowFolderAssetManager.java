/*
 * Shadows the platform's native asset listing on SDK 34 and up. It takes the full listing from
 * ShadowArscAssetManager10.nativeList, cuts each name at its first slash and drops repeats while
 * keeping first-seen order. A null listing passes through unchanged.
 */
package com.hello.edll;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric lists every file below an asset folder of the apk, with its sub-path; Android lists only
 * the folder's own entries, which the template screens rely on. This keeps the first segment of each name.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowFolderAssetManager extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        // Insertion order is kept, so "a/b.png", "a/c.png" and "d.txt" come back as "a" then
        // "d.txt".
        Set<String> entries = new LinkedHashSet<>();
        for (String name : all) {
            entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return entries.toArray(new String[0]);
    }
}
