package com.hihonor.hshop.basic.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hihonor.hshop.basic.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the shop's web pages: the subclass gives the content view, its WebView and its title
 * view; init() runs once the content is set, and setting url loads the page. Navigation goes
 * through handleUrlIntercept first: links that are no web page open through an intent, and a
 * login page is handed to onLoginRedirect instead of being shown.
 */
public abstract class MallBaseWebActivity extends MallBaseActivity {
    private String url = "";

    private String accessToken = "";

    private WebView webView;

    public abstract View createContentView();

    public abstract WebView createWebView();

    public abstract TextView getTitleView();

    @Override
    public View getContentView() {
        return createContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // a page without @Subscribe methods listens to nothing
            LogUtil.logInfo("no event subscriber in " + getClass().getSimpleName());
        }
        init();
    }

    /**
     * Sets up the WebView. Subclasses call super first, then set the url.
     */
    public void init() {
        webView = createWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrlIntercept(request.getUrl());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setPageTitle(title == null ? "" : title);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Keeps the url and loads it once the WebView is set up.
     *
     * @param url page address
     */
    public void setUrl(String url) {
        this.url = url == null ? "" : url;
        if (webView != null && !TextUtils.isEmpty(this.url)) {
            webView.loadUrl(this.url);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @param requestUri the address the page navigates to
     * @return true when the page does not load it
     */
    public boolean handleUrlIntercept(Uri requestUri) {
        if (requestUri == null || requestUri.getScheme() == null) {
            return false;
        }
        String scheme = requestUri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, requestUri));
            } catch (Exception e) {
                LogUtil.logError("no app opens " + scheme);
            }
            return true;
        }
        if (isLoginUri(requestUri)) {
            onLoginRedirect();
            return true;
        }
        return false;
    }

    /**
     * The page asked for a sign-in.
     */
    public void onLoginRedirect() {
        LogUtil.logInfo("web page needs login: " + getClass().getSimpleName());
    }

    public void setPageTitle(String title) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A shop login page: its path holds a "login" step.
     *
     * @param uri page address
     * @return true for a login page
     */
    public static boolean isLoginUri(Uri uri) {
        String path = uri.getPath();
        return path != null && path.toLowerCase(java.util.Locale.ROOT).contains("login");
    }
}
