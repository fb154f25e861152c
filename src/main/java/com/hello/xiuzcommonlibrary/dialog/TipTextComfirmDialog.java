/*
 * A confirm dialog built through newInstance, whose arguments bundle carries the texts and type so
 * they survive recreation; onCreateView applies them to the layout and wires the two buttons,
 * which call the listener first and dismiss afterwards. Back still cancels it, as only outside
 * taps are blocked, and that path calls neither listener method.
 */
package com.hello.xiuzcommonlibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hello.xiuzcommonlibrary.R;

/**
 * 确认对话框：无参数时是普通的确认提示；type 为 {@link #TYPE_INPUT} 时带输入框（如重命名）。
 */
public class TipTextComfirmDialog extends DialogFragment {

    /**
     * Any other type, including the default 0, gives a plain confirmation without the input box.
     */
    public static final int TYPE_INPUT = 1;

    private static final String KEY_TEXT = "text";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";

    private OnClickListener mOnClickListener;

    /**
     * text fills the input box when type is TYPE_INPUT; a null message or title keeps the
     * layout's text (a null message with the input box hides the message line).
     */
    public static TipTextComfirmDialog newInstance(String text, String message, String title, int type) {
        TipTextComfirmDialog dialog = new TipTextComfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(false);
        TipServiceDialog.fillWidth(getDialog().getWindow());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip_comfirm, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_messege);
        EditText edtInput = view.findViewById(R.id.edt_input);

        Bundle arguments = getArguments();
        // Stays 0 when there are no arguments, which gives the plain confirmation.
        int type = 0;
        if (arguments != null) {
            type = arguments.getInt(KEY_TYPE, 0);
            String title = arguments.getString(KEY_TITLE);
            if (title != null) {
                tvTitle.setText(title);
            }
            String message = arguments.getString(KEY_MESSAGE);
            if (message != null) {
                tvMessage.setText(message);
            } else if (type == TYPE_INPUT) {
                tvMessage.setVisibility(View.GONE);
            }
        }

        if (type == TYPE_INPUT) {
            edtInput.setVisibility(View.VISIBLE);
            // arguments is non-null here, since type can only equal TYPE_INPUT when it was read
            // from them.
            String text = arguments.getString(KEY_TEXT);
            // Only on first creation: after recreation the EditText restores what the user typed,
            // which the preset text would overwrite. The cursor goes to the end, for example after
            // the 8 characters of an 8-character name.
            if (savedInstanceState == null && text != null) {
                edtInput.setText(text);
                edtInput.setSelection(text.length());
            }
        } else {
            edtInput.setVisibility(View.GONE);
        }

        final boolean input = type == TYPE_INPUT;
        // Listener before dismiss, the reverse of TipServiceDialog, so the listener still runs
        // while the dialog is showing; cancel passes no text.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel(this);
            }
            dismiss();
        });
        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                // Without the input box the listener gets null.
                mOnClickListener.onRight(this, input ? edtInput.getText().toString().trim() : null);
            }
            dismiss();
        });
        return view;
    }

    public interface OnClickListener {
        /**
         * input is the trimmed text of the input box, or null for a plain confirmation.
         */
        void onRight(TipTextComfirmDialog dialog, String input);

        /**
         * Called for the cancel button only; Back and other dismissals never reach it.
         */
        void onCancel(TipTextComfirmDialog dialog);
    }
}
