package com.hihonor.phoneservice.faq;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hihonor.phoneservice.faq.base.ui.AbstractBaseActivity;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;

/**
 * Base of the FAQ SDK's web pages: a web view that loads webUrl, a progress bar while it loads,
 * the page title as the activity title, and Back going through the page history first.
 */
public abstract class FaqCommonWebActivity extends AbstractBaseActivity {
    private static final String TAG = "FaqCommonWebActivity";

    /** Address the page shows; set by setupIpccPage. */
    protected String webUrl;

    protected WebView webView;

    protected ProgressBar progressBar;

    @Override
    public int getLayout() {
        return R.layout.faq_sdk_activity_common_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.faq_sdk_common_web_view);
        progressBar = findViewById(R.id.faq_sdk_common_web_progress);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return FaqCommonWebActivity.this.shouldOverrideUrlLoading(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        setupIpccPage();
        if (TextUtils.isEmpty(webUrl)) {
            FaqLogger.e(TAG, "no page address");
            progressBar.setVisibility(View.GONE);
            return;
        }
        webView.loadUrl(webUrl);
    }

    @Override
    public void initListener() {
    }

    /**
     * Prepares the web view; subclasses then set webUrl.
     */
    public void setupIpccPage() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * @return true to keep the web view from loading url itself
     */
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public int ringResId() {
        return R.dimen.padding_m;
    }

    @Override
    public int tahitiResId() {
        return R.dimen.magic_dimens_max_start;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
