/*
 * Plain stand-in for UMeng's UMConfigure (com.umeng.umsdk:common). The served SDK fails bytecode
 * verification under Robolectric, and analytics is not rebuilt here: init keeps its settings and sends
 * nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static int deviceType;

    private UMConfigure() {
    }

    public static void init(Context context, int type, String pushSecret) {
        deviceType = type;
    }
}
