/*
 * Runs a web-based authorization flow. The fragment reads partner details and ids from its
 * arguments, sets up a BridgeWebView, loads the partner's auto-authorization URL and watches each
 * navigation for the redirect URL that carries an authorization code. The callback gets the parsed
 * code, or null when there is no network, when the main frame fails to load, or when the server
 * answers 404 or 500. initData must run before initWebView, because the bridge handlers and the
 * redirect check read the fields it fills. releaseData tears the web view down only once, guarded
 * by finished, and onDestroyView calls it.
 */
package com.hihonor.magichome.thirdplatforms.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.CommonGetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud.GetThirdAuthAddressHandle;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.utils.AuthParseCodeUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

@NBSInstrumented
public class SilentAuthWebFragment extends Fragment {

    /**
     * Uses the same log prefix as the other cloud-connection screens; getLogTag exposes it to
     * other classes.
     */
    private static final String TAG = "CloudConTag_" + SilentAuthWebFragment.class.getSimpleName();

    /**
     * Receives the result of the flow: the value parsed from a matched redirect, or null on no
     * network, on a main-frame load error, or on an HTTP 404 or 500.
     */
    public Consumer<String> callback;

    public BridgeWebView webView;

    public JavaScriptBridge jsBridge;

    public String autoAuthUrl;

    public String redirectUrl;

    public String authState;

    public String subAppId;

    public String prodId;

    public String partnerId;

    /**
     * Set the first time releaseData runs, so any later call, such as onDestroyView after an
     * explicit release, returns at once.
     */
    public boolean finished = false;

    /**
     * The framework needs this constructor to re-create the fragment; an instance built this way
     * has a null callback, so every result path skips notifying anyone.
     */
    public SilentAuthWebFragment() {

    }

    public SilentAuthWebFragment(Consumer<String> callback) {
        this.callback = callback;
    }

    /**
     * Exposes a JavaScriptBridge to page script under the name that releaseData later removes, and
     * binds four named handlers. The handlers capture subAppId, prodId and partnerId at this
     * moment, so initData must already have filled them or the handlers receive null.
     */
    private void registerHandles() {
        jsBridge = new JavaScriptBridge(webView);
        webView.addJavascriptInterface(jsBridge, "honorConnect");
        webView.registerHandler("getAuthCodeExt", new CommonGetAuthCodeHandle(subAppId));
        webView.registerHandler("getThirdAuthAddress", new GetThirdAuthAddressHandle(prodId, partnerId));
        webView.registerHandler("printLog", new PrintLogHandle(prodId));
        webView.registerHandler("getVersion", new GetVersionHandle(prodId));
    }

