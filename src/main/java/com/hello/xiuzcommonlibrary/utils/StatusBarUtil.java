/*
 * Static helpers for the status bar: one turns on dark icons, the other sets a solid colour after
 * darkening it in darken.
 */
package com.hello.xiuzcommonlibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon tint.
 */
public class StatusBarUtil {

    /**
     * Dark status bar icons, for light pages (API 23 and up; older versions keep light icons).
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the flags already set on the decor view; nothing here ever clears this one.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Paints the status bar with color, darkened by a black layer of the given alpha (0 leaves the
     * colour as it is, 255 gives black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // Example: alpha 51 keeps 1 - 51/255 = 0.8 of each channel, so red 200 becomes 160; an
        // alpha above 255 counts as 255.
        float keep = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        // Alpha is forced to 255, so a translucent input colour comes out opaque once darkened.
        return Color.argb(255, red, green, blue);
    }
}
