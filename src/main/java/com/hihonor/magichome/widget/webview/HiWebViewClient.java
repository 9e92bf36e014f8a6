/*
 * WebViewClient that loads https resources itself over a connection using SecureSSLSocketFactory.
 * While pages load, it overlays a progress bar on the activity's content view, and it swaps the
 * WebView out for an inflated error layout when a load fails. onReceivedError sets errorPending
 * unless isLoadNative is set, and onPageFinished consumes the flag, either showing the error page
 * or putting the WebView back where errorView sits. Links that RouteCenter accepts are handed to
 * it instead of being loaded. The progress bar and the error view are each created on first use
 * and reused for the life of the client.
 */
package com.hihonor.magichome.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Optional;

import javax.net.ssl.HttpsURLConnection;

/**
 * 自定义webviewClien继承类 扩展现有功能
 *
 */
@NBSInstrumented
public class HiWebViewClient extends NBSWebViewClient {
    private static final String TAG = HiWebViewClient.class.getSimpleName();
    /**
     * Fixed at construction, and true for the no-argument constructor; when false,
     * shouldInterceptRequest defers entirely to default loading.
     */
    public final boolean interceptEnabled;
    /**
     * Null until the first showProgressBar call, so hideProgressBar and onPageStarted do nothing
     * before then.
     */
    public View progressBar;
    /**
     * Inflated on the first showErrorPage call and reused afterwards, so only the text given on
     * that first call ever reaches its message view.
     */
    public ConstraintLayout errorView;

    // 定义一个字段成员，存储待处理的错误页面状态。
    // 此字段用于标记是否存在需要展示错误页面的情况，以便在后续逻辑中进行处理。
    public boolean errorPending = false;

    /**
     * Set through setLoadNative; while true, load errors do not queue the error page.
     */
    public boolean isLoadNative = false;
    /**
     * The URL of the most recent request seen by shouldOverrideUrlLoading.
     */
    public String lastUrl;

    /**
     * 是否拦截方式
     */
    public HiWebViewClient() {
        this(true);
    }

    /**
     * 是否拦截方式
     */
    public HiWebViewClient(boolean interceptEnable) {
        this.interceptEnabled = interceptEnable;
    }

    /**
     * 使用安全SSL套接字工厂请求https资源，失败时返回null
     *
     */
    public final WebResourceResponse fetchResponse(Context context, String url) {
        // Opens the URL through the instrumentation wrapper and casts the connection to
        // HttpsURLConnection, so only https URLs fit. It installs the secure socket factory and
        // returns the stream wrapped as a WebResourceResponse. It returns null when there is no
        // content type or when any of the caught exceptions occurs, and the caller then falls back
        // to default loading.
        InputStream inputStream;
        WebResourceResponse res = null;
        String encoding;

        try {
            URLConnection urlConnection =
                NBSInstrumentation.openConnection(
                    (new URL(url)).openConnection());
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;

            httpsURLConnection.setSSLSocketFactory(SecureSSLSocketFactory.getInstance(context));
            inputStream = httpsURLConnection.getInputStream();
            String contentType = httpsURLConnection.getContentType();
            if (contentType == null) {
                return null;
            } else {
                // Keeps only the MIME type, so "text/html; charset=utf-8" becomes "text/html". The
                // Content-Encoding header is passed as the encoding.
                contentType = contentType.split(";")[0].trim();
                encoding = httpsURLConnection.getContentEncoding();
                res = new WebResourceResponse(contentType, encoding, inputStream);
            }
        } catch (NullPointerException | IOException | NoSuchAlgorithmException | CertificateException
            | KeyStoreException | IllegalAccessException | KeyManagementException e) {
        }
        return res;
    }