    /**
     * Calls WebSettings.setAppCacheEnabled through reflection, and only below API level 33,
     * because from 33 on the platform no longer has the app cache methods. Any reflection failure
     * is logged and swallowed, so the setting simply stays as it was.
     */
    private void applyAppCacheEnabled(WebSettings settings, boolean enabled) {
        if (settings == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.webkit.WebSettings");
            Method method = cls.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(settings, enabled);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e.getMessage());
        }
    }

    /**
     * Same reflective pattern for setAppCacheMaxSize; a size of zero or less is dropped instead of
     * being passed on.
     */
    private void applyAppCacheMaxSize(WebSettings settings, long size) {
        if (settings == null) {
            return;
        }

        if (size <= 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.webkit.WebSettings");
            Method method = cls.getDeclaredMethod("setAppCacheMaxSize", long.class);
            method.setAccessible(true);
            method.invoke(settings, size);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e.getMessage());
        }
    }

    /**
     * Same reflective pattern for setAppCachePath; a null or empty path is dropped, so no cache
     * directory is set.
     */
    private void applyAppCachePath(WebSettings settings, String path) {
        if (settings == null) {
            return;
        }

        if (path == null || path.isEmpty()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.webkit.WebSettings");
            Method method = cls.getDeclaredMethod("setAppCachePath", String.class);
            method.setAccessible(true);
            method.invoke(settings, path);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e.getMessage());
        }
    }

    /**
     * Configures the settings, installs the WebViewClient that turns navigations and errors into
     * callback results, and finally registers the bridge handlers. It relies on webView having
     * been found and on initData having run.
     */
    private void initWebView() {
        LogUtil.logInfo(TAG, "initWebView...");
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        //开启javascript
        webSettings.setJavaScriptEnabled(true);
        // 禁止访问content provider中的内容
        webSettings.setAllowContentAccess(false);
        // 禁止file协议下的JavaScript访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //禁用文件访问
        webSettings.setAllowFileAccess(false);
        //禁用定位
        webSettings.setGeolocationEnabled(false);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //适配
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        // On API 33 and above only the cache mode applies. Below that level, an app cache of 8 *
        // 1024 * 1024 = 8,388,608 bytes is placed in the application's cache directory.
        if (Build.VERSION.SDK_INT >= 33) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            applyAppCacheMaxSize(webSettings, 8 * 1024 * 1024);
            // Stays null when there is no context or when the canonical-path lookup throws.
            // applyAppCachePath then skips, but the cache is still switched on below.
            String path = null;
            if((getContext() !=null
                    &&getContext().getApplicationContext()!=null
                    &&getContext().getApplicationContext().getCacheDir()!=null)){
                try {
                    path = getContext().getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.logInfo(TAG,"GET PATH ERROR");
                }

            }
            applyAppCachePath(webSettings, path);
            // 开启应用程序缓存
            applyAppCacheEnabled(webSettings, true);
        }

        webView.setWebViewClient(new NBSWebViewClient() {
            //加载出错时的回调
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                LogUtil.logInfo(TAG, "onReceivedError:" + (error != null ? error.getDescription() : "error is null"));
                if (request.isForMainFrame()) {
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                LogUtil.logInfo(TAG, "onReceivedHttpError statusCode " + code);
                // Only 404 and 500 end the flow with null, and this check does not look at whether
                // the request was for the main frame. Other status codes are only logged.
                if (404 == code || 500 == code) {
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                super.onRenderProcessGone(view, detail);
                LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
                if (view != null) {
                    view.clearCache(true);
                    view.reload();
                }
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtil.logDebug(TAG, "shouldInterceptRequest:" + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            //加载页面之前的回调，判断重定向的url是否进行拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request == null || request.getUrl() == null) {
                    LogUtil.logInfo(TAG, "AuthCode request is null");
                    return super.shouldOverrideUrlLoading(view, request);
                }
                final String currentUrl = request.getUrl().toString();
                // 重定向url中带有授权code，日志中不输出query和fragment部分
                LogUtil.logDebug(TAG, "AuthCode currentUrl ："
                        + request.getUrl().buildUpon().clearQuery().fragment(null).build());
                if (TextUtils.isEmpty(currentUrl)) {
                    LogUtil.logInfo(TAG, "AuthCode currentUrl is null");
                    return super.shouldOverrideUrlLoading(view, request);
                }
                //授权code在重定向的url中，拦截重定向URL，并将解析结果回调
                if (currentUrl.startsWith(redirectUrl)) {
                    String code = AuthParseCodeUtil.parseAuthCode(currentUrl, authState);
                    if (callback != null) {
                        callback.accept(code);
                    }
                    // When a code was parsed, returning true stops the WebView from loading the
                    // redirect target; when the result is null, the WebView goes on to load it.
                    return code != null;
                } else {
                    LogUtil.logInfo(TAG, "For urls without code, go through the loadUrl");
                    loadPageUrl(currentUrl);
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });

        registerHandles();
    }

    /**
     * Packs the partner info and ids into the arguments bundle under the keys that initData reads
     * back. The callback travels only through the constructor, so it is not in the bundle and is
     * lost when the framework re-creates the fragment.
     */
    public static SilentAuthWebFragment newInstance(PartnerInfo partnerInfo, String subAppId, String prodId, Consumer<String> callback) {
        Bundle params = new Bundle();
        params.putParcelable("partner_info", partnerInfo);
        params.putString("subAppId", subAppId);
        params.putString("prodId", prodId);
        SilentAuthWebFragment silentAuthWebFragment = new SilentAuthWebFragment(callback);
        silentAuthWebFragment.setArguments(params);
        return silentAuthWebFragment;
    }

    /**
     * 上报执行的onPause event
     */
    private void reportPauseHa() {
        // Reports code "1" first, then code "3" after the page has been sent the onPause event, or
        // code "2" with a reason when there is no web view.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "onPause", prodId));
        if (webView != null) {
            webView.sendCallback(null, null, "onPause");
            ApiHAManager.reportJsApi(new ApiHAParam("3", "onPause", prodId));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "onPause", prodId, "mWebView is null"));
        }
    }

    /**
     * 上报执行的onResume event
     */
    private void reportResumeHa() {
        // Mirrors reportPauseHa for the onResume event, with the same three report codes.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "onResume", prodId));
        if (webView != null) {
            webView.sendCallback(null, null, "onResume");
            ApiHAManager.reportJsApi(new ApiHAParam("3", "onResume", prodId));
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "onResume", prodId, "mWebView is null"));
        }
    }

    /**
     * Does nothing when webView is null, as it is after releaseData, or when the URL is empty, so
     * calls made after teardown have no effect.
     */
    private void loadPageUrl(String pageUrl) {
        if (webView == null || TextUtils.isEmpty(pageUrl)) {
            LogUtil.logInfo(TAG, "webView or url is null, need check");
            return;
        }
        LogUtil.logDebug(TAG, "webViewLoad url : " + pageUrl);
        webView.loadUrl(pageUrl);
    }

    /**
     * Copies the values from the bundle built by newInstance into fields. With no arguments every
     * field stays null; with no partner info only the two ids are set, and autoAuthUrl and
     * redirectUrl stay null.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            PartnerInfo partnerInfo = arguments.getParcelable("partner_info");
            if (partnerInfo != null) {
                autoAuthUrl = partnerInfo.getAutoAuthUrl();
                redirectUrl = partnerInfo.getRedirectUrl();
                authState = partnerInfo.getAuthState();
                partnerId = partnerInfo.getPartnerId();
            }
            subAppId = arguments.getString("subAppId");
            prodId = arguments.getString("prodId");
        }
    }

    /**
     * Teardown order: cancel pending bridge work, detach the interface and handlers so page script
     * can no longer reach them, remove the view from its parent before destroy, then null webView
     * so the lifecycle methods and loadPageUrl skip it. The method is public, so a host may call
     * it early.
     */
    public void releaseData() {
        LogUtil.logInfo(TAG, "<releaseData> isFinish:" + finished);
        if (finished) {
            return;
        }
        finished = true;
        if (jsBridge != null) {
            jsBridge.cancelAll();
        }
        if (webView != null) {
            webView.removeJavascriptInterface("honorConnect");
            webView.clearHandlers();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_silent_auth_web, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the web view before the base class finishes destroying the view hierarchy.
        releaseData();
        super.onDestroyView();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is sent onPause before webView.onPause runs, so it gets the event before the
        // WebView is paused.
        if (webView != null) {
            reportPauseHa();
            webView.onPause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        if (webView != null) {
            // The order is the reverse of onPause: the WebView resumes first and only then sends
            // the page its onResume event.
            webView.onResume();
            reportResumeHa();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view comes from the inflated layout; initData must fill the fields before
        // initWebView registers handlers that capture them.
        webView = view.findViewById(R.id.bridgeWebView);
        initData();
        initWebView();
        // Without a network connection the page is never loaded; the user sees a toast and the
        // callback gets null straight away.
        if (!SysUtil.isNetworkConnected(requireContext())) {
            ToastUtil.showToast(requireActivity(), R.string.msg_no_network_connection);
            if (callback != null) {
                callback.accept(null);
            }
        } else {
            loadPageUrl(autoAuthUrl);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public static String getLogTag() {
        return TAG;
    }
}
