/*
 * Shows either the user agreement or the privacy policy, chosen by the SERVICE_TYPE extra. It
 * fills the text's placeholders with the app and company names passed in the Intent. Both name
 * extras are required: String.replace throws NullPointerException when the replacement is null.
 */
package com.hello.xiuzcommonlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hello.xiuzcommonlibrary.utils.StatusBarUtil;

/**
 * 服务条款页面
 */
public class ServiceTipActivity extends AppCompatActivity {
    public static final String APP_NAME = "app_name";
    public static final String COMPANY_NAME = "company_nmae";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, 0, 0);
        setContentView(R.layout.fragment_service_tip);
        // A missing type defaults to the user agreement.
        int serviceType = getIntent().getIntExtra(Constant.SERVICE_TYPE, Constant.ServiceType.USER_AGREEMENT);
        String appName = getIntent().getStringExtra(APP_NAME);
        String company = getIntent().getStringExtra(COMPANY_NAME);

        View ivLeft = findViewById(R.id.left);
        ivLeft.setOnClickListener(view -> finish());
        TextView tvTitle = findViewById(R.id.title);
        // Any value other than USER_AGREEMENT, including an unknown number, selects the
        // privacy-policy title.
        tvTitle.setText(getString(serviceType == Constant.ServiceType.USER_AGREEMENT ? R.string.user_agreement : R.string.privacy_policy));

        // 将协议正文中的占位符替换为应用名和公司名
        String content = getString(serviceType == Constant.ServiceType.USER_AGREEMENT ? R.string.agreement : R.string.policy);
        // Every "***" becomes the app name and every "###" the company name, e.g. "*** by ###"
        // with "Demo" and "Acme" gives "Demo by Acme".
        content = content.replace("***", appName).replace("###", company);

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
    }

}
