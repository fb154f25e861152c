/*
 * A terms prompt that the host shows and then listens to through setOnClickListener: the two link
 * texts open ServiceTipActivity for one kind of terms, passing on the app and company names, and
 * the two buttons dismiss the dialog before calling the listener. The names travel in the
 * arguments bundle, so they survive the system recreating the dialog; the listener is a plain
 * field and does not, so after recreation the buttons only dismiss until the host sets it again.
 */
package com.hello.xiuzcommonlibrary.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hello.xiuzcommonlibrary.Constant;
import com.hello.xiuzcommonlibrary.R;
import com.hello.xiuzcommonlibrary.ServiceTipActivity;

/**
 * 服务条款提示：用户协议和隐私政策的入口，左边按钮“同意”，右边按钮“不同意”。
 * Only a button closes it (no back key, no outside tap).
 */
public class TipServiceDialog extends DialogFragment {
    /**
     * Keys of the arguments bundle, shared by the constructor that writes the names and
     * onCreateView that reads them.
     */
    private static final String KEY_COMPANY = "company";
    private static final String KEY_APP_NAME = "app_name";

    private OnClickListener mOnClickListener;

    /**
     * For the system when it recreates the dialog; the names then come from the arguments.
     */
    public TipServiceDialog() {
    }

    /**
     * company and appName replace "###" and "***" in the terms the links open.
     */
    public TipServiceDialog(String company, String appName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY, company);
        bundle.putString(KEY_APP_NAME, appName);
        setArguments(bundle);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored by the DialogFragment and applied to the dialog it builds later, so it also holds
        // after recreation.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as an embedded view instead of a dialog;
        // there is then no window to size.
        if (getDialog() != null) {
            fillWidth(getDialog().getWindow());
        }
    }

    /**
     * Lets the layout's own background show, across the whole screen width.
     */
    static void fillWidth(@Nullable Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip_service, container, false);
        // Missing arguments or names become empty text, so the formatted string and the extras
        // never carry null.
        String appName = getArguments() == null ? null : getArguments().getString(KEY_APP_NAME);
        String company = getArguments() == null ? null : getArguments().getString(KEY_COMPANY);
        if (appName == null) {
            appName = "";
        }
        if (company == null) {
            company = "";
        }

        TextView tvContent = view.findViewById(R.id.tv_service_content);
        // The app name fills the placeholder of tip_service_content; the company is only passed on
        // to the terms page.
        tvContent.setText(getString(R.string.tip_service_content, appName));

        // Effectively final copies for the lambdas, as Java requires, since appName and company
        // were reassigned above.
        final String name = appName;
        final String companyName = company;
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                openTerms(Constant.ServiceType.USER_AGREEMENT, name, companyName));
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                openTerms(Constant.ServiceType.PRIVACY_POLICY, name, companyName));

        // The listener runs after dismiss, so it may finish the activity or show another dialog.
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onRight(this);
            }
        });
        view.findViewById(R.id.btn_refuse).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(this);
            }
        });
        return view;
    }

    private void openTerms(int serviceType, String appName, String company) {
        // Each link starts ServiceTipActivity on top while the dialog stays shown underneath, so
        // coming back returns to the same choice.
        Intent intent = new Intent(requireContext(), ServiceTipActivity.class);
        intent.putExtra(Constant.SERVICE_TYPE, serviceType);
        intent.putExtra(ServiceTipActivity.APP_NAME, appName);
        intent.putExtra(ServiceTipActivity.COMPANY_NAME, company);
        startActivity(intent);
    }

    public interface OnClickListener {
        /**
         * The user refused the terms (the right button, 不同意).
         */
        void onCancel(TipServiceDialog dialog);

        /**
         * The user agreed to the terms (the left button, 同意).
         */
        void onRight(TipServiceDialog dialog);
    }
}
