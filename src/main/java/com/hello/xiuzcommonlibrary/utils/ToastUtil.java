/*
 * Shows short toasts through the application context, so a toast never holds on to the calling
 * activity.
 */
package com.hello.xiuzcommonlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    /**
     * Shows text briefly; a null context (a detached fragment) shows nothing.
     */
    public static void showToastShort(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
