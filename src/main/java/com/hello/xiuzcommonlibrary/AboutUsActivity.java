/*
 * Shows an "about" screen with the launcher icon, version text and app name. The icon resource and
 * version string come from the launching Intent under the two key constants, with defaults when
 * absent, and the views read them once in onCreate.
 */
package com.hello.xiuzcommonlibrary;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.xiuzcommonlibrary.utils.StatusBarUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends AppCompatActivity {
    public static final String LAUNCHRES = "launchres";
    public static final String VERSION_NAME = "version_nmae";
    private int icLaunchRes;
    private String versionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, 0, 0);
        setContentView(R.layout.fragment_about);
        // A missing extra falls back to the library's own ic_launcher drawable.
        icLaunchRes = getIntent().getIntExtra(LAUNCHRES, R.drawable.ic_launcher);
        versionName = getIntent().getStringExtra(VERSION_NAME);
        // Without the extra the version text shows this fixed string instead of null.
        if (versionName == null) {
            versionName = "2421172572";
        }


        LinearLayout llLeft = findViewById(R.id.left);
        llLeft.setOnClickListener(v -> finish());
        ImageView ivLaunchRes = findViewById(R.id.iv_ic_launch);
        ivLaunchRes.setImageResource(icLaunchRes);

        TextView tvVersionName = findViewById(R.id.tv_version);
        tvVersionName.setText(getString(R.string.version, versionName));

        TextView tvAppName = findViewById(R.id.tv_name);
        tvAppName.setText(getString(R.string.app_name));
    }

    /**
     * Only assigns the fields; the views are filled once in onCreate, so calls after that do not
     * change the screen.
     */
    public void setData(int icLaunchRes, String versionName) {
        this.icLaunchRes = icLaunchRes;
        this.versionName = versionName;
    }
}
