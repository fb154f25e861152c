/*
 * Plain stand-in for UMeng's MobclickAgent (com.umeng.umsdk:common), for the same reason as UMConfigure:
 * it keeps the page collection mode and records nothing.
 */
package com.umeng.analytics;

public final class MobclickAgent {
    /**
     * UMeng's PageMode also has MANUAL and legacy modes; this stub has only AUTO.
     */
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
