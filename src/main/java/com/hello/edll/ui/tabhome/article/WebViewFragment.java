/*
 * Shows an article, passed as the "article" Parcelable argument, in a WebView under a toolbar
 * whose title is the article's type title and whose back button navigates up. The WebView is built
 * in code for each new view, constrained inside the binding's container, then configured and
 * loaded in onCreateView. It is paused and resumed with the fragment and torn down in
 * onDestroyView.
 */
package com.hello.edll.ui.tabhome.article;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.hello.edll.R;
import com.hello.edll.databinding.FragmentWebviewBinding;
import com.hello.xiuzcommonlibrary.utils.CommonUtil;

public class WebViewFragment extends Fragment {
    private FragmentWebviewBinding mBinding;
    private WebView mWebView;
    private Article mArticleData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // onCreateView reads mArticleData for the title and URL, so the fragment expects this
            // argument.
            mArticleData = arguments.getParcelable("article");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWebviewBinding.inflate(inflater, container, false);
        mBinding.myToolbar.findViewById(R.id.toolbar_back)
                .setOnClickListener(v -> {
                    Navigation.findNavController(v).navigateUp();
                });
        ((TextView) mBinding.myToolbar.findViewById(R.id.toolbar_title)).setText(mArticleData.getTypeTitle());
        // The WebView must exist before attachDataToWebview configures and loads it.
        addWebView();
        attachDataToWebview();
        return mBinding.getRoot();
    }

    private void attachDataToWebview() {
        WebSettings settings = mWebView.getSettings();
        // Wide viewport and overview mode fit the page to the screen width; pinch zoom works
        // without the on-screen zoom buttons.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, and only goes to
        // the network without one.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Compatibility mode lets some insecure content load inside HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.loadUrl(mArticleData.getUrl());
    }

    private void addWebView() {
        mWebView = new WebView(getContext());
        // ConstraintSet addresses views by id, so the new WebView needs one before it is
        // constrained.
        mWebView.setId(R.id.webview);
        mBinding.container.addView(mWebView);
        ConstraintSet set = new ConstraintSet();
        // clone copies the constraints of the container's existing children, so applyTo keeps them
        // intact.
        set.clone(mBinding.container);
        // The 20 dp margin applies at start, end and below the toolbar; the bottom edge has none.
        int margin = (int) CommonUtil.dp2px(20, getResources());
        set.connect(mWebView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin);
        set.connect(mWebView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin);
        set.connect(mWebView.getId(), ConstraintSet.TOP, mBinding.myToolbar.getId(), ConstraintSet.BOTTOM, margin);
        set.connect(mWebView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // MATCH_CONSTRAINT makes both dimensions fill the space between the constraints.
        set.constrainHeight(mWebView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(mWebView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(mBinding.container);
    }


    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        destroyWebview();
    }

    /**
     * Detaches the view from the container before destroy(). This runs from onDestroyView, as each
     * new view builds its own WebView.
     */
    private void destroyWebview() {
        mWebView.loadUrl(null);
        mBinding.container.removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
    }
}
