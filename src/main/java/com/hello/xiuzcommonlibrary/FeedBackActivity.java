/*
 * Collects feedback text and simulates an upload. An empty field only shows a toast. Otherwise a
 * loading prompt shows for 1000 ms, then a "uploaded" toast appears and the screen closes; the
 * text itself is only checked for emptiness.
 */
package com.hello.xiuzcommonlibrary;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.xiuzcommonlibrary.utils.StatusBarUtil;
import com.hello.xiuzcommonlibrary.utils.ToastUtil;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 意见反馈
 */
public class FeedBackActivity extends AppCompatActivity {

    private  PromptDialog mPromptDialog;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, 0, 0);
        setContentView(R.layout.fragment_feedback);

         LinearLayout llLeft = findViewById(R.id.left);
        llLeft.setOnClickListener(v -> finish());
        TextView tvUpload = findViewById(R.id.right);
        EditText edtFeedback = findViewById(R.id.edt_feedback);
        // The listener uses mPromptDialog only when clicked, so assigning it at the end of
        // onCreate is early enough.
        tvUpload.setOnClickListener(v -> {
            if (TextUtils.isEmpty(edtFeedback.getText())) {
                Toast.makeText(this, getString(R.string.please_write_feedback), Toast.LENGTH_SHORT).show();
                return;
            }
            mPromptDialog.showLoading(getString(R.string.uploading));
            // Posting on the view keeps the delayed step on the main thread, where dismissing the
            // dialog and finishing are allowed.
            tvUpload.postDelayed(() -> {
                mPromptDialog.dismiss();
                ToastUtil.showToastShort(this, getString(R.string.up_loaded));
                finish();
            }, 1000);
        });

        mPromptDialog=new PromptDialog(this);
    }
}
