/*
 * Hosts a web page in a bridge-capable WebView, in one of two modes picked by the isAuthorize
 * route extra. In plain mode the passed url is loaded directly. In authorize mode the view model
 * first supplies a middle page, whose URL is loaded. The first navigation that starts with the
 * response's interceptUrl is cancelled and an album access token is requested instead, and the
 * outcome routes to the album screen, an error screen or a toast. initView fetches views and
 * configures the WebView, and initData wires observers, starts loading and writes cookies, so it
 * relies on the views already being set. releaseData runs from both finish and onDestroy and nulls
 * mWebView, so teardown happens once.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WBUtils;
import com.hihonor.magichome.webViewLib.BridgeWebView;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumException;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.MiddlePageResponse;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.business.album.utils.WatchAlbumUtilV2;
import com.dorbebex.kidswatch.app.business.album.vm.WatchCommonWebviewVM;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
@Route(path = "/kidswatch/WatchWebViewActivity")
public class WatchWebViewActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Cookie domain that syncCookie gives the app id, the account access token and the device
     * info.
     */
    private static final String DOMAIN = ".shop-service.example";

    /**
     * Query fragment that isShowTitleBar looks for anywhere in url; when present the native title
     * bar is set to GONE.
     */
    public static final String HIDE_MARKET_APP_TITLEBAR = "isShowTitlebar=1";

    /**
     * Progress value at which onProgressChanged hides the bar instead of updating it.
     */
    private static final int ONE_HUNDRED_PERCENT = 100;

    private static final String TAG = "WatchWebViewActivity";

    /**
     * Second cookie domain, which only gets the device info and the unique device id cookies.
     */
    public static final String NEW_DOMAIN = ".device-service.example";

    /**
     * Route extra; in authorize mode the middle page observer overwrites it with
     * response.middlePageUrl before loading.
     */
    @Autowired(name = "url")
    public String url;

    /**
     * Passed to getAlbumMiddlePage and getCloudAlbumAT, and forwarded to the album and error
     * screens.
     */
    @Autowired(name = "cloudAlbumId")
    public String cloudAlbumId;

    /**
     * Selects the mode: true wires the three view model observers and fetches the middle page
     * instead of loading url.
     */
    @Autowired(name = "webviewTypeAuthorize")
    public boolean isAuthorize;

    @Autowired()
    public String title;

    /**
     * Any value other than "0" lets the title, or the page title, be written as the title bar's
     * left text; the default "1" allows it.
     */
    @Autowired(name = "isShowTitle")
    public String isShowTitle = "1";

    private BridgeWebView mWebView;

    private ProgressBar mProgressBar;

    private RelativeLayout mLoadFailView;

    private LinearLayout mSuccessView;

    /**
     * Stays false until the first onResume ends, so onResume skips syncCookie the first time, and
     * syncCookie wipes existing cookies only while it is false.
     */
    private boolean isOnResume = false;

    private WatchCommonWebviewVM webviewVM;

    /**
     * Set by the middle page observer; supplies interceptUrl and uuid to doInterceptCloudLogin.
     */
    private MiddlePageResponse middlePageResponse;

    /**
     * Latches after the first intercepted navigation so that later matching URLs load normally;
     * the error observer clears it.
     */
    private boolean hasHandledCloudTntercept;

    /**
     * Static accessors taking the activity explicitly; the inner client classes reach private
     * state through them.
     */
    public static ProgressBar getProgressBar(WatchWebViewActivity activity) {
        return activity.mProgressBar;
    }

    public static boolean interceptCloudLogin(WatchWebViewActivity activity, String url) {
        return activity.doInterceptCloudLogin(url);
    }

    /**
     * Returns true only when all hold: authorize mode, a non-empty url, a response with a
     * non-empty interceptUrl, no earlier intercept, and url starting with interceptUrl. Because
     * the match is a prefix test, an interceptUrl of "P" matches "P?code=1" and "P/x", but "xP"
     * does not. A response that has not arrived yet means nothing is intercepted.
     */
    private boolean doInterceptCloudLogin(String url) {
        if (!isAuthorize) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (middlePageResponse != null && !TextUtils.isEmpty(middlePageResponse.interceptUrl)) {
            if (hasHandledCloudTntercept) {
                return false;
            }
            LogUtil.logInfo(TAG, "doInterceptCloudLogin url :" + SecurityUtil.maskContact(url) + " , interceptUrl :" + SecurityUtil.maskContact(middlePageResponse.interceptUrl));
            if (!url.startsWith(middlePageResponse.interceptUrl)) {
                return false;
            }
            LogUtil.logInfo(TAG, "doInterceptCloudLogin really execute.");
            // The flag is set before the request, so a redirect repeating the same URL while the
            // token call is pending is not intercepted twice.
            hasHandledCloudTntercept = true;
            // The result comes back asynchronously through the albumATResponse or albumException
            // observers set up in initData.
            webviewVM.getCloudAlbumAT(cloudAlbumId, middlePageResponse.uuid);
            return true;
        }
        return false;
    }

    /**
     * Reports page loading progress to the progress bar and the page title to the title bar.
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * 处理权限请求取消回调方法
         *
         * @param request 取消权限请求
         */
        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            // A null request or resource array is only logged, and the superclass handler is not
            // called.
            if (request == null || request.getResources() == null) {
                LogUtil.logError(TAG, "onPermissionRequestCanceled request is null");
                return;
            }
            LogUtil.logInfo(TAG, "onPermissionRequestCanceled:" + Arrays.toString(request.getResources()));
            super.onPermissionRequestCanceled(request);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Once the bar is GONE it is never made visible here, so after a load reaches 100
            // later loads in the same page show no progress.
            if (getProgressBar(WatchWebViewActivity.this) == null || mProgressBar.getVisibility() == View.GONE) {
                LogUtil.logInfo(TAG, "onProgressChanged, mProgressBar is null or GONE, return");
                return;
            }
            if (ONE_HUNDRED_PERCENT == newProgress) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Tests the activity's url field, not the page title: a url containing "club" gets a
            // fixed string resource, and any other url gets the received page title.
            if (!TextUtils.isEmpty(url) && url.contains("club")) {
                if (!isShowTitle.equals("0")) {
                    mTitleBar.setLeftText(R.string.honor_club);
                }
            } else {
                if (!isShowTitle.equals("0")) {
                    mTitleBar.setLeftText(title);
                }
            }
        }
    }

    /**
     * Logs requests and, through shouldOverrideUrlLoading, gives doInterceptCloudLogin a chance to
     * take over navigations.
     */
    @NBSInstrumented
    public class MyWebViewClient extends NBSWebViewClient {
        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LogUtil.logDebug(TAG, "shouldInterceptRequest:" + SecurityUtil.maskContact(String.valueOf(request.getUrl())));
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.logDebug(TAG, "shouldOverrideUrlLoading:" + SecurityUtil.maskContact(String.valueOf(request.getUrl())));
            // Returning true stops the WebView from loading the URL; the token request replaces
            // the navigation.
            if (interceptCloudLogin(WatchWebViewActivity.this, String.valueOf(request.getUrl()))) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the platform the app handled the loss of the renderer; the same
            // view is then cache-cleared and reloaded.
            super.onRenderProcessGone(view, detail);
            LogUtil.logInfo(TAG, "The WebView rendering process crashed!");
            if (view != null) {
                view.clearCache(true);
                view.reload();
            }
            return true;
        }
    }

    /**
     * The three setAppCache helpers call WebSettings methods by reflection, so the code builds
     * against SDKs where those methods no longer exist. Each returns early on API 33 and above,
     * and any Throwable, such as NoSuchMethodException, is logged and swallowed.
     */
    private void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean flag) {
        if (webSettings == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> blogClass = Class.forName("android.webkit.WebSettings");
            Method method = blogClass.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(webSettings, flag);
        } catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    private void handleWebSettings_setAppCachePath(WebSettings webSettings, String path) {
        if (webSettings == null) {
            return;
        }

        // A null path can reach here when getCanonicalPath failed in initWebView; it is skipped
        // rather than passed on.
        if (path == null || path.isEmpty()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> blogClass = Class.forName("android.webkit.WebSettings");
            Method method = blogClass.getDeclaredMethod("setAppCachePath", String.class);
            method.setAccessible(true);
            method.invoke(webSettings, path);
        } catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    private void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long size) {
        if (webSettings == null) {
            return;
        }

        // Non-positive sizes are ignored; initWebView passes 8 * 1024 * 1024 = 8,388,608 bytes.
        if (size <= 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            Class<?> blogClass = Class.forName("android.webkit.WebSettings");
            Method method = blogClass.getDeclaredMethod("setAppCacheMaxSize", long.class);
            method.setAccessible(true);
            method.invoke(webSettings, size);
        } catch (Throwable e) {
            LogUtil.logErrorWithCause(TAG, e);
        }
    }

    /**
     * 当WebView进行打开网页时调用，用于初始化WebSettings
     */
    private void initWebView() {
        LogUtil.logInfo(TAG, "initWebView()");
        mWebView.setVerticalScrollBarEnabled(false);
        /**
         *  设置调试模式。安全开关。上线后必须设置为false，禁止App的WebView默认允许调试。
         */
        int sdkVersion = Build.VERSION.SDK_INT;
        // Remote debugging of page contents is enabled only when the build reports the test
        // channel.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isTestChannel());

        WebSettings webSettings = mWebView.getSettings();

        // 设置Web视图
        webSettings.setJavaScriptEnabled(true);
        // 禁用 WebView 内容访问的权限为 "允许内容访问"。
        webSettings.setAllowContentAccess(false);
        // 安全合规开关
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 安全合规开关 禁用 WebView 中的文件访问。
        webSettings.setAllowFileAccess(false);
        // 禁用 WebView 内容访问的权限为 "允许访问地理位置"。
        webSettings.setGeolocationEnabled(false);
        //realize cache,when without wifi,if has cache, the web page could be opened.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //解决访问页面内容太小的问题,设置双击缩小或放大
        webSettings.setUseWideViewPort(true);
        //设置单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //页面内容缩放至屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否允许应用程序使用相关API接口（例如 localStorage），默认值 false。
        webSettings.setDomStorageEnabled(true);

        // Below API 33 the legacy application cache is sized, pointed at the app cache directory
        // and enabled, in that order.
        if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            // 该方法从 API 33 (Android 13.0) 开始被废止。
            handleWebSettings_setAppCacheMaxSize(webSettings, 8 * 1024 * 1024L);
            if (getApplicationContext() != null && getApplicationContext().getCacheDir() != null) {
                String cachePath = null;
                try {
                    // On IOException cachePath stays null and setAppCachePath returns without
                    // doing anything.
                    cachePath = getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException exception) {
                    LogUtil.logInfo(TAG, "GET PATH ERROR");
                }
                handleWebSettings_setAppCachePath(webSettings, cachePath);
            }
            // 该方法从 API 33 开始被废止。
            // 在 API 33 以及更高版本中，不需要也不可能使用该方式开启 AppCache。
            handleWebSettings_setAppCacheEnabled(webSettings, true);
        } else {
            // Repeats the cache mode already set above; on API 33 and above no application cache
            // is configured.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Both clients are replaced here, so progress, title, interception and renderer recovery
        // all rely on this call running before a URL is loaded.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * 判断是否显示原生标题栏
     */
    private void isShowTitleBar() {
        boolean isHideTitleBar = false;
        if (!TextUtils.isEmpty(url) && url.contains(HIDE_MARKET_APP_TITLEBAR)) {
            isHideTitleBar = true;
        }
        // Visibility is decided only from url when the view is set up; a later change of url in
        // authorize mode does not re-evaluate it.
        mTitleBar.setVisibility(isHideTitleBar ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty url shows the failure layout without loading; otherwise the load starts and the
     * success layout is shown at once, before the page finishes.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mLoadFailView.setVisibility(View.VISIBLE);
            mSuccessView.setVisibility(View.GONE);
        } else {
            mWebView.loadUrl(url);
            mLoadFailView.setVisibility(View.GONE);
            mSuccessView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        releaseData();
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_webview;
    }

    /**
     * Walks back through WebView history first and finishes the activity only when there is none,
     * or when the WebView was already released.
     */
    public void goBack() {
        if (mWebView == null) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the observers below receive results from the same view model
        // instance that initUrl calls.
        webviewVM = new ViewModelProvider(WatchWebViewActivity.this).get(WatchCommonWebviewVM.class);
        if (isAuthorize) {
            // A null response counts as a failure and shows the failure layout; a non-null one is
            // stored so later navigations can be intercepted.
            webviewVM.middlePageResponse.getData().observe(WatchWebViewActivity.this, response -> {
                        if (response == null) {
                            mLoadFailView.setVisibility(View.VISIBLE);
                            mSuccessView.setVisibility(View.GONE);
                        } else {
                            middlePageResponse = response;
                            url = response.middlePageUrl;
                            loadUrl(url);
                        }

                    }
            );
            // On token success: report the statistic, post the event that finishes the start page,
            // open the album main screen with the token and cloud id, then close this screen.
            webviewVM.albumATResponse.getData().observe(WatchWebViewActivity.this, response -> {
                WatchStatisticUtils.report(WatchStatisticEnum.ALBUM_LOGIN_SUCCESS);
                EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumFinishStartPage());
                ARouter.getInstance().build("/kidswatch/WatchAlbumMainActivityV2")
                        .withString("accessToken", response.accessToken)
                        .withString("cloudAlbumId", cloudAlbumId)
                        .withString("cloud_mobile_id", response.cloudId)
                        .withBoolean("isWebRouter", isAuthorize)
                        .navigation();
                finish();

            });

            // Album errors with a special code open the error screen, passing the code as its
            // type; other album errors toast their own message id; any other Throwable shows a
            // generic tip. Every branch ends by finishing this activity.
            webviewVM.albumException.getData().observe(WatchWebViewActivity.this, throwable -> {
                hasHandledCloudTntercept = false;
                if (throwable instanceof WatchAlbumException) {
                    WatchAlbumException e = (WatchAlbumException) throwable;
                    if (WatchAlbumUtilV2.isSpecialErrorCode(((WatchAlbumException) throwable).albumErrorCode)) {
                        EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumFinishStartPage());
                        ARouter.getInstance().build("/kidswatch/WatchAlbumErrorActivity")
                                .withString("cloudAlbumId", cloudAlbumId)
                                .withInt("type", e.albumErrorCode)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation();
                    } else {
                        ToastUtil.showMessage(((WatchAlbumException) throwable).getAlbumMsgId());
                    }
                } else {
                    ToastUtil.showMessage(R.string.kidswatch_error_tips);
                }
                finish();
            });
        }
        // Cookies are written right after the load request starts, not before it.
        initUrl();

        syncCookie();
    }

    private void initUrl() {
        // Without a network the failure layout is shown and nothing is requested in either mode.
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            mLoadFailView.setVisibility(View.VISIBLE);
            mSuccessView.setVisibility(View.GONE);
        } else {
            if (isAuthorize) {
                webviewVM.getAlbumMiddlePage(cloudAlbumId);
            } else {
                loadUrl(url);
            }
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mWebView = findViewById(R.id.bridgeWebView);
        mProgressBar = findViewById(R.id.progressbar);
        mLoadFailView = findViewById(R.id.load_fail);
        mSuccessView = findViewById(R.id.load_success);
        // The network settings button on the failure layout is routed through onClick.
        RasterizedUI.getInstance().applyColumnLayout(findViewById(R.id.columnFrameLayout));
        //点击设置网络
        findViewById(R.id.btn_set_network).setOnClickListener(this);
        // The title extra is applied only when isShowTitle is not "0"; MyWebChromeClient may
        // replace it when the page title arrives.
        if (!isShowTitle.equals("0")) {
            mTitleBar.setLeftText(title);
        }
        initWebView();
        isShowTitleBar();
        // 底部适配
        CommonBottomMarginUtil.adaptBottomMargin(this, findViewById(R.id.btn_set_network_layout));
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the click handling for instrumentation; any early return
        // added between them would skip the exit call.
        NBSActionInstrumentation.onClickEventEnter(v);
        int vId = v.getId();
        if (vId == R.id.btn_set_network) {
            ARouter.getInstance().build("/app/no_network").navigation(this);
        } else if (vId == R.id.titlebar_back) {
            goBack();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Also runs from finish; because releaseData nulls mWebView, the second call does nothing.
        releaseData();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // WebView拦截Back事件
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // The first resume skips syncCookie; every later resume, for example returning from the
        // network settings screen, rewrites the cookies.
        if (isOnResume) {
            syncCookie();
        }
        isOnResume = true;
        if (mWebView != null) {
            mWebView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 释放资源
     */
    private void releaseData() {
        // Clears the bridge handlers, detaches the WebView from its parent before destroying it,
        // then nulls the field so other callers treat it as gone.
        if (mWebView != null) {
            mWebView.clearHandlers();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 首次进入时清除所有的cookie，并且每次重新设置cookie信息
     */
    private void syncCookie() {
        //设置cookie
        CookieSyncManager.createInstance(this);
        // The cookie store is process-wide, so cookies written here are seen by every WebView in
        // the app.
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // On the first call every cookie, session or persistent, is removed before the fixed set
        // is written; later calls only overwrite these names.
        if (!isOnResume) {
            instance.removeSessionCookie();
            instance.removeAllCookie();
        }

        // 固定设置
        instance.setCookie(DOMAIN, "hshop_appid=" + URLEncoder.encode("YOUR_APP_ID"));
        // The access token cookie is written only when account info exists; otherwise any earlier
        // token cookie remains after a resume.
        if (Server.accountService.get().getAccountInfo() != null) {
            instance.setCookie(DOMAIN, "hshop_accessToken=" +
                    URLEncoder.encode(Server.accountService.get().getAccountInfo().getAccessToken()));
        }
        // The same Base64 device info string goes to both domains.
        String h5deviceInfo = WBUtils.buildDeviceInfoBase64(this);
        instance.setCookie(DOMAIN, "deviceInfo=" + h5deviceInfo);
        instance.setCookie(NEW_DOMAIN, "deviceInfo=" + h5deviceInfo);
        instance.setCookie(NEW_DOMAIN, String.format("x-unique-device-id=%s", WBUtils.getUdid()));
        // The keyId cookie carries its own attributes and goes to the base URL read from the GRS
        // configuration, not to either fixed domain.
        String keyId = "keyId=" + SysUtil.getAppUuid(this) + "; httpOnly=true; secure=true; SameSite=Strict";
        String domain = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDiscoverCloudBaseUrl);
        instance.setCookie(domain, keyId);
        // Flushes the cookie changes to persistent storage.
        instance.flush();
    }
}
