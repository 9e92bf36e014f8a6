package com.hihonor.hshop.basic.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.hshop.basic.bean.LoginEvent;
import com.hihonor.hshop.basic.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the shop's web tabs (order and return centres): the subclass gives its content view,
 * WebView and title view; onWebViewReady() runs once the WebView is set up, and setting url loads
 * the page. A login page asked for by the page is not shown: a LoginEvent goes to the app.
 */
public abstract class MallBaseWebFragment extends Fragment {
    private String url = "";

    private WebView webView;

    public abstract View createContentView(@Nullable ViewGroup container);

    public abstract WebView createWebView();

    @Nullable
    public abstract TextView getTitleView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return createContentView(container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = createWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return interceptLoginUri(request.getUrl());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextView titleView = getTitleView();
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });
        onWebViewReady();
    }

    /**
     * The WebView is set up: subclasses add their script interfaces and set the url.
     */
    public void onWebViewReady() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
        if (webView != null && !TextUtils.isEmpty(this.url)) {
            webView.loadUrl(this.url);
        }
    }

    /**
     * @param requestUri the address the page navigates to
     * @return true when the page does not load it
     */
    public boolean interceptLoginUri(Uri requestUri) {
        if (requestUri != null && MallBaseWebActivity.isLoginUri(requestUri)) {
            LogUtil.logInfo("web tab needs login");
            EventBus.getDefault().post(new LoginEvent(0));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
