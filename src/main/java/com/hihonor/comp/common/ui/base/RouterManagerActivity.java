/*
 * Shows a web page in a WebView, taking its URL and title from intent extras and exposing an
 * "ajaxAction" JavaScript bridge to it. When the base class's dark flag is set, HTML page requests
 * to the cached device IP in local mode are fetched again through OkHttp. A stylesheet is added
 * before the head close tag and a Content-Security-Policy header is set on the reply. Other HTML
 * loads hide the WebView until a page finishes or fails. Back clicks walk the web history except
 * on device-IP pages, and lifecycle and input callbacks are passed to the monitoring agent.
 */
package com.hihonor.comp.common.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.okhttp.OkHttpHwClient;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.SafeIntent;
import com.hihonor.comp.common.lib.utils.ToastUtil;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.restful.BaseRestfulService;
import com.hihonor.comp.link.entity.utils.RestfulUtils;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 展示internet连接url
 */
@NBSInstrumented
public class RouterManagerActivity extends WebViewBaseActivity {
    private static final String TAG = RouterManagerActivity.class.getSimpleName();

    /**
     * Name under which HtmlAjaxData is exposed to page scripts, so the page reaches it as
     * window.ajaxAction.
     */
    private static final String AJAX_ACTION = "ajaxAction";

    /**
     * URL substrings that getTitleNameFromUrl matches with case-sensitive contains; "EULA" matches
     * only in upper case.
     */
    private static final String LOCAL_USER_PROTOCAL = "protocal";

    private static final String LOCAL_PRIVACY_POLICY = "privacypolicy";

    private static final String CLOUD_PRIVACY_POLICY = "privacynotice";

    private static final String CLOUD_USER_PROTOCAL = "EULA";

    /**
     * Header name and policy that shouldInterceptRequest adds to each reply built by loadHtml.
     */
    private static final String SECURITY_KEY = "Content-Security-Policy";

    private static final String SECURITY_VALUE =
            "default-src 'self' 'unsafe-inline' 'unsafe-eval';style-src data: blob: 'unsafe-inline';";

    /**
     * Sent as the value of a request header named "timeout" by handleRequestHeader, as the string
     * "3000".
     */
    private static final int TIMEOUT = 3000;

    /**
     * Milliseconds between onPageFinished and making the WebView visible again.
     */
    private static final int DELAY_TIME = 300;

    /**
     * Used both to spot page requests in the Accept header and as the MIME type of replies built
     * by loadHtml.
     */
    private static final String HTML_TYPE = "text/html";

    /**
     * False only when the "web_activity_is_show_title" extra says so; then the title bar is
     * hidden.
     */
    private boolean mIsShowTitle = true;

    /**
     * When true, refreshActivityLayout passes the app language to the page script.
     */
    private boolean mIsGetCurrentLanguage = false;

    /**
     * Makes initView shrink the WebView text size.
     */
    private boolean mIsFromFirstGuideActivity = false;

    private boolean mIsFromDeviceSettingActivity = false;

    private boolean mIsFromH5MainActivity = false;

    /**
     * When set, the title is picked from the URL and replaces the title extra.
     */
    private boolean mIsFromPlatform = false;

    /**
     * When set, http and https links tapped in the page are blocked with a toast.
     */
    private boolean mIsFromWelcome = false;

