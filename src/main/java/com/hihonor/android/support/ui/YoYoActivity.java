/*
 * Hosts a help page in a WebView taken from a shared cache and wires it to native screens.
 * onCreate reads the target URL, swaps in a stored bot code and calls initView and initWebView,
 * which configure the WebView, attach it to the layout and load the URL with a dark-mode flag when
 * the device is in night mode. The WebViewClient decides which links open native activities, which
 * stay in the WebView and which go to an external handler. The WebChromeClient drives the progress
 * bar and the file picker, whose callback is finished in onActivityResult. JsBridge lets page
 * scripts read device and token data and step back through history.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.gson.Gson;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.JumpCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.WebViewCacheHolder;
import com.hihonor.android.support.utils.FullScreenCustomViewWorkaround;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class YoYoActivity extends BaseActivity {

    /**
     * Progress percentage at or above which onProgressChanged hides the bar instead of advancing
     * it.
     */
    private static final int PAGE_LOAD_PERCENT = 90;

    private static final String YOYO = "yoyo";

    private static final String TAG = "YoYoActivity_Tag";

    private static final String BOTCODE = "botcode";

    private static final String SNAPSHOT = "-SNAPSHOT";

    private static final String CARD_TEST = "card";

    private static final String CARD_RELEASE = "wallet-api";

    private static final String LOGIN = "login";

    private static final String LOGIN_TEST = "Login";

    /**
     * Page address, possibly rewritten with a bot code or darkMode=1; the progress callbacks
     * compare loaded URLs against it.
     */
    private String mUrl;

    private WebView mWebView;

    /**
     * Pending file-chooser callback from onShowFileChooser; onActivityResult delivers to it once
     * and then clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 进度提示条
     */
    protected HwProgressBar mFragmentProgressBar;

    private FullScreenCustomViewWorkaround fullScreenCustomViewWorkaround;

    /**
     * Set once the grey theme has been applied, so onProgressChanged applies it only on the first
     * pass over 60 percent.
     */
    private boolean isSetGrey = false;

    private WebViewClient mWebViewClient = new NBSWebViewClient() {
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // The message joins the requested URL, the error description and the error code.
            String yoyoError = "yoyo request:" + webResourceRequest.getUrl() + ",yoyo error Description:" + webResourceError.getDescription() + ",yoyo error ErrorCode:" + webResourceError.getErrorCode();
            Log.i(TAG, yoyoError + ",yoyo view" + webView.hashCode());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                // Hosts are checked in order and the first match decides: feedback, suggestion and
                // logUpload open native screens and return true so the WebView does not load the
                // URL.
                if ("feedback".equals(uri.getHost())) {
                    Intent intent = new Intent(YoYoActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                    return true;
                }

                if ("suggestion".equals(uri.getHost())) {
                    // An app-supplied jump interface takes the place of the built-in
                    // SuggestionsActivity when one is registered.
                    if (SupportSDK.getUiJumpInterface() != null) {
                        SupportSDK.getUiJumpInterface().jumpFeedbackPage(getApplicationContext());
                        return true;
                    } else {
                        Intent intent = new Intent(YoYoActivity.this, SuggestionsActivity.class);
                        startActivity(intent);
                        return true;
                    }
                }

                if ("logUpload".equals(uri.getHost())) {
                    Intent intent = new Intent(YoYoActivity.this, LogUploadActivity.class);
                    startActivity(intent);
                    return true;
                }

                // Hosts starting with card or wallet-api are loaded explicitly into this same
                // WebView and the default load is cancelled by returning true.
                if (uri.getHost().startsWith(CARD_TEST) || uri.getHost().startsWith(CARD_RELEASE)) {
                    getWebView(YoYoActivity.this).loadUrl(url);
                    return true;
                }

                // Login pages, and pages whose URL has both yoyo and botcode, return false so the
                // WebView loads them itself, keeping sign-in in the page.
                if (url.contains(LOGIN_TEST) || url.contains(LOGIN) || (url.contains(YOYO) && url.contains(BOTCODE))) {
                    Log.d(TAG, "shouldOverrideUrlLoading Login_url:" + url);
                    return false;
                }

                // Every remaining URL leaves the WebView, through the configured jump callback if
                // there is one, else as an ACTION_VIEW intent for whatever app handles it.
                JumpCallback callback = SupportSDK.config().jumpCallback;
                if (callback != null) {
                    callback.openUri(YoYoActivity.this, url);
                } else {
                    Log.d(TAG, "shouldOverrideUrlLoading action.VIEW_url:" + url);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                // Any exception, for example from a URL with no host reaching startsWith, ends
                // here and returns false so the WebView loads the URL itself.
                Log.e(TAG, "shouldOverrideUrlLoading fail." + e.getMessage());
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mFragmentProgressBar != null) {
                mFragmentProgressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "onPageStarted,url:" + url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is reset only when the finished URL equals mUrl, so loads of other pages
            // inside the WebView do not hide it.
            if (mFragmentProgressBar != null && getUrl(YoYoActivity.this) != null) {
                if ((getUrl(YoYoActivity.this)).equals(url)) {
                    mFragmentProgressBar.setVisibility(View.GONE);
                    mFragmentProgressBar.setProgress(0);
                    Log.d(TAG, "onPageFinished,url:" + url);
                }
            }
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "加载进度：" + newProgress);
            super.onProgressChanged(view, newProgress);
            // Progress from pages other than mUrl is ignored, so only the main page moves the bar.
            if (mFragmentProgressBar != null && getUrl(YoYoActivity.this) != null) {
                if ((getUrl(YoYoActivity.this)).equals(view.getUrl())) {
                    // At the first report above 60 percent the grey theme is applied and the flag
                    // set; later reports skip it.
                    if (newProgress > 60 && !isSetGrey(YoYoActivity.this)) {
                        isGreyTheme();
                        setSetGrey(YoYoActivity.this, true);
                    }
                    // With PAGE_LOAD_PERCENT at 90, a report of 90 hides the bar while 85 animates
                    // it to 85.
                    if (newProgress >= PAGE_LOAD_PERCENT) {
                        mFragmentProgressBar.setVisibility(View.GONE);
                    } else {
                        mFragmentProgressBar.setProgress(newProgress, true);
                    }
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            Log.i(TAG, "YOYO onConsoleMessage,msg:" + consoleMessage.message());
            // Returning true marks the console message as handled after it has been logged.
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            Log.i(TAG,"choose file " + callback + " ; " + fileChooserParams);
            // The callback is held until onActivityResult answers request code 1; returning true
            // tells the WebView the chooser is shown.
            mUploadCallbackAboveL = callback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*;video/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            Intent i = Intent.createChooser(intent, "File Browser");
            startActivityForResult(i, 1);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            getFullScreenCustomViewWorkaround(YoYoActivity.this).fullScreen(view);
        }

        @Override
        public void onHideCustomView() {
            getFullScreenCustomViewWorkaround(YoYoActivity.this).exitFullScreen();
        }
    };

    private void initView() {
        setTopBarTitle(getString(R.string.help));

        // Uses the application context, not the activity, to get the WebView from the shared
        // cache.
        mWebView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
        initWebView();
    }

    private void initWebView() {
        try {
            // The null check lets a reload after a configuration change reuse the existing WebView
            // instead of acquiring a new one.
            if (mWebView == null) {
                mWebView = WebViewCacheHolder.acquireWebViewInternal(getApplicationContext());
            }
            Log.i(TAG, "mWebView instance,webView.hashcode:" + mWebView.hashCode());
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.getSettings().setTextZoom(100);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The toolbar's navigation button steps back through WebView history and finishes the
            // activity once there is none.
            if (mToolbar != null) {
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              NBSActionInstrumentation.onClickEventEnter(v);
                                                              webViewGoBack(YoYoActivity.this, mWebView);
                                                              NBSActionInstrumentation.onClickEventExit();
                                                          }
                                                      }
                );
            }
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            /**
             * 禁止访问本地文件
             */
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setGeolocationEnabled(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            Log.i(TAG, "yoyo initWebView step 1");
            NBSWebLoadInstrument.setWebViewClient(mWebView,mWebViewClient);
            mWebView.setWebChromeClient(mWebChromeClient);
            LinearLayout webViewLayout = (LinearLayout) findViewById(R.id.web_view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Adding the WebView requires it to have no parent, which is why
            // onConfigurationChanged detaches it before calling initWebView again.
            webViewLayout.addView(mWebView, layoutParams);
            Log.i(TAG, "mWebView add View,webView.hashcode:" + mWebView.hashCode());

            int version = Build.VERSION.SDK_INT;
            // Force dark is turned off through the platform setting on API 29 to 32 and through
            // the androidx setting wherever that feature is reported.
            if (version >= Build.VERSION_CODES.Q && version < Build.VERSION_CODES.TIRAMISU) {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webSettings, WebSettings.FORCE_DARK_OFF);
            }
            final String interfaceJsBridge = "JsBridge";
            // Page scripts reach the JsBridge methods through the global object named JsBridge.
            mWebView.addJavascriptInterface(new JsBridge(this), interfaceJsBridge);
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES && !mUrl.contains("darkMode=1")) {
                if (mUrl.contains("?")) {
                    mUrl = mUrl + "&darkMode=1";
                    mWebView.loadUrl(mUrl);
                    Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + mWebView.hashCode() + ",url:" + mUrl + "&darkMode=1");
                } else {
                    mUrl = mUrl + "?darkMode=1";
                    mWebView.loadUrl(mUrl);
                    Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + mWebView.hashCode() + ",url:" + mUrl + "?darkMode=1");
                }
            } else {
                mWebView.loadUrl(mUrl);
                Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + mWebView.hashCode() + ",url:" + mUrl);
            }
        } catch (AndroidRuntimeException e) {
            // A WebView runtime failure during setup ends the activity instead of leaving an empty
            // screen.
            YoYoActivity.this.finish();
            Log.e(TAG, "yoyo AndroidRuntimeException" + e.getMessage());
        }
    }

    /**
     * Methods called by page scripts; only those marked JavascriptInterface are reachable from the
     * page.
     */
    public static class JsBridge {
        /**
         * A weak reference, so the bridge held by the WebView does not keep the activity reachable
         * after it is gone.
         */
        WeakReference<Context> reference;

        public JsBridge(Context context) {
            this.reference = new WeakReference<Context>(context);
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            Log.i(TAG, "JS call getDeviceInfo");
            Gson gson = new Gson();
            List devices = HomeActivity.getDevices();
            Log.i(TAG, "Device amount " + devices.size());
            // The device list from HomeActivity is serialised to a JSON array for the page.
            return gson.toJson(devices, List.class);
        }

        @JavascriptInterface
        public String getToken(String type) {
            Log.i(TAG, "JS call getToken");
            try {
                // Returns a JSON object whose only key, at, holds the access token, or null when
                // no user info is set or reading it throws.
                if (SupportSDK.getUserInfo() != null) {
                    final Map<String, String> config = new HashMap<>();
                    config.put("at", SupportSDK.getUserInfo().getAccessToken());
                    Gson gson = new Gson();
                    return gson.toJson(config);
                }
            } catch (Exception e) {
                Log.e(TAG, "JS call getToken error = " + e);
            }
            return null;
        }

        @JavascriptInterface
        public void webViewGoBack() {
            Log.i(TAG, "JS call goBack");
            if (this.reference == null || this.reference.get() == null) {
                Log.e(TAG, "JS call goBack reference is null");
                return;
            }

            // A context other than a YoYoActivity, or a WebView already destroyed, makes the call
            // a no-op.
            YoYoActivity activity = this.reference.get() instanceof YoYoActivity ? (YoYoActivity) this.reference.get() : null;
            if (activity == null || getWebView(activity) == null) {
                Log.e(TAG, "JS call goBack activity/activity.mWebView is null");
                return;
            }

            // Script calls arrive off the UI thread, and WebView navigation and finish must run on
            // it, hence the post.
            activity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (getWebView(activity).canGoBack()) {
                        getWebView(activity).goBack();
                        Log.i(TAG, "mWebView goBack,webView.hashcode:" + getWebView(activity).hashCode());
                    } else {
                        Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + getWebView(activity).hashCode());
                        activity.finish();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

        @JavascriptInterface
        public int getVersionCode() {
            try {
                final String sdkVerDots = "8.0.0.010";
                if (!TextUtils.isEmpty(sdkVerDots)) {
                    String versionCode = sdkVerDots.replace(".", "");
                    if (versionCode.contains(SNAPSHOT)) {
                        versionCode = versionCode.replace(SNAPSHOT, "");
                    }
                    Log.i("getSdkVersionCode ", "versionCode =" + versionCode);
                    return TextUtils.isDigitsOnly(versionCode) ? Integer.parseInt(versionCode) : 0;
                }
            } catch (Exception e) {
                Log.e("getSdkVersionCode ", "error =" + e);
            }
            return 0;
        }
    }

    @Override
    public  void viewUpdate(List param, Class callFrom) {
    }

    /**
     * 替换url查询参数中指定key的值
     */
    public static String changParamForKey(String url, String paramName, String newValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return url;
        }

        try {
            final URI uri = new URI(url);
            final String scheme = uri.getScheme();
            final String userInfo = uri.getUserInfo();
            final String host = uri.getHost();
            final int port = uri.getPort();
            final String path = uri.getPath();
            String query = uri.getQuery();
            final String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(query)) {
                query = query.replaceAll("(" + paramName + "=[^&]*)", paramName + "=" + newValue);
            }

            return new URI(scheme, userInfo, host, port, path, query, fragment).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "url changParameter err " + e);
        }
        return url;
    }

    /**
     * Static accessors like this and those below let the anonymous clients and JsBridge reach
     * instance fields through an explicit activity.
     */
    public static void setSetGrey(YoYoActivity yoYoActivity, boolean isSetGreyParam) {
        yoYoActivity.isSetGrey = isSetGreyParam;
    }

    public static void setUploadCallbackAboveL(YoYoActivity yoYoActivity, ValueCallback uploadCallbackAboveL) {
        yoYoActivity.mUploadCallbackAboveL = uploadCallbackAboveL;
    }

    private void reloadWebView() {
        initWebView();
    }

    /**
     * Goes back one history entry when the WebView has one, otherwise finishes the given activity.
     */
    private void webViewGoBack(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            Log.i(TAG, "mWebView goBack,webView.hashcode:" + mWebView.hashCode());
        } else {
            Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + mWebView.hashCode());
            activity.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker still answers the WebView with null and clears the callback, so the
        // page can open the chooser again.
        if (resultCode == RESULT_CANCELED) {
            if (null != mUploadCallbackAboveL) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }

        // Only request code 1, the one used by onShowFileChooser, is handled.
        if (requestCode != 1) {
            return;
        }

        if (null == mUploadCallbackAboveL) {
            return;
        }

        Uri[] results = null;
        // Result code -1 is RESULT_OK; any other non-cancel code is only logged.
        if (resultCode == -1) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple picks arrive as clip data, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a single data string, it replaces the clip list, so
                // the page receives that one URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        } else {
            Log.e(TAG, "onActivityResult " + resultCode);
        }
        // With no results the callback is dropped without being called; it is cleared in every
        // case past this point.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
        }
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The WebView is detached and stopped so that initWebView can add it to the layout again
        // and reload mUrl.
        if (mWebView.getParent() != null) {
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
        }
        mWebView.stopLoading();
        Log.i(TAG, "mWebView onConfigurationChanged,webView.hashcode:" + mWebView.hashCode());
        reloadWebView();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "yoyo onCreate");
        // The layout must be set before findViewById can find the progress bar and the web_view
        // container.
        setContentView(R.layout.activity_yo_yo);

        mFragmentProgressBar = findViewById(R.id.wvProgressbar);

        try {
            // The page address comes from the url intent extra.
            mUrl = this.getIntent().getStringExtra("url");
            String yoBot = CoreManager.yoBotCode;
            // When a bot code is stored, it replaces the botcode value already in the URL; a URL
            // without that parameter is left as is.
            if (yoBot != null && !yoBot.isEmpty()) {
                mUrl = changParamForKey(mUrl, "botcode", CoreManager.yoBotCode);
            }
            // An empty URL closes the activity without building the WebView.
            if (TextUtils.isEmpty(mUrl)) {
                Log.e(TAG, "yoyo url is empty finish");
                this.finish();
            } else {
                initView();
            }
        } catch (Exception e) {
            this.finish();
            Log.e(TAG, "yoyo onCreate error" + e.getMessage());
        }
        // Created after the try block, so it exists even when onCreate has already called finish.
        fullScreenCustomViewWorkaround = new FullScreenCustomViewWorkaround(getWindow());
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // A beforeunload event is dispatched in the page before the WebView is torn down.
            mWebView.loadUrl("javascript:(function() {" +
                    "var event = document.createEvent('Event');" +
                    "event.initEvent('beforeunload', true, true);" +
                    "window.dispatchEvent(event);" +
                    "})()");
            // The WebView is detached from its parent before destroy, and the field is nulled so
            // later calls such as reloadWhenNetworkReady do nothing.
            if (mWebView.getParent() != null) {
                ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            Log.i(TAG, "mWebView destroy,webView.hashcode:" + mWebView.hashCode());
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        try {
            if (mWebView != null) {
                // Back is consumed only while the WebView has history; otherwise the default
                // handling closes the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    Log.d(TAG, "keyCode:" + keyCode + "=====" + "canGoBack" + "==222==" + mWebView.getUrl());
                    webViewGoBack(YoYoActivity.this, mWebView);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "onKeyDown " + e.getMessage());
        }

        // Other keys, a missing WebView or an exception fall through to the default handling.
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void reloadWhenNetworkReady() {
        // Reloads the current page, not mUrl, once the network is back.
        if (mWebView != null) {
            mWebView.reload();
            Log.i(TAG, "mWebView reload,webView.hashcode:" + mWebView.hashCode());
        }
    }

    public static String getUrl(YoYoActivity yoYoActivity) {
        return yoYoActivity.mUrl;
    }

    public static boolean isSetGrey(YoYoActivity yoYoActivity) {
        return yoYoActivity.isSetGrey;
    }

    public static WebView getWebView(YoYoActivity yoYoActivity) {
        return yoYoActivity.mWebView;
    }

    public static FullScreenCustomViewWorkaround getFullScreenCustomViewWorkaround(YoYoActivity yoYoActivity) {
        return yoYoActivity.fullScreenCustomViewWorkaround;
    }

    @Override
    public void setChildVisibility(int visibility) {
        // Shows or hides the rl_yoyo container and logs whether it ended up visible.
        findViewById(R.id.rl_yoyo).setVisibility(visibility);
        boolean isVisible = findViewById(R.id.rl_yoyo).getVisibility() == View.VISIBLE;
        Log.i(TAG, "YOYOActivity visibility:" + isVisible);
    }
}
