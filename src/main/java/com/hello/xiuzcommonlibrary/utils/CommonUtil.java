/*
 * Two unrelated static helpers: a density conversion, and a PermissionX request for a fragment
 * that first shows the caller's reason in PermissionX's own dialog with the app's ok and cancel
 * labels.
 */
package com.hello.xiuzcommonlibrary.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import com.hello.xiuzcommonlibrary.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

public class CommonUtil {

    /**
     * dp to pixels for the given resources' density, unrounded.
     */
    public static float dp2px(float value, Resources resources) {
        // Example: 16dp at density 2.0 gives 32.0 pixels; callers round as they need.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
    }

    /**
     * Asks for the permissions, showing reason first; callback gets the outcome.
     */
    public static void requestPermission(Fragment fragment, String reason, RequestCallback callback,
                                         String... permissions) {
        PermissionX.init(fragment)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(
                        deniedList,
                        reason,
                        fragment.getString(R.string.ok),
                        fragment.getString(R.string.cancel)))
                .request(callback);
    }
}
