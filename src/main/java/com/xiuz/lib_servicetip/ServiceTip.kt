/*
 * Shows the agreement dialog on each call until the stored flag is set, and opens the privacy
 * policy screen with the app and company names passed as extras.
 */
package com.xiuz.lib_servicetip

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hello.xiuzcommonlibrary.Constant
import com.hello.xiuzcommonlibrary.ServiceTipActivity
import com.hello.xiuzcommonlibrary.dialog.TipServiceDialog
import com.hello.xiuzcommonlibrary.utils.SharedPreferencesUtil

/**
 * Preference key for the agreement. AppTest.startMain writes the same literal to skip the dialog.
 */
private const val SERVICE_TIP_AGREED = "service_tip_agreed"
/**
 * Fragment tag used both to show the dialog and to find a restored one.
 */
private const val SERVICE_TIP_DIALOG = "service_tip_dialog"

/**
 * Shows the user agreement and privacy policy dialog until the user agrees once; the agreement is
 * remembered across starts, after which this does nothing. The left button agrees, stores that and
 * runs [onAgreeLeft]; the right button runs [onAgreeRight] and the dialog shows again next time.
 */
fun showServiceTip(
    activity: FragmentActivity,
    appName: String,
    companyName: String,
    onAgreeRight: () -> Unit,
    onAgreeLeft: () -> Unit
) {
    val preferences = SharedPreferencesUtil.getInstance(activity)
    // Once the flag is stored as true, no dialog is created or looked up.
    if (preferences.getBoolean(SERVICE_TIP_AGREED, false)) {
        return
    }
    val fragmentManager = activity.supportFragmentManager
    // A recreated activity already holds the restored dialog; it only needs the new listener.
    val dialog = fragmentManager.findFragmentByTag(SERVICE_TIP_DIALOG) as? TipServiceDialog
        ?: TipServiceDialog(companyName, appName).also { it.show(fragmentManager, SERVICE_TIP_DIALOG) }
    dialog.setOnClickListener(object : TipServiceDialog.OnClickListener {
        // onCancel stores nothing and only runs onAgreeRight, so the dialog shows again on the
        // next call.
        override fun onCancel(d: TipServiceDialog) {
            onAgreeRight()
        }

        override fun onRight(d: TipServiceDialog) {
            // onRight stores the flag before running onAgreeLeft, so later calls return at once.
            preferences.putData(SERVICE_TIP_AGREED, true)
            onAgreeLeft()
        }
    })
}

/**
 * Opens the privacy policy, with "***" shown as [appName] and "###" as [companyName].
 */
fun Fragment.startPrivacyPolicyActivity(appName: String, companyName: String) {
    startActivity(Intent(requireContext(), ServiceTipActivity::class.java).apply {
        putExtra(Constant.SERVICE_TYPE, Constant.ServiceType.PRIVACY_POLICY)
        putExtra(ServiceTipActivity.APP_NAME, appName)
        putExtra(ServiceTipActivity.COMPANY_NAME, companyName)
    })
}
