/*
 * Shared keys for Intent extras and preferences, plus the allowed int values for the service-terms
 * type.
 */
package com.hello.xiuzcommonlibrary;

import androidx.annotation.IntDef;

public class Constant {
    public static final String VIDEO_TYPE = "video_type";
    public static final String SERVICE_TYPE = "service_type";
    public static final String VIDEO_LIST = "video_list";
    public static final String VIDEO_TAG = "video_tag";
    public static final String LAUNCH_SHOW = "launch_show";//引导页只显示一次
    /**
     * Fragment tag BaseActivity uses to find a restored terms dialog.
     */
    public static final String TIPDIALOG = "tipdialog";
    public static final String VIDEO = "video";

    /**
     * 服务条款类型注解
     */
    @IntDef({ServiceType.USER_AGREEMENT, ServiceType.PRIVACY_POLICY})
    public @interface ServiceType {
        // ServiceTipActivity shows the agreement for this value and the privacy policy for any
        // other.
        int USER_AGREEMENT = 1;
        int PRIVACY_POLICY = 2;
    }
}
