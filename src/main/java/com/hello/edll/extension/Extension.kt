/*
 * Converts dp to pixels for Int and Float values against given DisplayMetrics. It also wraps
 * PermissionX into one requestPermission call for a Fragment or a FragmentActivity. Each call
 * shows an explanation dialog before the system prompt and a settings dialog for denied
 * permissions. The result reaches the caller only through grantedBlock or deniedBlock. Both
 * overloads run the same chain and differ only in receiver.
 */
package com.hello.edll.extension

import android.util.DisplayMetrics
import android.util.TypedValue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.hello.edll.R
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Truncates toward zero, so 3dp at density 1.5 gives 4.5, which becomes 4.
 */
fun Int.dp2px(displayMetrics: DisplayMetrics): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), displayMetrics
    ).toInt()
}

/**
 * Keeps the fraction, so 3f at density 1.5 stays 4.5f.
 */
fun Float.dp2px(displayMetrics: DisplayMetrics): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this, displayMetrics
    )
}

/**
 * Defaults are resolved with getString when the call is made, so the fragment must be attached.
 * Each "Right" string becomes the dialog's positive text and each nullable "Left" string its
 * negative text.
 */
fun  Fragment.requestPermission(
    permissions: List<String>,
    explainMessage: String = getString(R.string.need_permission),
    requestReasonDiaLeftButtonStr: String? = getString(R.string.cancel),
    requestReasonDiaRightButtonStr: String = getString(R.string.ok),
    forwardToSettingMessage: String = getString(R.string.open_setting),
    forwardToSettingLeftButtonStr: String? = getString(R.string.cancel),
    forwardToSettingRightButtonStr: String = getString(R.string.go_setting),
    deniedBlock: (() -> Unit)? = null,
    grantedBlock: (() -> Unit)? = null
){
    // explainReasonBeforeRequest makes the reason dialog appear before the first system prompt
    // rather than only after a denial.
    PermissionX.init(this)
        .permissions(permissions)
        .explainReasonBeforeRequest()
        .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
            scope.showRequestReasonDialog(
                deniedList,
                explainMessage,
                requestReasonDiaRightButtonStr,
                requestReasonDiaLeftButtonStr
            )
        }
        .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
            scope.showForwardToSettingsDialog(
                deniedList,
                forwardToSettingMessage,
                forwardToSettingRightButtonStr,
                forwardToSettingLeftButtonStr
            )
        }
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // Runs only when every requested permission is granted. A partial grant goes to
                // deniedBlock, and the granted and denied lists are not passed on.
                grantedBlock?.invoke()
            } else {
                deniedBlock?.invoke()
            }
        }
}

fun FragmentActivity.requestPermission(
    permissions: List<String>,
    explainMessage: String = getString(R.string.need_permission),
    requestReasonDiaLeftButtonStr: String? = getString(R.string.cancel),
    requestReasonDiaRightButtonStr: String = getString(R.string.ok),
    forwardToSettingMessage: String = getString(R.string.open_setting),
    forwardToSettingLeftButtonStr: String? = getString(R.string.cancel),
    forwardToSettingRightButtonStr: String = getString(R.string.go_setting),
    deniedBlock: (() -> Unit)? = null,
    grantedBlock: (() -> Unit)? = null
){
    // Mirrors the Fragment version step for step, so a change to either flow must be made in both.
    PermissionX.init(this)
        .permissions(permissions)
        .explainReasonBeforeRequest()
        .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
            scope.showRequestReasonDialog(
                deniedList,
                explainMessage,
                requestReasonDiaRightButtonStr,
                requestReasonDiaLeftButtonStr
            )
        }
        .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
            scope.showForwardToSettingsDialog(
                deniedList,
                forwardToSettingMessage,
                forwardToSettingRightButtonStr,
                forwardToSettingLeftButtonStr
            )
        }
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // Runs on a full grant only, while any denial runs deniedBlock.
                grantedBlock?.invoke()
            } else {
                deniedBlock?.invoke()
            }
        }
}
