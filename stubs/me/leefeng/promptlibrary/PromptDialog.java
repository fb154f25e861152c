// Stand-in for PromptDialog (me.leefeng.promptlibrary), which no registry serves. Written from the
// app's callers: new PromptDialog(activity), showInfo/showSuccess/showError/showLoading(text) and
// dismiss(). The prompt is a small box laid over the activity's content: a mark of its kind ("i",
// "✓", "✕", or a spinning ProgressBar while loading) above the text. Info, success and error hide
// themselves after a short delay; loading stays until dismiss() or the next prompt.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private static final long HIDE_DELAY = 1500;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::removeBox;

    private LinearLayout box;
    private TextView markView;
    private ProgressBar progressView;
    private TextView textView;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showInfo(String text) {
        show("i", text);
    }

    public void showSuccess(String text) {
        show("\u2713", text);
    }

    public void showError(String text) {
        show("\u2715", text);
    }

    /** Shows the text under a spinner until dismiss() is called. */
    public void showLoading(String text) {
        show(null, text);
    }

    public void dismiss() {
        onMain(() -> {
            handler.removeCallbacks(hideRunnable);
            removeBox();
        });
    }

    /** A null mark means loading: the spinner shows and the box stays. */
    private void show(String mark, String text) {
        onMain(() -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            handler.removeCallbacks(hideRunnable);
            ensureBox();
            markView.setVisibility(mark == null ? View.GONE : View.VISIBLE);
            markView.setText(mark);
            progressView.setVisibility(mark == null ? View.VISIBLE : View.GONE);
            textView.setText(text);
            if (box.getParent() == null) {
                ViewGroup host = activity.findViewById(android.R.id.content);
                if (host == null) {
                    host = (ViewGroup) activity.getWindow().getDecorView();
                }
                host.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            box.bringToFront();
            if (mark != null) {
                handler.postDelayed(hideRunnable, HIDE_DELAY);
            }
        });
    }

    private void ensureBox() {
        if (box != null) {
            return;
        }
        int pad = dp(16);
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);
        // Swallows taps so the screen below is not touched through the prompt.
        box.setClickable(true);

        markView = new TextView(activity);
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        markView.setGravity(Gravity.CENTER);
        box.addView(markView, new LinearLayout.LayoutParams(dp(40), dp(40)));

        progressView = new ProgressBar(activity);
        box.addView(progressView, new LinearLayout.LayoutParams(dp(40), dp(40)));

        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        box.addView(textView, lp);
    }

    private void removeBox() {
        if (box != null && box.getParent() != null) {
            ((ViewGroup) box.getParent()).removeView(box);
        }
    }

    /** Callers may come from a network thread; views are only touched on the main thread. */
    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
