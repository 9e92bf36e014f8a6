package com.hihonor.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.JavaScriptBridge;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.nps.SurveyInfoTableManager;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.rn.handlers.nps.NPSDataHelper;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiWebViewClient;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

@NBSInstrumented
public class NpsH5DetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = NpsH5DetailActivity.class.getSimpleName();

    /**
     * Static so that the static nested ScanWebViewClint can read it while building the page. It
     * holds the URL set by the most recent initView of any instance.
     */
    public static String surveyUrl;

    public BridgeWebView webView;

    public RelativeLayout loadFailLayout;

    public HonorAppBar appBar;

    public String surveyId;

    /**
     * Read from the universalNPS extra, default false. When true, a completed submission is also
     * reported to NPSDataHelper.
     */
    public boolean universalNps;

    /**
     * Set only when the nps_device_info extra is an NpsDeviceInfo. It stays null otherwise, and
     * then no stored record is cleared on submit.
     */
    public NpsDeviceInfo deviceInfo;

    /**
     * Kept in a field so the chrome client can hide the progress bar through it once loading
     * passes 50 percent.
     */
    public ScanWebViewClint webViewClient;

    public QuestionInvestigationDaoImpl questionDao;

    public JavaScriptBridge jsBridge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getResId() {
        return R.layout.activity_nps_detail;
    }

    @Override
    public void initData() {
        boolean darkMode = SysUtil.isDarkMode(getApplicationContext());
        // setForceDark exists only from API 29 (Q), so older versions skip it. On newer versions
        // forced dark rendering follows the system dark mode setting.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (darkMode) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initView() {
        appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
            appBar.setTitleAutoSize(
                    14,
                    20,
                    TypedValue.COMPLEX_UNIT_DIP,
                    2
            );
            appBar.setTitleMaxLines(2);
            appBar.setGravityVertical(Gravity.FILL_VERTICAL);
        }
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(this);
        }
        webView = findViewById(R.id.bridgeWebView);
        loadFailLayout = findViewById(R.id.load_fail);
        // The DAO is created at most once per instance, so a repeated initView reuses the existing
        // one.
        if (questionDao == null) {
            questionDao = new QuestionInvestigationDaoImpl(
                    HonorApplication.getAppContext());
        }
        // The WebView, its clients and the bridge are configured before any URL is loaded, because
        // loadSurveyPage below starts loading at once.
        initWebView();
        Intent intent = getIntent();
        if (intent != null) {
            surveyId = IntentHelper.getStringSafe(intent, "surveyId");
            // Stored before the page loads, because the request interceptor reads this static
            // field when the asset request arrives.
            surveyUrl = IntentHelper.getStringSafe(intent, "surveyUrl");
            universalNps = IntentHelper.getBooleanSafe(getIntent(), "universalNPS", false);
            LogUtil.logDebug(TAG,
                    "mSurveyId&mSurveyUrl= " + surveyId + ", " + surveyUrl
                            + ", " + universalNps);
            Parcelable parcelable = IntentHelper.getParcelableSafe(
                    intent, "nps_device_info");
            if (parcelable instanceof NpsDeviceInfo) {
                deviceInfo = (NpsDeviceInfo) parcelable;
            }
            // The page loads only when an intent is present.
            loadSurveyPage();
        }
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        // Remote debugging of web contents is turned on only for the test channel. This call is
        // static and applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(BuildConfigUtil.getInstance().isTestChannel());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // The application cache methods are gone from WebSettings from API 33 (Tiramisu). Below
        // that version they are called by reflection with a limit of 8 * 1024 * 1024 = 8388608
        // bytes and the app's cache directory; from 33 on, only the cache mode is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            handleWebSettings_setAppCacheMaxSize(webSettings, 8 * 1024 * 1024);
            // If the canonical path cannot be resolved, this stays null and setAppCachePath
            // returns without doing anything.
            String pathCache = null;
            if (getApplicationContext() != null && getApplicationContext().getCacheDir() != null) {
                try {
                    pathCache = getApplicationContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.logErrorWithThrowable(TAG, "GET PATH ERROR", e);
                }
                handleWebSettings_setAppCachePath(webSettings, pathCache);
            }
            handleWebSettings_setAppCacheEnabled(webSettings, true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webViewClient = new ScanWebViewClint();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ScanChromeClient());
        initJsBridge();
    }

    /**
     * Calls setAppCacheEnabled by reflection, so no compile-time reference to the method is
     * needed. It returns quietly for null settings or API 33 and above, and any reflection failure
     * is logged and swallowed.
     */
    public final void handleWebSettings_setAppCacheEnabled(WebSettings webSettings, boolean z) {
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            Class<?> webSettingsClazz = Class.forName("android.webkit.WebSettings");
            Method setAppCacheEnabledMethod
                    = webSettingsClazz.getDeclaredMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabledMethod.setAccessible(true);
            setAppCacheEnabledMethod.invoke(webSettings, z);
        } catch (Throwable th) {
            LogUtil.logErrorWithThrowable(TAG, "setAppCacheEnabled", th);
        }
    }

    /**
     * Same reflective pattern for setAppCacheMaxSize. A size of zero or less is ignored, as are
     * null settings and API 33 and above.
     */
    public final void handleWebSettings_setAppCacheMaxSize(WebSettings webSettings, long j) {
        if (webSettings == null) {
            return;
        }
        if (j <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            Class<?> webSettingsClazz = Class.forName("android.webkit.WebSettings");
            Method setAppCacheMaxSizeMethod
                    = webSettingsClazz.getDeclaredMethod("setAppCacheMaxSize", long.class);
            setAppCacheMaxSizeMethod.setAccessible(true);
            setAppCacheMaxSizeMethod.invoke(webSettings, j);
        } catch (Throwable th) {
            LogUtil.logErrorWithThrowable(TAG, "setAppCacheMaxSize", th);
        }
    }

    /**
     * Same reflective pattern for setAppCachePath. A null or empty path is skipped, so a failed
     * getCanonicalPath leaves the path unset.
     */
    public final void handleWebSettings_setAppCachePath(WebSettings webSettings, String str) {
        if (webSettings == null) {
            return;
        }
        if (str == null || str.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            Class<?> webSettingsClazz = Class.forName("android.webkit.WebSettings");
            Method setAppCachePathMethod = webSettingsClazz.getDeclaredMethod(
                    "setAppCachePath", String.class);
            setAppCachePathMethod.setAccessible(true);
            setAppCachePathMethod.invoke(webSettings, str);
        } catch (Throwable th) {
            LogUtil.logErrorWithThrowable(TAG, "setAppCachePath", th);
        }
    }

    /**
     * Accessor used by ScanChromeClient. It returns null until initWebView has created the client.
     */
    public static ScanWebViewClint getWebViewClient(NpsH5DetailActivity npsH5DetailActivity) {
        return npsH5DetailActivity.webViewClient;
    }

    public static void dispatchJsMessage(NpsH5DetailActivity npsH5DetailActivity, String str) {
        npsH5DetailActivity.handleJsMessage(str);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static String getSurveyUrl() {
        return surveyUrl;
    }

    /**
     * Prepares the survey URL for splicing into the HTML template. Only http and https schemes are
     * accepted, in any letter case; null, a URL without a scheme or any other scheme gives an
     * empty string.
     */
    private static String encodeSurveyUrl(String url) {
        if (url == null) {
            return "";
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            LogUtil.logWarn(TAG, "unsupported survey url scheme");
            return "";
        }
        StringBuilder builder = new StringBuilder(url.length());
        // Control characters, space, DEL and the characters " ' < > \ ` are percent-encoded with
        // two uppercase hex digits. For example, a space becomes %20 and < becomes %3C; every
        // other character, non-ASCII included, is copied unchanged.
        for (char c : url.trim().toCharArray()) {
            if (c <= 0x20 || c == 0x7f || "\"'<>\\`".indexOf(c) >= 0) {
                builder.append(String.format("%%%02X", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Runs on a pool thread from handleJsMessage and needs deviceInfo to be non-null. It deletes
     * the stored record keyed by the device node id, then asks the repository to refresh its
     * question data.
     */
    public final void clearSurveyRecord() {
        questionDao.delete(deviceInfo.getNodeId());
        HomeRepository.getInstance(mContext).refreshQuestionInvestigationData();
    }

    @Override
    public void onErrorViewClick() {
        // Retry from the error view runs the network check and the load again.
        loadSurveyPage();
    }

    public final void loadSurveyPage() {
        // Connectivity is checked before loading. Without a network, the failure layout is shown,
        // the WebView is hidden and nothing loads until a retry.
        if (!SysUtil.isNetworkAvailableNow()) {
            loadFailLayout.setVisibility(View.VISIBLE);
            showErrorView(loadFailLayout);
            webView.setVisibility(View.GONE);
            return;
        }
        showNormalView();
        webView.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        // The request for this bundled parent page is intercepted by ScanWebViewClint, which
        // returns the template with the survey URL filled in.
        webView.loadUrl("file:///android_asset/npsIframeParent.html");
    }

    /**
     * Runs on the main thread through the bridge handler. The payload is trimmed before matching,
     * so " endSubmit " counts as endSubmit; an unknown payload is only logged.
     */
    public final void handleJsMessage(String str) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.logWarn(TAG, "data isEmpty");
            return;
        }
        String tempData = str.trim();
        if ("startSubmit".equals(tempData)) {
            LogUtil.logInfo(TAG, "submitNps Start");
        } else if ("endSubmit".equals(tempData)) {
            // Only universal surveys report success to NPSDataHelper, but the survey row is
            // deleted on every endSubmit.
            if (universalNps) {
                NPSDataHelper.getInstance().notifySubmitSuccess(true, deviceInfo);
            }
            SurveyInfoTableManager.deleteBySurveyIdAsync(surveyId);
            if (deviceInfo != null) {
                // clearSurveyRecord dereferences deviceInfo, so it is queued on the thread pool,
                // off the main thread, only when device info was supplied.
                ThreadPoolManager.getInstance().execute(() -> {
                    clearSurveyRecord();
                });
            }
            LogUtil.logInfo(TAG, "submitNps End");
        } else if ("closeIframe".equals(tempData)) {
            LogUtil.logInfo(TAG, "submitNps Close");
            finish();
        } else {
            LogUtil.logDebug(TAG, "submitNps else" + str);
        }
    }

    /**
     * Hides the progress bar once progress passes 50; every later progress event above 50 asks
     * again.
     */
    public class ScanChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            LogUtil.logInfo(TAG, "ScanChromeClient-onProgressChanged-->>" + progress);
            if (getWebViewClient(NpsH5DetailActivity.this) != null) {
                if (progress > 50) {
                    getWebViewClient(NpsH5DetailActivity.this).hideProgressBar();
                }
            }
        }
    }

    /**
     * Static nested client, so it reads the survey URL from the static field rather than from an
     * activity instance.
     */
    public static class ScanWebViewClint extends HiWebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            LogUtil.logInfo(TAG, "ScanWebViewClint-onPageFinished");
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            LogUtil.logInfo(TAG, "ScanWebViewClint-onPageStarted");
        }

        @Override
        public void onReceivedError(WebView webView,
                                    WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogUtil.logInfo(TAG, "ScanWebViewClint load error");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl() != null && request.getUrl().toString().startsWith("file://")) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView webView, WebResourceRequest webResourceRequest) {
            LogUtil.logDebug(TAG, "shouldInterceptRequest:" + webResourceRequest.getUrl());
            if (webResourceRequest.getUrl().toString().startsWith("file://")) {
                String page = FileUtils.readAssertResource(
                        HonorApplication.getAppContext(),
                        "npsIframeParent.html");
                // 可以替换页面中的一些字符
                page = page.replace("NPS_URL", encodeSurveyUrl(surveyUrl));
                LogUtil.logDebug(TAG, "page= " + page);
                return new WebResourceResponse("text/html", "utf-8",
                        new ByteArrayInputStream(page.getBytes()));
            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    /**
     * Cancels pending bridge work, removes the honorConnect interface and the registered handlers,
     * detaches the WebView from its parent and destroys it. Clearing the field makes the WebView
     * part a no-op on a second call.
     */
    public void releaseData() {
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

    @Override
    public void finish() {
        // Releasing before the superclass finish means each exit path here (back key, app bar
        // back, closeIframe) tears down the WebView.
        releaseData();
        super.finish();
    }

    /**
     * Exposes the bridge object to page script as honorConnect and registers npsCallback. The
     * handler posts each message to the main looper, so handleJsMessage runs on the main thread
     * whichever thread the bridge calls from.
     */
    public final void initJsBridge() {
        jsBridge = new JavaScriptBridge(webView);
        webView.addJavascriptInterface(jsBridge, "honorConnect");
        webView.registerHandler("npsCallback", new BridgeHandler() {
            @Override
            public void handle(Context context, String data,
                               CallBackFunction function) {
                LogUtil.logInfo(TAG, "npsCallback handler: "
                        + data + ", " + Thread.currentThread().getName());
                new Handler(Looper.getMainLooper()).post(() -> forwardMessage(data));
            }

            // 在主线程处理消息
            public final void forwardMessage(String str) {
                NpsH5DetailActivity.this.handleJsMessage(str);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int nID = v.getId();
        // Only the back control is handled; other clicks do nothing.
        if (nID == R.id.titlebar_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back first steps through the WebView history and finishes only when there is none left.
        // The event is consumed, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void goBackOrFinish() {
        // After releaseData the WebView is null, so any later back press just finishes.
        if (webView == null) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