    public void hideProgressBar() {
        // Hides the bar only when it is visible; a null or already hidden bar is left alone.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度条
     */
    public void showProgressBar(WebView webView) {
        try {
            // The first call inflates with no parent and adds the bar to the content FrameLayout,
            // whose default layout params fill the whole content area. Later calls only make it
            // visible again.
            if (progressBar == null) {
                progressBar =
                    LayoutInflater.from(webView.getContext()).inflate(R.layout.layout_progress_bar_2, null);
                // If the root has no android.R.id.content view, addView throws a
                // NullPointerException, which the catch below logs.
                FrameLayout contentView =
                    webView.getRootView().findViewById(android.R.id.content);

                // The background is applied before the bar is attached; a null context skips it.
                Optional.ofNullable(webView.getContext())
                    .ifPresent(ctx -> applyBackground(ctx));

                // 将ProgressBar添加到内容视图中
                contentView.addView(progressBar);
            }
            progressBar.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            LogUtil.logError(TAG, "showProgressBar NullPointerException " + e.getMessage());
        }
    }

    public final void applyBackground(Context context) {
        // 深色模式下使用黑色背景，否则使用卡片背景色
        int colorPrimary;
        // Dark mode gives a black background; otherwise the card background colour from resources
        // is used.
        if (SysUtil.isDarkMode(context)) {
            colorPrimary = Color.BLACK;
        } else {
            colorPrimary = context.getColor(R.color.magic_color_bg_cardview);
        }
        progressBar.setBackgroundColor(colorPrimary);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Any about: page, such as about:blank, is treated as a failed load. Returning here skips
        // the reset below, so errorPending keeps its current value.
        if (url.startsWith("about:")) {
            showErrorPage(view, "");
            return;
        }
        if (errorPending) {
            showErrorPage(view, "");
        } else {
            // Puts the WebView back in the slot the error view occupies; replaceView does nothing
            // if errorView was never created or is not attached.
            replaceView(errorView, view);
        }
        // Cleared so that the next load starts without a pending error.
        errorPending = false;
    }

    /**
     * 替换view
     */
    public final void replaceView(View oldView, View newView) {
        // Moves newView into oldView's parent at the same index and gives it oldView's layout
        // params. If oldView is child 1 of 3, newView becomes child 1. It returns without change
        // when oldView is null, has no parent, or is not found.
        if (oldView == null) {
            return;
        }
        // 替换oldView
        ViewGroup parent = (ViewGroup) oldView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(oldView);
        if (index == -1) {
            return;
        }
        parent.removeViewAt(index);
        parent.addView(newView, index);
        newView.setLayoutParams(oldView.getLayoutParams());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shows the bar again at each page start, including redirects, once it exists.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil.logInfo(TAG, "isLoadNative：" + isLoadNative);
        // isLoadNative在此由外部传递进来赋值
        // 如果之前不是跳转原生页面，需要给errorPending赋值为true，在onPageFinished中展示错误页面
        if (!isLoadNative) {
            // This callback overload also fires for failed subresources, so one failed image or
            // script is enough to queue the error page for onPageFinished.
            errorPending = true;
        } else {
            errorPending = false;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // 当 Webview 渲染进程崩溃时会回调此方法
        super.onRenderProcessGone(view, detail);
        LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
        if (view != null) {
            // Clears the disk cache as well as the memory cache before reloading the page in a
            // fresh renderer.
            view.clearCache(true);
            view.reload();
        }
        // 返回 true 表示已处理该异常，避免app死
        return true;
    }

    public void setLoadNative(Boolean isloadNative) {
        this.isLoadNative = isloadNative;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!interceptEnabled) {
            return super.shouldInterceptRequest(view, request);
        }
        WebResourceResponse response = null;
        String urlIntercept;
        if (request != null) {
            urlIntercept = request.getUrl().toString();
            // A null request returns null, meaning default loading. Non-https URLs go straight to
            // default handling.
            if (urlIntercept != null && urlIntercept.startsWith("https://")) {
                // The fetch runs before the login check. For a URL starting with the configured
                // scan-login URL, the fetched response is replaced by the default handling result.
                response = fetchResponse(view.getContext(), urlIntercept);

                String loginUrl = ConfigManager.getInstance().getScanLoginUrl();

                if (loginUrl != null && urlIntercept.startsWith(loginUrl)) {
                    response = super.shouldInterceptRequest(view, request);
                } else {
                    LogUtil.logWarn(TAG, "loginUrl is null");
                }

                // A failed fetch, which returns null, falls back to default loading.
                if (response == null) {
                    response = super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
        return response;
    }

    public void showErrorPage(WebView webView, String text) {
        if (errorView == null) {
            errorView =
                (ConstraintLayout) LayoutInflater.from(webView.getContext()).inflate(R.layout.layout_error
                    , null);
            View btnOpenSetting = errorView.findViewById(R.id.btn_set_network);
            // The network settings button in the error layout is always hidden here.
            btnOpenSetting.setVisibility(View.GONE);
            HwTextView tvMessage = errorView.findViewById(R.id.webView_text_message);
            if (TextUtils.isEmpty(text)) {
                tvMessage.setText(webView.getContext()
                    .getResources()
                    .getString(R.string.discover_detail_load_fail));
            } else {
                tvMessage.setText(text);
            }
        }
        //H5失败页面适配安全区，不处理的话导航条会遮挡刷新按钮
        HwColumnLinearLayout container = errorView.findViewById(R.id.qrcode_refresh_button_container);
        // The bottom margin is recomputed on every call, not just on inflation.
        CommonBottomMarginUtil.setBottomMargin(webView.getContext(), container);
        hideProgressBar();
        // Swaps the WebView out of its parent for the error view. If the WebView has already been
        // swapped out, it has no parent and replaceView leaves things unchanged.
        replaceView(webView, errorView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When RouteCenter.checkValidity accepts the URL, RouteCenter navigates to it and
        // returning true stops the WebView from loading it.
        if (request.getUrl() != null) {
            lastUrl = request.getUrl().toString();
            if (RouteCenter.checkValidity(lastUrl)) {
                // 可由路由处理的链接交给路由中心跳转
                RouteCenter.getInstance().navigate(lastUrl, view.getContext());
                return true;
            }
        }
        // For other URLs the WebView's settings are tightened, DOM storage included, and the URL
        // is loaded explicitly. When view is a HiWebView, that loadUrl call goes through its
        // override and shows the progress bar.
        WebSettings webSettings = view.getSettings();
        // 禁止 file 协议页面访问其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 禁止 js 调用地理定位
        webSettings.setGeolocationEnabled(false);
        // 禁止访问 content 资源
        webSettings.setAllowContentAccess(false);
        // 禁止本地存储
        webSettings.setDomStorageEnabled(false);
        // 禁止访问文件系统
        webSettings.setAllowFileAccess(false);
        // 重新加载url
        view.loadUrl(lastUrl);
        return super.shouldOverrideUrlLoading(view, request);
    }
}
