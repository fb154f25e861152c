/*
 * Base screen that shows the service-terms dialog until the user accepts it once, and routes the
 * Back key to a current fragment first. Acceptance is stored under LAUNCH_SHOW in shared
 * preferences and checked on every onCreate, so refusing closes the screen and the dialog returns
 * next launch. Subclasses supply the company and app names shown in the dialog.
 */
package com.hello.xiuzcommonlibrary;

import static com.hello.xiuzcommonlibrary.Constant.LAUNCH_SHOW;
import static com.hello.xiuzcommonlibrary.Constant.TIPDIALOG;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hello.xiuzcommonlibrary.dialog.TipServiceDialog;
import com.hello.xiuzcommonlibrary.utils.SharedPreferencesUtil;
import com.permissionx.guolindev.PermissionX;

/**
 * Base
 */
public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Set by subclasses or fragments; when non-null it gets the first chance to consume Back.
     */
    public BaseFragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is only ever written true on acceptance, so the dialog keeps appearing on each
        // creation until then.
        if (!SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean(LAUNCH_SHOW, false)) {
            // A recreated activity already holds the restored dialog; it only needs the listener.
            final TipServiceDialog restored = (TipServiceDialog) getSupportFragmentManager().findFragmentByTag(TIPDIALOG);
            // A new dialog is built only when none was restored under the TIPDIALOG tag, which
            // avoids stacking a second copy after rotation.
            final TipServiceDialog dialog = restored != null ? restored : new TipServiceDialog(getCompanyName(), getAppName());
            dialog.setOnClickListener(new TipServiceDialog.OnClickListener() {
                @Override
                public void onCancel(TipServiceDialog dialog) {
                    // Refusing closes this screen without storing anything.
                    finish();//user_refuse
                }

                @Override
                public void onRight(TipServiceDialog dialog) {//user_approve
                    SharedPreferencesUtil.getInstance(getApplicationContext()).putData(LAUNCH_SHOW, true);
                }
            });

            // A restored dialog is already attached, so only a newly built one is shown.
            if (restored == null) {
                dialog.show(getSupportFragmentManager(), TIPDIALOG);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled Back itself; false, or no fragment, falls
        // through to the default finish behaviour.
        if (currentFragment != null) {
            boolean pressed = currentFragment.onBackPressed();
            if (!pressed) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 重要权限申请
     */
    private void requestPermission() {
        // Asks for the four listed permissions through PermissionX; the result callback leaves
        // grants and denials unhandled.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.INTERNET).
                request((allGranted, grantedList, deniedList) -> {
                });
    }


    /**
     * Passed with getAppName into the terms dialog when it is built.
     */
    public abstract String getCompanyName();

    public abstract String getAppName();


}