    @Override
    public void initView() {
        // The URL and title fields are filled from the extras before the base initView call
        // further down.
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            mUrlString = safeIntent.getStringExtra("wifi_user_ruter_manager_url");
            mIsFromPlatform = safeIntent.getBooleanExtra("setting_is_from_platform", false);
            mIsFromWelcome = safeIntent.getBooleanExtra("from_guide_welcome_activity", false);
            mTitleName = safeIntent.getStringExtra("web_activity_titile");
            if (mIsFromPlatform) {
                mTitleName = getTitleNameFromUrl(mUrlString, mTitleName);
            }
            mIsShowTitle = safeIntent.getBooleanExtra("web_activity_is_show_title", true);
            mIsGetCurrentLanguage =
                    safeIntent.getBooleanExtra("web_activity_is_get_language", false);
            mIsFromFirstGuideActivity = safeIntent.getBooleanExtra("from_first_guide_activity", false);
            mIsFromDeviceSettingActivity = safeIntent.getBooleanExtra("h5_setting_more", false);
            mIsFromH5MainActivity = safeIntent.getBooleanExtra("isFromH5MainActivity", false);

            // The H5 main path replaces the URL and title only when both "name" and "url" extras
            // are present; if either is null, the values read above are kept.
            if (mIsFromH5MainActivity && safeIntent.getStringExtra("name") != null
                    && safeIntent.getStringExtra("url") != null) {
                mUrlString = safeIntent.getStringExtra("url");
                mTitleName = safeIntent.getStringExtra("name");
            }
        }
        // Fallback title when no extra, URL rule or H5 override supplied one.
        if (mTitleName == null) {
            mTitleName = getString(R.string.IDS_plugin_setting_management_router);
        }
        super.initView();
        PrivacyWebClient webViewClient = new PrivacyWebClient();
        // the client is registered through the monitoring agent
        if (mWebView == null) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(mWebView, webViewClient);
        }
        if (!mIsShowTitle) {
            hideTitle();
        }
        // JavaScript must be on for the bridge added at the end of this method to be callable.
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setAllowContentAccess(false);
        setWebViewSettings();
        LogUtil.info(TAG, "FirstGuideActivity:", mIsFromFirstGuideActivity, " DeviceSettingActivity:",
                mIsFromDeviceSettingActivity);
        if (mIsFromFirstGuideActivity) {
            mWebViewSettings.setTextSize(WebSettings.TextSize.SMALLER);
        }
        mIsCustomErrorView = true;
        LogUtil.debug(TAG, "url addJavascriptInterface");
        // Registered last, after the settings above, on the same WebView the page loads into.
        mWebView.addJavascriptInterface(new HtmlAjaxData(mWebView, this), AJAX_ACTION);
    }

    /**
     * Client that restyles local device pages in dark mode and controls WebView visibility around
     * page loads.
     */
    public class PrivacyWebClient extends WebViewBaseActivity.MyWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // In dark mode the base finish handling is skipped for null URLs and for URLs that
            // contain the cached device IP; it still runs for other hosts.
            if (!mIsInDark || (url != null && !url.contains(RestfulUtils.getIp()))) {
                super.onPageFinished(view, url);
            }
            // TimerTask runs on a timer thread, so the visibility change is posted to the UI
            // thread; this undoes the INVISIBLE set in shouldInterceptRequest after 300 ms.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            mWebView.setVisibility(View.VISIBLE);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }, DELAY_TIME);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the WebView at once on error, so a page hidden during loading does not stay
            // hidden.
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mWebView.setVisibility(View.VISIBLE);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Without the dark flag no request is replaced.
            if (!mIsInDark) {
                return super.shouldInterceptRequest(view, request);
            }
            String url = "";
            // A missing request or header map is passed to the base handler with an empty URL
            // string.
            if (request == null || request.getRequestHeaders() == null) {
                return super.shouldInterceptRequest(view, url);
            }
            Uri uri = request.getUrl();
            if (uri != null) {
                url = uri.toString();
            }
            String accept = request.getRequestHeaders().get("Accept");
            // Only requests whose Accept header lists text/html, that is page documents, are
            // handled here; scripts, images and styles fall through to the base handler.
            if (accept != null && accept.contains(HTML_TYPE)) {
                // Local mode and a URL containing the device IP: the page is fetched by loadHtml
                // with the dark stylesheet, and the CSP header is added to its reply. A null
                // result falls back to the base handler.
                if (HomeDeviceManager.isbLocal() && (!TextUtils.isEmpty(url) && url.contains(RestfulUtils.getIp()))) {
                    WebResourceResponse webResourceResponse = loadHtml(request);
                    if (webResourceResponse != null) {
                        Map<String, String> headers = webResourceResponse.getResponseHeaders();
                        if (headers != null) {
                            headers.put(SECURITY_KEY, SECURITY_VALUE);
                        }
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                    return webResourceResponse;
                } else {
                    // This callback runs off the UI thread, so hiding is posted. Other dark-mode
                    // HTML loads stay hidden until onPageFinished or onReceivedError shows the
                    // view again.
                    runOnUiThread(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            mWebView.setVisibility(View.INVISIBLE);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    return super.shouldInterceptRequest(view, request);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null WebView or settings returns false, leaving the load to the WebView.
            if (webView == null) {
                return false;
            }
            WebSettings webSettings = webView.getSettings();
            if (webSettings == null) {
                return false;
            }

            // Returning true cancels the navigation, so pages opened from the welcome guide cannot
            // follow web links. Other schemes still go to the base handler.
            if (mIsFromWelcome && !TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://"))) {
                ToastUtil.showShortToast(RouterManagerActivity.this, R.string.home_guide_link_toast);
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public void clearCache() {
        super.clearCache();
        LogUtil.info(TAG, "clearCache");
    }

    @Override
    public void onPause() {
        // Paired with the true call in onResume: the flag is true while resumed and false from
        // pause on.
        CommonLibUtils.hideScreenCapture(this, false);
        super.onPause();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        CommonLibUtils.hideScreenCapture(this, true);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackClick(View view) {
        // Back walks the web history only while the current URL does not contain the cached device
        // IP. Device pages leave through the base handler. If the IP or the URL is empty,
        // isContainsIp stays false.
        mIsClickKeyBack = true;
        String currentCacheHost = RestfulUtils.getIp();
        String url = mWebView.getUrl();
        boolean isContainsIp = false;
        if (!TextUtils.isEmpty(currentCacheHost) && !TextUtils.isEmpty(url)) {
            isContainsIp = url.contains(currentCacheHost);
        }
        LogUtil.debug(TAG, "IP=", CommonLibUtil.fuzzyData(currentCacheHost), " URL=", CommonLibUtil.fuzzyData(url),
                "isContainsIp=", isContainsIp);
        if (mWebView.canGoBack() && !isContainsIp) {
            // The time of this history step is stored in a field for base-class use.
            mClickBackKeyTime = System.currentTimeMillis();
            mWebView.goBack();
        } else {
            super.onBackClick(view);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 关闭密码保存弹框
        mWebView.getSettings().setSavePassword(false);
        // Reloads the URL kept in mUrlString, and only when it passes CommonLibUtil.isValidateUrl;
        // otherwise the current page stays.
        if (CommonLibUtil.isValidateUrl(mUrlString)) {
            mWebView.loadUrl(mUrlString);
            LogUtil.info(TAG, "onNewIntent, reload url");
        }
    }

    @Override
    public void refreshActivityLayout() {
        super.refreshActivityLayout();
        LogUtil.debug(TAG, "refreshActivityLayout:", mIsGetCurrentLanguage);
        // The page must define a getAppLanguage function; the language string from CommonLibUtils
        // is quoted into the script call.
        if (mIsGetCurrentLanguage) {
            LogUtil.info(TAG, "getCurrentLanguage");
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mWebView.loadUrl("javascript:getAppLanguage('" + CommonLibUtils.getLanguage() + "')");
                    mWebView.getSettings().setAllowContentAccess(false);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Refetches a page request outside the WebView so a stylesheet can be injected. Any failed
     * step returns null, and the caller then falls back to normal loading. The fetch is
     * synchronous, on the thread that called shouldInterceptRequest.
     */
    private WebResourceResponse loadHtml(WebResourceRequest request) {
        try {
            String url = request.getUrl() == null ? null : request.getUrl().toString();
            if (!isValidateUrl(url)) {
                LogUtil.warn(TAG, "url is not right");
                return null;
            }
            // Picks the HiLink client for URLs containing the device IP; shouldInterceptRequest
            // only calls here for such URLs.
            OkHttpClient okHttpClient = getOkHttpClient(url);
            if (okHttpClient == null) {
                LogUtil.warn(TAG, "okHttpClient is null");
                return null;
            }
            Request.Builder requestBuilder = new Request.Builder().url(url);
            Map<String, String> headerMaps = request.getRequestHeaders();
            if (headerMaps == null) {
                LogUtil.warn(TAG, "headerMaps is null");
                return null;
            }
            // Copies the WebView's request headers so the device sees the same Accept, cookies and
            // similar headers.
            handleRequestHeader(headerMaps, requestBuilder);
            Request requestObj = requestBuilder.get().build();
            Response response = okHttpClient.newCall(requestObj).execute();
            if (response == null) {
                LogUtil.warn(TAG, "response is null");
                return null;
            }
            // A missing body becomes an empty string; it then takes the wrapping branch below and
            // yields just a head element with the stylesheet.
            String htmlContent = response.body() == null ? "" : response.body().string();
            Map<String, String> headerMap = new HashMap<>();
            Headers headers = response.headers();
            if (headers != null) {
                // OkHttp's Headers.get returns the last value of a name, so repeated headers
                // collapse to one entry.
                for (String name : headers.names()) {
                    headerMap.put(name, headers.get(name));
                }
            }
            // If the head close tag appears after position 0, the link goes right before it; at
            // position 0 or not found (-1), a new head with the link is put in front of the
            // content.
            int index = htmlContent.indexOf("</head>");
            String charSequence =
                    index > 0 ? htmlContent.substring(0, index) + getCss() + htmlContent.substring(index)
                            : String.format(Locale.ROOT, "<head>%s</head>%s", getCss(), htmlContent);
            // Charset is fixed to utf-8 and type to text/html, because the content was re-encoded
            // as UTF-8 above.
            WebResourceResponse webResourceResponse = new WebResourceResponse(HTML_TYPE, "utf-8",
                    new ByteArrayInputStream(charSequence.getBytes(StandardCharsets.UTF_8)));
            webResourceResponse.setResponseHeaders(headerMap);
            return webResourceResponse;
        } catch (IOException e) {
            LogUtil.warn(TAG, "loadHtml Exception");
            return null;
        }
    }

    /**
     * An empty device IP or a URL without it uses the shared restful client; otherwise the HiLink
     * client is used.
     */
    private OkHttpClient getOkHttpClient(String url) {
        OkHttpClient okHttpClient;
        if (TextUtils.isEmpty(RestfulUtils.getIp()) || !url.contains(RestfulUtils.getIp())) {
            okHttpClient = BaseRestfulService.getClient();
        } else {
            LogUtil.info(TAG, "current is local request");
            okHttpClient = OkHttpHwClient.getInstance().getOkHttpClientHiLink();
        }
        return okHttpClient;
    }

    /**
     * True only if the URL passes CommonLibUtil.isValidateUrl and OkHttp's builder accepts it; the
     * builder throws IllegalArgumentException, for example for a scheme it does not support.
     */
    private boolean isValidateUrl(String url) {
        boolean isValid = CommonLibUtil.isValidateUrl(url);
        if (!isValid) {
            LogUtil.warn(TAG, "url is not validate");
            return false;
        }
        Request.Builder builder = null;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "url is not match okHttp rule");
        }
        return builder != null;
    }

    /**
     * Skips entries with an empty name or a null value. addHeader appends rather than replaces, so
     * the "timeout" header is added after the copied ones.
     */
    private void handleRequestHeader(Map<String, String> headerMaps, Request.Builder requestBuilder) {
        for (Map.Entry<String, String> entry : headerMaps.entrySet()) {
            if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.addHeader("timeout", String.valueOf(TIMEOUT));
    }

    /**
     * Rules in order: empty URL gives the router management title, then privacy matches, then user
     * agreement matches. A URL matching both privacy and agreement gets the privacy title, and a
     * URL matching none keeps the passed title.
     */
    private String getTitleNameFromUrl(String url, String titleMame) {
        String title = titleMame;
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "url null");
            title = getString(R.string.IDS_plugin_setting_management_router);
        } else if (url.contains(LOCAL_PRIVACY_POLICY) || url.contains(CLOUD_PRIVACY_POLICY)) {
            title = getString(R.string.IDS_plugin_guide_user_privacy_statement_title_honor);
        } else if (url.contains(LOCAL_USER_PROTOCAL) || url.contains(CLOUD_USER_PROTOCAL)) {
            title = getString(R.string.IDS_plugin_setting_eula);
        }
        return title;
    }

    /**
     * mDarkCss is placed as the payload of a base64 data URL, so it must already be base64 text.
     */
    private String getCss() {
        return String.format(Locale.ROOT, "<link rel='stylesheet' href='data:text/css;base64,%s'></link>",
                mDarkCss);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event goes to the monitoring agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Web cache is cleared after the base back handling runs.
        super.onBackPressed();
        this.clearCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring agent before the base handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Lifecycle callbacks here and below bracket the base call with begin and end monitoring
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(paramBundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
