/*
 * Shows a web page in a WebView and offers native features to its JavaScript through bridge
 * objects, some of which are attached only while the page's URL passes a whitelist filter. Each
 * page start records the URL and restarts the filter; WhiteListCallBack then adds or removes three
 * bridge names, and on its first result calls initData, which loads mUrl or passes tel: and
 * mailto: URLs to other apps. Navigations go through overrideUrlLoading, which sends payment and
 * non-whitelisted pages to new web activities and non-web schemes to external intents. Login,
 * token and location requests from the page pass through static helpers and one-shot McLoginResult
 * listeners, which fill userData and answer the page with evaluateJavascript. The bridge and the
 * activity share userData, needReloadAfterLogin, currentUrl and the action-bar flags that
 * actionListener reads.
 */
package com.hihonor.membercard.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.callback.McLocationCall;
import com.hihonor.membercard.callback.McWebCall;
import com.hihonor.membercard.entity.McLocationResult;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.internal.McWebParamImpl;
import com.hihonor.membercard.internal.WhiteListSingle;
import com.hihonor.membercard.internal.call.McLoginResult;
import com.hihonor.membercard.loader.McLoader;
import com.hihonor.membercard.location.WebServiceException;
import com.hihonor.membercard.location.bean.LatLngBean;
import com.hihonor.membercard.location.bean.PoiBean;
import com.hihonor.membercard.location.util.LocationDialogHelper;
import com.hihonor.membercard.location.util.McMapActivityJumpUtils;
import com.hihonor.membercard.location.util.PermissionUtil;
import com.hihonor.membercard.navigate.McNavigate;
import com.hihonor.membercard.ui.view.HwActionBarCompat;
import com.hihonor.membercard.utils.AccessibilityUtils;
import com.hihonor.membercard.utils.AndroidUtil;
import com.hihonor.membercard.utils.AppUtil;
import com.hihonor.membercard.utils.BaseWebActivityUtil;
import com.hihonor.membercard.utils.DevicePropUtil;
import com.hihonor.membercard.utils.GsonUtil;
import com.hihonor.membercard.utils.LanguageUtils;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.PriceUtils;
import com.hihonor.membercard.utils.SharePrefUtil;
import com.hihonor.membercard.utils.ToastUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.membercard.utils.UtmParamsUtils;
import com.hihonor.membercard.utils.WebActivityUtil;
import com.hihonor.mh.arch.core.executor.ArchExecutor;
import com.hihonor.mh.webview.WebViewPool;
import com.hihonor.mh.webview.cache.WebViewCache;
import com.hihonor.secure.android.common.encrypt.hash.SHA;
import com.hihonor.secure.android.common.webview.UriUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that also acts as the WebView's download listener: downloads are not saved in-app
 * but handed to openInBrowser.
 */
@NBSInstrumented
public class McCommonWebActivity extends BaseWebActivity implements DownloadListener {

    /**
     * Filled by constructUserData. login() and checkLoginAndBackLoginInfo replace it with a fresh
     * object before filling it, and webViewOnLoginSuccess sends it to the page.
     */
    public JSONObject userData;
    /**
     * Set from the "fromPrivacy" intent extra in onCreate, defaulting to false.
     */
    public boolean fromPrivacy;
    /**
     * The last non-empty URL reported by onPageStartUi. JSInterface.isValidOrigin checks this
     * value, not mUrl, so bridge checks follow the page being shown after redirects.
     */
    public String currentUrl = "";

    public MyHonorH5JSInterface h5JsInterface = new MyHonorH5JSInterface(this);
    /**
     * Registered as "memberJSObject" in initWebView and, after a passing whitelist check, also as
     * "hicareJsInterface" and "myHonorInterfaceOversea".
     */
    public JSInterface jsInterface = new JSInterface(this);
    /**
     * Shared across every whitelist check this activity starts, so its initialLoad flag records
     * whether the first result has arrived.
     */
    public WhiteListCallBack whiteListCallBack = new WhiteListCallBack(this);
    /**
     * Written from the bridge by setEndIconVisble, setRepairQueryIconVisibility and pushColorApp;
     * actionListener is told to re-read them through onEvent(-1, null).
     */
    public boolean endIconVisible = false;
    public boolean repairQueryIconVisible = false;
    /**
     * Stays -1 until the page calls pushColorApp.
     */
    public int colorAppIndex = -1;

    @Override
    public void onPageFinishUi() {
        super.onPageFinishUi();
        // Asks the WebView pool to prepare a preloaded instance once a page has finished;
        // onDestroy makes the same request.
        WebViewPool.getInstance().schedulePreload();
    }

    @Override
    public void onPageStartUi(String url) {
        // For a non-empty URL the whitelist filter is restarted, because each new page must earn
        // the gated bridges again. For an empty URL all four bridge names are removed and
        // JavaScript is turned off, so that page gets no native access and is marked as an error.
        McLogUtils.logValue("WebView:onPageStart--url:" + url);
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            checkWhiteList(url);
            isError = false;
        } else {
            if (mWebView != null) {
                mWebView.removeJavascriptInterface("memberJSObject");
                mWebView.removeJavascriptInterface("hicareJsInterface");
                mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
                mWebView.removeJavascriptInterface("myHonorH5JsInterface");
                mWebView.getSettings().setJavaScriptEnabled(false);
            }
            isError = true;
        }
        super.onPageStartUi(url);
    }

    @Override
    public void onPageTimeout() {
        // Marks the load as failed, stops the WebView so it does not keep loading, and hides the
        // progress bar.
        super.onPageTimeout();
        isError = true;
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChange(int progress) {
        // The WebView is shown once progress passes 10 (11 reveals it, 10 does not), and the
        // delayed mRunnable queued on mHandler is cancelled so it does not run after the page is
        // visible.
        if (mWebView != null && progress > 10) {
            mWebView.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Removes the three gated bridges first, so a new URL has none of them until the filter passes
     * it. It then drops filter registrations for the previous page, the initial URL and the new
     * URL before starting one for the new URL. "memberJSObject" is not touched here.
     */
    public final void checkWhiteList(String url) {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("hicareJsInterface");
            mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
            mWebView.removeJavascriptInterface("myHonorH5JsInterface");
        }
        WhiteListSingle.removeFilter(currentUrl, whiteListCallBack);
        WhiteListSingle.removeFilter(mUrl, whiteListCallBack);
        WhiteListSingle.removeFilter(url, whiteListCallBack);
        WhiteListSingle.startFilter(url, whiteListCallBack);
    }

    @Override
    public boolean isWebViewRequired() {
        // Tells the base activity that this screen cannot work without a WebView.
        return true;
    }

    @Override
    public boolean isUrlBlocked(String url) {
        // An empty URL is never reported as blocked; any other URL is blocked exactly when
        // WebActivityUtil.isRedirectUrl says so.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return WebActivityUtil.isRedirectUrl(url);
    }

    @Override
    public boolean overrideUrlLoading(String str) {
        // A true result means the URL was handled here and the WebView should not load it; false
        // lets the WebView load it itself.
        McLogUtils.logValue("WebView:overrideUrlLoading--url:" + str);
        // The result for the final branch. It stays true unless intent handling throws in the
        // outer try, or a valid web URL matches no special case.
        boolean z = true;
        if (!TextUtils.isEmpty(str) && str.contains("hshop://com.hihonor.hshop") && !BaseWebActivityUtil.isValidUrl(
                str) && mModuleTag == 82) {
            return true;
        }
        // The payment check page is opened in a separate web activity with request code 333
        // instead of in this WebView.
        if (!TextUtils.isEmpty(str) && BaseWebActivityUtil.isValidUrl(str) && str.contains(
                "wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            BaseWebActivityUtil.startWebActivityForResult(McCommonWebActivity.this, "", str, "IN", 333);
            return true;
        } else if (BaseWebActivityUtil.isValidUrl(str) && !UriUtil.e(str,
                WhiteListSingle.getWhiteListArray())) {
            McLogUtils.logValue("isUrlHostInWhitelist: false");
            BaseWebActivityUtil.startWebActivityForResult(McCommonWebActivity.this, "", str, "IN", 335);
            return true;
        } else if (McNavigate.interceptUrl(this, str)) {
            return true;
        } else {
            // Anything isValidUrl rejects is treated as an intent URI, such as tel: or another
            // app's scheme.
            if (!BaseWebActivityUtil.isValidUrl(str)) {
                try {
                    if (!TextUtils.isEmpty(str) && str.startsWith("tel:")) {
                        // Tablets get a toast and the link is consumed. Otherwise a path suffix is
                        // cut off, so "tel:10086/extra" becomes "tel:10086".
                        if (ToolsUtil.isTabletDevice(McCommonWebActivity.this)) {
                            ToastUtils.showToastById(R.string.device_not_support_phone);
                            return true;
                        }
                        if (str.contains("/")) {
                            str = str.split("/")[0];
                        }
                    }
                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME. Adding BROWSABLE and clearing the
                        // component and selector leave the intent to implicit resolution among
                        // activities that accept browsable links.
                        Intent intent = Intent.parseUri(str, 1);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // When not running inside the host app, the target is started as a fresh
                        // task, which clears any existing task.
                        if (!CacheSingle.isFromMyHonor()) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // tel: intents are started directly. For other schemes an activity is
                        // started only if at least one matches; with no match nothing opens, but
                        // the URL is still reported as handled.
                        if (str.startsWith("tel:")) {
                            startActivity(intent);
                        } else {
                            List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(
                                    intent, 0);
                            McLogUtils.logValue("goto other app:" + queryIntentActivities.size());
                            if (queryIntentActivities.size() > 0) {
                                McLogUtils.logValue("goto other app");
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        McLogUtils.logDetail(e);
                    }
                } catch (Exception e) {
                    z = false;
                    McLogUtils.logDetail(e);
                }
            } else if ("play.google.com".equals(UriUtil.getHost(str))) {
                BaseWebActivityUtil.openInBrowser(McCommonWebActivity.this, str);
            } else {
                z = false;
            }
            // Runs for every outcome of this last branch, whether or not an intent was started.
            updateWebView(mWebView);
            return z;
        }
    }

    @Override
    public WebResourceResponse interceptResourceRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Lets WebViewCache answer request-based resource loads; the same cache handles the older
        // URL-only overload below.
        return WebViewCache.e().g(webResourceRequest);
    }

    @Override
    public WebResourceResponse interceptResourceUrl(WebView webView, String str) {
        return WebViewCache.e().c(str);
    }

    /**
     * 当前URL以缓存中任一前缀开头时返回false，否则返回true。
     */
    public final boolean isUrlAllowed() {
        Set<String> prefixes = CacheSingle.getCache().getNoReloadList();
        if (!ToolsUtil.isEmptyCollection(prefixes)) {
            for (String str : prefixes) {
                if (mUrl.startsWith(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to gesture instrumentation before normal dispatch; the return value
        // comes only from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // The whitelist callback can call this later, so a destroyed activity is checked for
        // first.
        if (ToolsUtil.isActivityDestroyed(this)) {
            return;
        }
        if (BaseWebActivityUtil.isValidUrl(mUrl)) {
            // First call: initialLoad is still true, so only the whitelist filter starts. When
            // WhiteListCallBack.onCheckResult arrives it sets initialLoad to false and calls
            // initData again, and that second call does the actual load below.
            if (whiteListCallBack.initialLoad) {
                checkWhiteList(mUrl);
            } else {
                whiteListCallBack.initialLoad = false;
                // If the WebView already shows exactly mUrl, it is reloaded instead of loaded
                // again. Login and account URLs go through loadUrlWithLoginCheck; other URLs get a
                // timestamp and load with cookies.
                if (mWebView == null || !mUrl.equals(mWebView.getUrl())) {
                    checkWhiteList(mUrl);
                    if (!BaseWebActivityUtil.isLoginUrl(mUrl) && !BaseWebActivityUtil.isAccountUrl(mUrl)) {
                        appendTimestamp();
                        loadUrlWithCookies(mUrl);
                    } else {
                        loadUrlWithLoginCheck(mUrl, true);
                    }
                } else {
                    mWebView.reload();
                }
            }
        } else if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("tel:")) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(mUrl));
                intent.setAction("android.intent.action.DIAL");
                startActivity(intent);
                finish();
            } catch (Exception e) {
                McLogUtils.logDetail(e);
            }
        } else if (TextUtils.isEmpty(mUrl) || !mUrl.startsWith("mailto:")) {
            McLogUtils.logDetail("valid url: " + mUrl);
        } else {
            try {
                // For mailto:, a VIEW intent opens a mail app and this screen finishes. If no app
                // handles it, finish is skipped because the exception comes first.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mUrl)));
                finish();
            } catch (ActivityNotFoundException e2) {
                McLogUtils.logDetail(e2);
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        // "memberJSObject" is added whenever mUrl is non-empty, without waiting for the whitelist
        // filter. The other bridge names are added only by WhiteListCallBack.
        super.initWebView();
        if (!TextUtils.isEmpty(mUrl)) {
            if (mWebView != null) {
                mWebView.addJavascriptInterface(jsInterface, "memberJSObject");
            }
            isError = false;
        }
        if (mWebView != null) {
            // A fixed 100% text zoom stops the system font scale from resizing page text.
            // Registering this activity as download listener sends downloads to onDownloadStart.
            mWebView.getSettings().setTextZoom(100);
            mWebView.getSettings().setBlockNetworkImage(false);
            mWebView.setDownloadListener(this);
        }
    }

    public final void appendTimestamp() {
        String string = McLoader.INSTANCE.getString("OFFICIAL_HOST");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        if (mUrl != null && mUrl.startsWith(string)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (mUrl.contains("?")) {
                mUrl += "&time=" + currentTimeMillis;
            } else {
                mUrl += "?time=" + currentTimeMillis;
            }
        }
    }

    @Override
    public void evaluateJavascript(String str, ValueCallback<String> valueCallback) {
        // Bridge methods run on a WebView background thread, but WebView calls must run on the UI
        // thread, so the script is posted there.
        runOnUiThread(() -> runJavascript(str, valueCallback));
    }

    public final void openInBrowser(String str) {
        // UTM parameters are added before handing the URL to an external browsable activity. A
        // missing handler or a SecurityException is only logged.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(UtmParamsUtils.addUtmParams(str)));
        intent.addCategory("android.intent.category.BROWSABLE");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            McLogUtils.logDetail(e);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // For request code 4661 the page's locationResultCallBack gets 'true' only when location
        // services are on and the location permissions are granted, otherwise 'false'. Other
        // request codes get only the superclass handling.
        if (i == 4661) {
            if (AppUtil.isLocationEnabled(this) && PermissionUtil.hasPermissions(this,
                    PermissionUtil.locationPermissions)) {
                evaluateJavascript(String.format("locationResultCallBack('%s')", "true"), null);
            } else {
                evaluateJavascript(String.format("locationResultCallBack('%s')", "false"), null);
            }
        }
        // A null result Intent is logged for every request code, including 4661.
        if (intent == null) {
            McLogUtils.logMessage("onActivityResult data is null...");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The WebView orientation is applied again after each configuration change, as it is at
        // creation.
        WebActivityUtil.applyOrientation(this, mWebView);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Intent intent = getIntent();
        // The extras are read before super.onCreate, so they are already set during base setup.
        // mModuleTag falls back to -100 when "tag" is absent.
        if (intent != null) {
            mModuleTag = intent.getIntExtra("tag", -100);
            fromPrivacy = intent.getBooleanExtra("fromPrivacy", false);
        }
        super.onCreate(bundle);
        // Follows super.onCreate because initActionBar looks up the toolbar, which needs the
        // content view to exist.
        initActionBar();
        WebActivityUtil.applyOrientation(this, mWebView);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewPool.getInstance().schedulePreload();
    }

    @Override
    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // Only the download URL is used; user agent, content disposition, MIME type and length are
        // ignored.
        openInBrowser(str);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mc_activity_common_web;
    }

    @Override
    public void onPause() {
        McLogUtils.logValue("CommonWebActivity_onPause");
        super.onPause();
        // Set after super.onPause; onResume reads it to tell a return from pause apart and then
        // clears it.
        pausedFlag = true;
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
        // A pending global reload request reloads the page only if the WebView shows a valid web
        // URL. Otherwise, after a pause, a one-pixel fling nudges the WebView.
        if (CacheSingle.isReload() && mWebView != null && !TextUtils.isEmpty(
                mWebView.getUrl()) && BaseWebActivityUtil.isValidUrl(mWebView.getUrl())) {
            McLogUtils.logFormatted("CommonWebActivity_onResume", "WebView.reload()");
            mWebView.reload();
        } else if (mWebView != null) {
            if (pausedFlag) {
                McLogUtils.logValue("CommonWebActivity_onPause_resume");
                mWebView.flingScroll(0, 1);
            }
        }
        // Both flags are cleared on every resume, so a reload request is used once even when no
        // reload happened.
        pausedFlag = false;
        CacheSingle.setReload(false);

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

    public void setTranslucentActionBar() {
        // The colour change is posted through mHandler rather than applied at once. The Runnable
        // is wrapped in instrumentation pre- and post-run hooks.
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                setActionBarColor(R.color.magic_toolbar_bg_translucent);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void initActionBar() {
        // Colours the status bar, then lets the toolbar take the status-bar inset as its top
        // margin. The margin is set only when its layout params are LinearLayoutCompat ones, and
        // the insets are returned unconsumed.
        ToolsUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.magic_color_bg_cardview));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnApplyWindowInsetsListener((view, windowInsets) -> {
            if (view.getLayoutParams() instanceof LinearLayoutCompat.LayoutParams) {
                ((LinearLayoutCompat.LayoutParams) view.getLayoutParams()).topMargin = windowInsets.getSystemWindowInsetTop();
            }
            return windowInsets;
        });
        View actionBar = toolbar.findViewById(R.id.action_bar);
        mActionBarView = actionBar;
        // Title and back button are found through HwActionBarCompat's view cache on the action bar
        // inside the toolbar.
        actionBarTitle = (HwTextView) HwActionBarCompat.findCachedView(actionBar, R.id.member_title);
        View back = (HwImageView) HwActionBarCompat.findCachedView(mActionBarView, R.id.btn_start);
        // AccessibilityUtils.setClassName是为了解决talkback开启后展示问题
        AccessibilityUtils.setClassName(back, TextView.class.getName());
        back.setContentDescription(getResources().getString(R.string.back_button));
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL; in that case the action bar is
        // mirrored.
        if (1 == getResources().getConfiguration().getLayoutDirection()) {
            mActionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public final void runJavascript(String str, ValueCallback valueCallback) {
        // Must run on the UI thread, so callers go through evaluateJavascript. Nothing happens
        // when there is no WebView.
        if (mWebView != null) {
            mWebView.evaluateJavascript(str, valueCallback);
        }
    }

    /**
     * Receives whitelist filter results and switches the gated bridges. It holds the activity
     * weakly, so a pending filter does not keep a finished activity in memory.
     */
    public static class WhiteListCallBack implements WhiteListSingle.IWhiteListFilter {
        /**
         * True until the first filter result is applied; see initData for how this defers the
         * first page load.
         */
        public boolean initialLoad = true;
        public WeakReference<McCommonWebActivity> activityRef;

        public WhiteListCallBack(McCommonWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCheckResult(boolean z) {
            McLogUtils.logFormatted("filterResult :%s", z);
            // If the activity was collected or has no WebView, it returns before touching
            // initialLoad, so a later result can still trigger the first initData.
            McCommonWebActivity activity = activityRef.get();
            if (activity != null) {
                WebView webView = activity.mWebView;
                if (webView == null) {
                    return;
                }
                // Passing adds jsInterface under two names and h5JsInterface under a third;
                // failing removes the same three names. "memberJSObject" is not affected.
                if (z) {
                    webView.addJavascriptInterface(activity.jsInterface, "hicareJsInterface");
                    activity.mWebView.addJavascriptInterface(activity.jsInterface,
                            "myHonorInterfaceOversea");
                    activity.mWebView.addJavascriptInterface(activity.h5JsInterface,
                            "myHonorH5JsInterface");
                } else {
                    webView.removeJavascriptInterface("hicareJsInterface");
                    activity.mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
                    activity.mWebView.removeJavascriptInterface("myHonorH5JsInterface");
                }
                if (initialLoad) {
                    initialLoad = false;
                    activity.initData();
                }
            }
        }
    }

    public static final class JSInterface {
        private static final String TAG = "JSInterface";
        public WeakReference<McCommonWebActivity> activityRef;
        /**
         * Registered by getAccessTokenOrServiceTokenNeedLogin while logged out; when login reports
         * back it runs that method again and unregisters itself.
         */
        public final McLoginResult tokenLoginCallback = new McLoginResult() {
            @Override
            public void onLoginStatus(int status) {
                JSInterface.this.getAccessTokenOrServiceTokenNeedLogin();
                McSingle.LoginResult.removeListener(this);
            }
        };

        public JSInterface(McCommonWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public final boolean isValidOrigin() {
            // False when the activity reference is missing or collected, or when currentUrl does
            // not match the whitelist array under UriUtil.e.
            if (activityRef == null || activityRef.get() == null ||
                    !UriUtil.e(activityRef.get().currentUrl, WhiteListSingle.getWhiteListArray())) {
                McLogUtils.logValue("isValidOrig: false");
                return false;
            }
            return true;
        }

        /**
         * 启动优惠券的页面跳转方法
         */
        public static void launchCouponPage(
                McWebCall webPageCall, McCommonWebActivity activity, String pageName,
                McWebParamImpl mcWebParamImpl) {
            // Both coupon helpers forward unchanged to the host's McWebCall.openPage; they are
            // called on the UI thread from the coupon jump methods.
            webPageCall.openPage(activity, pageName, mcWebParamImpl);
        }

        /**
         * 启动优惠券的页面跳转方法
         */
        public static void launchCouponDetailPage(
                McWebCall webPageCall, McCommonWebActivity activity, String pageName,
                McWebParamImpl mcWebParamImpl) {
            webPageCall.openPage(activity, pageName, mcWebParamImpl);
        }

        public McCommonWebActivity getActivity() {
            // Null-safe access to the weakly held activity; callers must handle null because the
            // activity may already be collected.
            return activityRef == null ? null : activityRef.get();
        }

        @JavascriptInterface
        public void close() {
            McLogUtils.logInfo("close()");
            Activity c = getActivity();
            // Closes the screen only while the activity is alive; repeated calls after finishing
            // do nothing.
            if (c != null && !c.isFinishing() && !c.isDestroyed()) {
                c.finish();
            }
        }

        @JavascriptInterface
        public String getValueToH5() {
            McLogUtils.logValue("getValueToH5");
            if (!isValidOrigin()) {
                return "";
            }
            // Needs both the shown page and the initial mUrl to pass. The result is a JSON object
            // holding only "tid"; if putting fails, the exception is logged and an empty object
            // "{}" is returned.
            if (!WhiteListSingle.isInWhiteList(activityRef.get().mUrl)) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("tid", AppUtil.getOrCreateTdid());
            } catch (JSONException e) {
                McLogUtils.logDetail(e);
            }
            McLogUtils.logInfo("getValueToH5: " + jSONObject.toString());
            return jSONObject.toString();
        }

        @JavascriptInterface
        public String getUidHashAndNickName() {
            McLogUtils.logValue("getUidHashAndNickName");
            if (!isValidOrigin()) {
                return "";
            }
            if (getActivity() == null) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            try {
                // The user id is sent as its SHA-256 hash, never in raw form; nickname, app
                // version code, grade level and a device-brand flag go with it.
                jSONObject.put("uid", SHA.sha256Encrypt(CacheSingle.getCache().getUserId()));
                jSONObject.put("nickName", CacheSingle.getCache().getNickName());
                jSONObject.put("appVersionCode",
                        String.valueOf(AppUtil.getAppVersionCode(activityRef.get())));
                jSONObject.put("gradeLevel", CacheSingle.getCache().getGradeLevel());
                jSONObject.put("isNewHonorPhone", DevicePropUtil.isHonorBrandAndManufacturer());
            } catch (JSONException e) {
                McLogUtils.logDetail(e);
            }
            McLogUtils.logInfo("getUidHashAndNickName: " + jSONObject.toString());
            return jSONObject.toString();

        }

        @JavascriptInterface
        public String checkLoginAndBackLoginInfo() {
            McLogUtils.logValue("checkLoginAndBackLoginInfo");
            if (!isValidOrigin()) {
                return "";
            }
            McCommonWebActivity c = getActivity();
            if (c == null) {
                return "";
            }

            String str = "";
            // Logged out gives "". Logged in with a live activity gives a fresh userData, which
            // stays "{}" when the cached user id is empty.
            if (CacheSingle.getCache().isLoggedIn()) {
                if (!c.isFinishing() && !c.isDestroyed()) {
                    c.userData = new JSONObject();
                    if (!TextUtils.isEmpty(CacheSingle.getCache().getUserId())) {
                        // constructUserData also calls webViewOnLoginSuccess, so besides this
                        // return value the page receives an onLoginFinished call, and it reloads
                        // if needReloadAfterLogin is set.
                        constructUserData(getActivity());
                    }
                    return c.userData.toString();
                }
                return "";
            }

            return str;
        }

        @JavascriptInterface
        public void goLogin() {
            McLogUtils.logValue("goLogin");
            if (!isValidOrigin()) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            // Login is started first and loginFinishedCallback is then registered; it sends the
            // hashed uid, nickname and grade to onLoginFinished and removes itself.
            McSingle.login();
            McSingle.LoginResult.addListener(getActivity().loginFinishedCallback);
        }

        @JavascriptInterface
        public void login() {
            if (!isValidOrigin()) {
                return;
            }
            McLogUtils.logValue("====login==========");
            // Forces a login prompt; compare getLoginInfo, which reuses the cached session when a
            // user id exists.
            McCommonWebActivity.login(getActivity(), true);
        }

        /**
         * 登录接口处理
         */
        @JavascriptInterface
        public void getLoginInfo() {
            if (!isValidOrigin()) {
                return;
            }
            McLogUtils.logValue("====getLoginInfo===============");
            McCommonWebActivity.login(getActivity(), false);
        }

        /**
         * 登录
         */
        @JavascriptInterface
        public void checkLoginAndLogin(boolean needReloadAfterLogin) {
            McLogUtils.logValue("checkLoginAndLogin");
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = getActivity();
            if (c == null) {
                return;
            }
            // When logged out, login(..., true) replaces this value with isUrlAllowed(). The
            // page's choice is kept only when already logged in. For example, logged out with
            // false passed and mUrl not on the no-reload list, it becomes true.
            c.needReloadAfterLogin = needReloadAfterLogin;
            if (CacheSingle.getCache().isLoggedIn()) {
                McCommonWebActivity.login(getActivity(), false);
            } else {
                McCommonWebActivity.login(getActivity(), true);
            }
        }

        /**
         * 返回AT，未登录时拉起登录
         */
        @JavascriptInterface
        public String getAccessTokenOrServiceTokenNeedLogin() {
            McLogUtils.logValue("getAccessTokenOrServiceTokenNeedLogin");
            if (!isValidOrigin()) {
                return "";
            }
            BaseWebActivity c = getActivity();
            if (c == null) {
                return "";
            }
            // Logged in gives {"accessToken": ...} at once. Logged out starts login, registers
            // tokenLoginCallback and returns "{}" straight away, before login finishes.
            if (!WhiteListSingle.isInWhiteList(c.mUrl)) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            if (CacheSingle.getCache().isLoggedIn()) {
                try {
                    jSONObject.put("accessToken", CacheSingle.getCache().getAccessToken());
                } catch (JSONException e) {
                    McLogUtils.logDetail(e);
                }
            } else {
                McSingle.login();
                McSingle.LoginResult.addListener(tokenLoginCallback);
            }
            McLogUtils.logValue("getAccessTokenOrServiceTokenNeedLogin end");
            return jSONObject.toString();
        }

        /**
         * 获取getServiceToken
         */
        @JavascriptInterface
        public void getServiceToken() {
            McLogUtils.logValue("getServiceToken");
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = activityRef.get();
            if (!WhiteListSingle.isInWhiteList(c.mUrl)) {
                return;
            }
            // The page's getServiceToken function is always called with an empty string.
            c.evaluateJavascript(String.format("getServiceToken('%s')", ""), null);
        }

        /**
         * 获取扩展字段
         */
        @JavascriptInterface
        public String getExtras() {
            McLogUtils.logValue("getExtras");
            if (!isValidOrigin()) {
                return "";
            }
            // Returns the host-provided extras object in its string form; only isValidOrigin
            // guards it.
            return McSingle.getConfig().getExtras().toString();
        }

        /**
         * 获取ServiceToken或者AccessToken
         */
        @JavascriptInterface
        public String getAccessTokenOrServiceToken() {
            McLogUtils.logValue("getAccessTokenOrServiceToken");
            if (!isValidOrigin()) {
                return "";
            }
            // Returns the raw cached access token, not a JSON wrapper like the NeedLogin variant;
            // getAccessTokenFromCache below behaves the same.
            if (!WhiteListSingle.isInWhiteList(this.activityRef.get().mUrl)) {
                return "";
            }
            return CacheSingle.getCache().getAccessToken();
        }

        @JavascriptInterface
        public String getToken(String str) {
            McLogUtils.logValue("getToken");
            if (!isValidOrigin()) {
                return "";
            }
            McCommonWebActivity c = getActivity();
            if (c == null) {
                return "";
            }
            return null;
        }

        /**
         * 获取AT的type
         */
        @JavascriptInterface
        public String getTokenType() {
            McLogUtils.logValue("getTokenType");
            if (!isValidOrigin()) {
                return "";
            }
            // Gives "at" when a cached access token exists and "" otherwise; the token itself is
            // not exposed.
            return TextUtils.isEmpty(CacheSingle.getCache().getAccessToken()) ? "" : "at";
        }

        /**
         * 返回mo端AppCommonInfo信息
         */
        @JavascriptInterface
        public String getAppCommonInfo() {
            McLogUtils.logValue("getAppCommonInfo");
            McCommonWebActivity c = getActivity();
            // Not guarded by isValidOrigin; the device and app details come from the activity's
            // getAppCommonInfo.
            if (c != null) {
                return c.getAppCommonInfo(c);
            }
            return "";
        }

        @JavascriptInterface
        public void getConfidentialUserInfo(String userInfo) {
        }

        /**
         * 返回AT
         */
        @JavascriptInterface
        public void getAccessToken() {
            McLogUtils.logValue("getAccessToken");
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = activityRef.get();
            if (!WhiteListSingle.isInWhiteList(c.mUrl)) {
                return;
            }
            // Answers by calling the page's getTokenSuccess function instead of returning a value.
            c.evaluateJavascript(String.format("getTokenSuccess('%s')", CacheSingle.getCache().getAccessToken()), null);
        }

        @JavascriptInterface
        public String getAccessTokenFromCache() {
            if (!isValidOrigin()) {
                return "";
            }
            if (!WhiteListSingle.isInWhiteList(activityRef.get().mUrl)) {
                return "";
            }
            return CacheSingle.getCache().getAccessToken();
        }

        /**
         * 返回AT、ST、MemberId
         */
        @JavascriptInterface
        public void getTokenAndMemberId() {
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = getActivity();
            if (c == null) {
                return;
            }
            if (!WhiteListSingle.isInWhiteList(c.mUrl)) {
                return;
            }
            // serviceToken and memberId are always empty strings; only accessToken carries a
            // value. The JSON reaches the page as the argument of its getTokenAndMemberId
            // function.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("accessToken", CacheSingle.getCache().getAccessToken());
                jSONObject.put("serviceToken", "");
                jSONObject.put("memberId", "");
            } catch (JSONException e) {
                McLogUtils.logDetail(e);
            }
            McLogUtils.logValue("getTokenAndMemberId end");
            c.evaluateJavascript(String.format("getTokenAndMemberId('%s')", jSONObject.toString()), null);
        }

        /**
         * 判断系统是否是24h模式
         */
        @JavascriptInterface
        public boolean is24Hours() {
            McLogUtils.logValue("is24Hours");
            Context c = getActivity();
            if (c == null) {
                return false;
            }
            // Reads Settings.System.TIME_12_24; only the stored value "24" gives true, so "12" or
            // an unset setting gives false.
            return "24".equals(
                    Settings.System.getString(c.getContentResolver(), "time_12_24"));
        }

        @JavascriptInterface
        public void jumpExclusiveCustomerService() {
            McLogUtils.logValue("jump ExclusiveCustomerServiceActivity");
            getActivity();
        }

        @JavascriptInterface
        public void selectCustomerInfo(boolean isIncompleteApp, String anchorId, String noticeMsg) {
            McLogUtils.logValue("jumpToQueueDetailActivity");
            getActivity();
        }

        @JavascriptInterface
        public void jumpToNativePage(String buzName) {
            McLogUtils.logValue("jumpToNativePage");
            getActivity();
        }

        @JavascriptInterface
        public void jumpToHotLine() {
            McLogUtils.logValue("jumpToHotLine");
            getActivity();
        }

        /**
         * jump to StorePage
         */
        @JavascriptInterface
        public void jumpFromOrderDetails(String location, String mode) {
            McLogUtils.logValue("jumpFromOrderDetails");
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = getActivity();
            if (c == null || TextUtils.isEmpty(location)) {
                return;
            }
            // Opens the host's "StorePage" with target=location and storeCode=mode. Nothing
            // happens without a McWebCall or with an empty location. Unlike the coupon jumps,
            // openPage is called directly on the bridge thread.
            McWebCall webPageCall = McSingle.getConfig().getWebCall();
            if (webPageCall != null) {
                webPageCall.openPage(c, "StorePage",
                        JumpSingle.newWebParam().put("target", location).put("storeCode", mode));
            }
        }

        @JavascriptInterface
        public boolean isIstallKobackUp(String str) {
            McLogUtils.logValue("isIstallKobackUp");
            McCommonWebActivity c = getActivity();
            if (c == null || TextUtils.isEmpty(str)) {
                return false;
            }
            // Asks AppUtil whether the named package is installed; isApkInstall below does the
            // same check.
            return c.isApkInstalled(c, str);
        }

        @JavascriptInterface
        public boolean isApkInstall(String str) {
            McLogUtils.logValue("isApkInstall:" + str);
            McCommonWebActivity c = getActivity();
            if (c == null || TextUtils.isEmpty(str)) {
                return false;
            }
            return c.isApkInstalled(c, str);
        }

        /**
         * jump other module
         *
         * @param id
         */
        @JavascriptInterface
        public void jumpOtherModule(int id) {
            McLogUtils.logValue("jumpOtherModule");
            McCommonWebActivity c = getActivity();
            if (c != null) {
                // McCommonWebActivity.jumpOtherModule only logs the id.
                McCommonWebActivity.jumpOtherModule(c, id);
            }
        }

        /**
         * jump CouponProductsActivity
         */
        @JavascriptInterface
        public void jumpCouponProductsActivity(String couponCode) {
            McLogUtils.logValue("jumpCouponProductsActivity couponCode=" + couponCode);
            if (!isValidOrigin()) {
                return;
            }
            McWebCall webPageCall = McSingle.getConfig().getWebCall();
            if (webPageCall == null) {
                return;
            }
            final McCommonWebActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            McWebParamImpl mcWebParamImpl = JumpSingle.newWebParam();
            String pageName;
            // An empty code opens "CouponsPage" with no parameters. A code such as "C1" opens
            // "CouponBindProductPage" with couponCode=C1.
            if (TextUtils.isEmpty(couponCode)) {
                pageName = "CouponsPage";
            } else {
                mcWebParamImpl.put("couponCode", couponCode);
                pageName = "CouponBindProductPage";
            }
            // openPage is posted to the UI thread because this method runs on a WebView background
            // thread.
            activity.runOnUiThread(() -> launchCouponPage(webPageCall, activity, pageName, mcWebParamImpl));
        }

        /**
         * jump CouponProductsDetailActivity
         */
        @JavascriptInterface
        public void jumpCouponProductsDetailActivity(String couponCode, String batchCode) {
            McLogUtils.logValue("jumpCouponProductsDetailActivity couponCode=" + couponCode
                    + ", batchCode=" + batchCode);
            if (!isValidOrigin()) {
                return;
            }
            McWebCall webPageCall = McSingle.getConfig().getWebCall();
            if (webPageCall == null) {
                return;
            }
            final McCommonWebActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            McWebParamImpl mcWebParamImpl = JumpSingle.newWebParam();
            String pageName = "CouponBindProductPage";
            // couponCode wins over batchCode. For example couponCode "" with batchCode "B7" opens
            // "CouponBindProductPage" with batchCode=B7, and both empty fall back to
            // "CouponsPage".
            if (!TextUtils.isEmpty(couponCode)) {
                mcWebParamImpl.put("couponCode", couponCode);
            } else if (!TextUtils.isEmpty(batchCode)) {
                mcWebParamImpl.put("batchCode", batchCode);
            } else {
                pageName = "CouponsPage";
            }
            // Copied to a final local because the lambda cannot capture the reassigned pageName.
            String finalPageName = pageName;
            activity.runOnUiThread(
                    () -> launchCouponDetailPage(webPageCall, activity, finalPageName, mcWebParamImpl));
        }

        @JavascriptInterface
        public void pushColorApp(int appIndex) {
            McCommonWebActivity c = getActivity();
            if (c == null || c.isFinishing() || c.isDestroyed()) {
                return;
            }
            // Store the value, then signal actionListener with onEvent(-1, null) so it reads the
            // new state. The two icon-visibility methods below follow the same pattern.
            c.colorAppIndex = appIndex;
            if (c.actionListener != null) {
                c.actionListener.onEvent(-1, null);
            }
        }

        /**
         * 控制标题栏末尾图标的显示
         *
         * @param isVisible
         */
        @JavascriptInterface
        public void setEndIconVisble(boolean isVisible) {
            McLogUtils.logValue("setEndIconVisble:" + isVisible);
            McCommonWebActivity c = getActivity();
            if (c == null || c.isFinishing() || c.isDestroyed()) {
                return;
            }
            c.endIconVisible = isVisible;
            if (c.actionListener != null) {
                c.actionListener.onEvent(-1, null);
            }
        }

        /**
         * 控制维修查询图标的显示
         *
         * @param isVisible
         */
        @JavascriptInterface
        public void setRepairQueryIconVisibility(boolean isVisible) {
            McCommonWebActivity c = getActivity();
            if (c == null || c.isFinishing() || c.isDestroyed()) {
                return;
            }
            c.repairQueryIconVisible = isVisible;
            if (c.actionListener != null) {
                c.actionListener.onEvent(-1, null);
            }
        }

        @JavascriptInterface
        public void controlActionBarBtnVisibility(boolean fullScreen) {
            McLogUtils.logValue("controlActionBarBtnVisibility");
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            }
        }

        /**
         * 维护模式使用的方法
         *
         * @return
         */
        @JavascriptInterface
        public boolean getMaintenanceModeVisable() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            }
            return false;
        }

        /**
         * 取得当前站点信息
         *
         * @return
         */
        @JavascriptInterface
        public String getSiteInfo() {
            McLogUtils.logInfo("getSiteInfo()");
            McCommonWebActivity c = getActivity();
            if (c == null || c.isFinishing() || c.isDestroyed()) {
                return "";
            }
            // Site code, country, language code and a fixed "isSuccess": "success" come from the
            // activity's getSiteInfo.
            return c.getSiteInfo();
        }

        /**
         * 获取COUNTRY对应国家语言信息
         *
         * @return String 类型
         */
        @JavascriptInterface
        public String getCountryAndLang() {
            McLogUtils.logMessageFormatted(TAG, "getCountryAndLang");
            if (!isValidOrigin()) {
                return "";
            }

            HashMap<String, String> countryAndLang = new HashMap<>();
            // Country is lower-cased with Locale.ROOT, so "CN" becomes "cn" whatever the device
            // locale is.
            countryAndLang.put("country",
                    CacheSingle.getCache().getCountry().toLowerCase(Locale.ROOT));
            countryAndLang.put("lang", CacheSingle.getCache().getLang());

            return GsonUtil.toJson6(countryAndLang);
        }

        @JavascriptInterface
        public String getShopCurrentSitePrice(String price) {
            McLogUtils.logMessageFormatted(TAG, "getShopCurrentSitePrice price=" + price);
            if (!isValidOrigin()) {
                return "";
            }
            // Formatting is left to PriceUtils.formatPrice.
            return PriceUtils.formatPrice(price);
        }

        @JavascriptInterface
        public String dateFormatDefault(String timestamp) {
            return null;
        }

        @JavascriptInterface
        public String formatDateTimeZone(String timeZone) {
            return null;
        }

        @JavascriptInterface
        public String getTimeDesc(String str, String str2, String str3) {
            return null;
        }

        @JavascriptInterface
        public void goPayPrepareActivity(String paramslist, String opop, String productcode) {
        }

        /**
         * jump other app
         */
        @JavascriptInterface
        public void goToDetailApp(String str) {
            McLogUtils.logValue("goToDetailApp");
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = getActivity();
            if (c == null) {
                return;
            }
            // Only URLs that isValidUrl accepts are dispatched, with the "OUT" mode.
            if (BaseWebActivityUtil.isValidUrl(str)) {
                c.goToDetailApp(c, str);
            }
        }

        @JavascriptInterface
        public void gotoBrowser(String url) {
            McLogUtils.logValue("gotoBrowser");
            if (!isValidOrigin()) {
                return;
            }
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Uses BaseWebActivityUtil.openInBrowser rather than the activity's own
                // openInBrowser.
                BaseWebActivityUtil.openInBrowser(activity, url);
            }
        }

        @JavascriptInterface
        public void goBack() {
            McLogUtils.logValue("goBack");
            Activity activity = getActivity();
            // Finishes the whole activity instead of moving back in the WebView's history.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }

        @JavascriptInterface
        public void closeWithoutSN(String sn) {
            McLogUtils.logFormatted("closeWithoutSN", sn);
        }

        @JavascriptInterface
        public void goServiceRatingPage(String orderId) {
            Activity activity = getActivity();
            if (activity == null) {
                McLogUtils.logTagged(TAG, "goServiceRatingPage context is null", null);
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        @JavascriptInterface
        public void showCancelPayOderDialog(String orderId, String type, String payWay) {
            if (getActivity() == null) {
                McLogUtils.logTagged(TAG, "showCancelPayOderDialog context is null", null);
            }
        }

        @JavascriptInterface
        public boolean isMemberSdk() {
            McLogUtils.logValue("isMemberSdk");
            // Always returns true.
            return true;
        }

        @JavascriptInterface
        public String getYoYoUrl() {
            if (getActivity() == null) {
                McLogUtils.logTagged(TAG, "getYoYoUrl context is null", null);
            }
            return "";
        }

        @JavascriptInterface
        public String getSystemModel() {
            McLogUtils.logValue("getSystemModel");
            if (!isValidOrigin()) {
                return "";
            }
            // Returns Build.MODEL once the origin check passes.
            return Build.MODEL;
        }

        /**
         * 获取定位信息
         */
        // 方法必须要加注解 否则不起作用
        @JavascriptInterface
        public void startLocation(boolean b) {
            McLogUtils.logFormatted("startLocation needGeoInfo:%s", b);
            if (!isValidOrigin()) {
                return;
            }
            McCommonWebActivity c = getActivity();
            if (c == null || c.isFinishing() || c.isDestroyed()) {
                return;
            }
            // Results come back asynchronously through the page's onLocationSucceed or
            // onLocationFailed functions.
            c.startLocation(b);
        }

        @JavascriptInterface
        public boolean readFileForRedHot(String str, String str2) {
            getActivity();
            return TextUtils.equals("", str);
        }

        @JavascriptInterface
        public void writeFileForRedHot(String str, String str2) {
            getActivity();
        }

        @JavascriptInterface
        public String getDataTime(String str) {
            return null;
        }

        @JavascriptInterface
        public String getDataTimeZone(String time) {
            getActivity();
            return null;
        }

        @JavascriptInterface
        public boolean isWifiOnly() {
            McLogUtils.logValue("isWifiOnly");
            getActivity();
            return false;
        }

        @JavascriptInterface
        public String getDeviceSN() {
            McLogUtils.logValue("getDeviceSN");
            if (!isValidOrigin()) {
                return "";
            }
            McLogUtils.logInfo("getDeviceSN()");
            // The device serial is returned only when both the shown page and the initial mUrl
            // pass.
            if (!WhiteListSingle.isInWhiteList(this.activityRef.get().mUrl)) {
                return "";
            }
            return ToolsUtil.getDeviceSerial();
        }

        @JavascriptInterface
        public String getDeviceName() {
            McLogUtils.logInfo("getDeviceName()");
            // Not guarded by any origin or whitelist check.
            return ToolsUtil.getDeviceName();
        }

        @JavascriptInterface
        public void goToCapture() {
            McLogUtils.logValue("goToCapture");
            if (!isValidOrigin()) {
                return;
            }
            BaseCheckPermissionActivity baseCheckPermissionActivity = getActivity();
            if (baseCheckPermissionActivity != null) {
                // Asks the permission base class to check the camera permission; what follows the
                // result is handled there.
                baseCheckPermissionActivity.checkPermissions(
                        new String[]{"android.permission.CAMERA"});
            }
        }

        @JavascriptInterface
        public void goMapActivity(double d, double d2, @Nullable String str) {
            if (!isValidOrigin()) {
                return;
            }
            Activity c = getActivity();
            if (c != null && !c.isFinishing() && !c.isDestroyed()) {
                // Passes both numbers and the optional string unchanged to
                // McMapActivityJumpUtils.jumpToMap while the activity is alive.
                McMapActivityJumpUtils.jumpToMap(c, d, d2, str);
            }
        }
    }

    /**
     * 登录结果回调，更新用户数据
     */
    public final McLoginResult loginUpdateCallback = new McLoginResult() {
        @Override
        public void onLoginStatus(int status) {
            McLogUtils.logValue("McCommonWebActivity updateData start");
            // Fills the userData object that login() has just replaced and sends it to the page.
            // Removing itself makes each registration fire once.
            constructUserData(McCommonWebActivity.this);
            McSingle.LoginResult.removeListener(this);
        }
    };

    /**
     * Used by goLogin. It sends the hashed uid, nickname and grade level through escapeJs to
     * onLoginFinished, then unregisters whether or not a WebView exists.
     */
    public final McLoginResult loginFinishedCallback = new McLoginResult() {
        @Override
        public void onLoginStatus(int status) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("uid", SHA.sha256Encrypt(CacheSingle.getCache().getUserId()));
                jSONObject.put("nickName", CacheSingle.getCache().getNickName());
                jSONObject.put("gradeLevel", CacheSingle.getCache().getGradeLevel());
            } catch (Exception e) {
                McLogUtils.logDetail(e);
            }
            McCommonWebActivity c = McCommonWebActivity.this;
            if (c.mWebView != null) {
                c.evaluateJavascript(String.format("onLoginFinished('%s')", escapeJs(jSONObject.toString())), null);
                McLogUtils.logInfo("goLogin: " + jSONObject);
            }
            McSingle.LoginResult.removeListener(this);
        }
    };

    /**
     * Set by checkLoginAndLogin and by login(); webViewOnLoginSuccess uses it once and clears it.
     */
    public boolean needReloadAfterLogin = false;

    /**
     * 登录成功后处理方式
     */
    public final void webViewOnLoginSuccess() {
        // userData must already be assigned, which login() and checkLoginAndBackLoginInfo do
        // before constructUserData runs. The flag is cleared before the page reload is requested,
        // so a later login does not reload again.
        evaluateJavascript(String.format("onLoginFinished('%s')", escapeJs(userData.toString())), null);
        if (needReloadAfterLogin) {
            McLogUtils.logValue("webViewOnLoginSuccess reload");
            needReloadAfterLogin = false;
            evaluateJavascript("window.location.reload()", null);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled. For example a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Set by onPause and cleared by onResume.
     */
    public boolean pausedFlag = false;

    /**
     * 返回mo端 用户信息
     */
    public static void constructUserData(McCommonWebActivity baseWebActivity) {
        try {
            McLogUtils.logValue("constructUserData start");
            // Writes into the existing userData, so a null userData throws a NullPointerException
            // that the JSONException catch does not handle. Only with a WebView present is the
            // data also pushed to the page.
            baseWebActivity.userData.put("userId", CacheSingle.getCache().getUserId());
            baseWebActivity.userData.put("phoneNumber", CacheSingle.getCache().getUserPhone());
            baseWebActivity.userData.put("headPictureURL", CacheSingle.getCache().getUserAvatar());
            baseWebActivity.userData.put("name", CacheSingle.getCache().getNickName());
            baseWebActivity.userData.put("at", CacheSingle.getCache().getAccessToken());

            if (baseWebActivity.mWebView != null) {
                baseWebActivity.webViewOnLoginSuccess();
                McLogUtils.logValue("constructUserData onLoginFinished");
            }
        } catch (JSONException e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * 登录接口处理
     */
    public static void login(McCommonWebActivity baseWebActivity, boolean z) {
        McLogUtils.logValue(
                "McCommonWebActivity loginInfo start, isNeedLogin:" + z);
        // Example: z=false, cached user id "u1" and refreshToken() returning false build userData
        // at once and call onLoginFinished. With z=true, or no cached user id, login starts and
        // loginUpdateCallback finishes the job later.
        if (baseWebActivity == null || baseWebActivity.isFinishing()
                || baseWebActivity.isDestroyed()) {
            return;
        }
        baseWebActivity.userData = new JSONObject();
        if (z || TextUtils.isEmpty(CacheSingle.getCache().getUserId())) {
            // The reload flag is decided only on this path: pages whose mUrl starts with a
            // no-reload prefix are not reloaded after login.
            baseWebActivity.needReloadAfterLogin = baseWebActivity.isUrlAllowed();
            McLogUtils.logValue("pullUpLogin");

            //拉起登陆
            McSingle.login();
            McSingle.LoginResult.addListener(baseWebActivity.loginUpdateCallback);
            return;
        }

        // When a token refresh starts, userData is built later by loginUpdateCallback instead of
        // now.
        if (McSingle.refreshToken()) {
            McLogUtils.logValue("refresh token");
            McSingle.LoginResult.addListener(baseWebActivity.loginUpdateCallback);
        } else {
            McLogUtils.logValue("setUserData");
            constructUserData(baseWebActivity);
        }
    }

    public static void jumpOtherModule(Context context, int i) {
        McLogUtils.logValue("jumpOtherModule, id:" + i);
    }

    /**
     * 获取AppCommonInfo方法处理
     */
    public final String getAppCommonInfo(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            // "script" is sent as the strings "true" or "false", not as a JSON boolean.
            // systemLanguage joins language and country with a hyphen, for example "zh-CN".
            if (LanguageUtils.isScriptLanguage()) {
                jSONObject.put("script", "true");
            } else {
                jSONObject.put("script", "false");
            }
            jSONObject.put("magicVersion", DevicePropUtil.INSTANCE.getMagicVersion());
            jSONObject.put("deviceModel", ToolsUtil.getDeviceModel());
            StringBuilder sb = new StringBuilder();
            sb.append(LanguageUtils.getSystemLanguage());
            sb.append("-");
            sb.append(LanguageUtils.getSystemCountry());
            jSONObject.put("systemLanguage", sb.toString());
            jSONObject.put("phoneType", AndroidUtil.isTablet() ? "TABLET" : "PHONE");
            jSONObject.put("siteTimeZone", CacheSingle.getCache().getTimeZone());
            jSONObject.put("appVersion", AppUtil.getAppVersionName(this));
            jSONObject.put("eopVersion",
                    AppUtil.getPhoneServiceVersionName(McCommonWebActivity.this));
            jSONObject.put("sdkVersion", McSingle.INSTANCE.getVersion());
            jSONObject.put("country", ToolsUtil.getCountry3());
            jSONObject.put("lang", ToolsUtil.getLanguage3());

            return jSONObject.toString();
        } catch (JSONException unused) {
            return "";
        }
    }

    /**
     * 查询本地保存的绑定设备SN
     */
    public String getBindDeviceSn(Context context) {
        // Reads the "getBindDeviceSn" preference, falling back to "" when it is not stored.
        return SharePrefUtil.getString4(context, null, "getBindDeviceSn", "");
    }

    public String getSiteInfo() {
        JSONObject jSONObject = new JSONObject();
        McLogUtils.logValue("getSiteInfo");
        try {
            jSONObject.put("siteCode", CacheSingle.getCache().getSiteCode());
            jSONObject.put("siteCountryCode", CacheSingle.getCache().getCountry());
            jSONObject.put("isoCode", CacheSingle.getCache().getLang());
            // "isSuccess" is always "success"; a failed put is only logged, and the object built
            // so far is returned.
            jSONObject.put("isSuccess", "success");
        } catch (JSONException e) {
            McLogUtils.logDetail(e);
        }
        return jSONObject.toString();
    }

    public final void goToDetailApp(Context context, String str) {
        // The URL goes to BaseWebActivityUtil.dispatchUrl with an empty title and "OUT" mode.
        BaseWebActivityUtil.dispatchUrl(context, "", str, "OUT");
    }

    public final boolean isApkInstalled(Context context, String str) {
        return AppUtil.isPackageInstalled(context, str);
    }

    public void startLocation(boolean z) {
        McLogUtils.logFormatted("local startLocation needGeoInfo:%s", z);
        // When location is unavailable the page gets onLocationFailed with code 3 and "permission
        // denied", and no request is made.
        if (!AppUtil.isLocationAvailable()) {
            McLogUtils.logValue("onLocationFailed errorDesc: permission denied");
            evaluateJavascript(
                    String.format("onLocationFailed('%s')", GsonUtil.toJson6(new WebServiceException(3, "permission denied"))),
                    null);
            return;
        }
        String host = UriUtil.getHost(mUrl);
        McLogUtils.logFormatted("hostName=%s", host);
        // Consent is stored per host under "WEB_AGREE_LOCATION" and defaults to true, so a host
        // with no stored choice is located without a dialog. A stored false sends the consent
        // dialog through ArchExecutor.
        if (SharePrefUtil.getBoolean2(this, "WEB_AGREE_LOCATION",
                host, true)) {
            requestLocation(z);
        } else {
            ArchExecutor.getExecutor().execute(() -> requestLocationConsent(z, host));
        }
    }

    public final void requestLocationConsent(boolean z, String host) {
        showLocationDialog(z, host);
    }

    public final void showLocationDialog(boolean z, String host) {
        // Only the dialog's confirm action is wired here, to onLocationDialogConfirmed; no other
        // outcome gets a handler in this code.
        new LocationDialogHelper(McCommonWebActivity.this,
                (dialog, i) -> onLocationDialogConfirmed(z, host, dialog, i)).show();
    }

    /**
     * 调用主应用定位
     */
    public final void requestLocation(boolean z) {
        // Without a McLocationCall in the config it returns quietly, and the page gets no location
        // callback at all.
        McLocationCall locationCall = McSingle.getConfig().getLocationCall();
        if (locationCall == null) {
            return;
        }

        // The callback is a Kotlin function type, so it returns Unit.INSTANCE. Exceptions thrown
        // while handling the result are logged, not passed on.
        locationCall.requestLocation(this, z, (mcLocationResult) ->
        {
            try {
                McLogUtils.logValue("Location:" + mcLocationResult);
                handleLocationResult(mcLocationResult, z);
            } catch (Exception e) {
                McLogUtils.logDetail(e);
            }
            return Unit.INSTANCE;
        });
    }

    public final void handleLocationResult(@Nullable McLocationResult mcLocationResult, boolean z) {
        // A null or failed result reports geocoding failure (code 2) when geo info was asked for,
        // otherwise location failure (code 1). A null result uses a fixed failure message.
        if (mcLocationResult == null || !mcLocationResult.getSuccess()) {
            if (z) {
                onGeoCodingFailed(mcLocationResult == null ? "定位失败" : mcLocationResult.getLocationError());
                return;
            }
            onLocationFailed(mcLocationResult == null ? "定位失败" : mcLocationResult.getLocationError());
            return;
        } else if (z) {
            // When geo info was asked for, success needs a PoiBean; a missing one is reported as a
            // geocoding failure with the POI error text.
            PoiBean poiBean = mcLocationResult.getPoiBean();
            if (poiBean == null) {
                onGeoCodingFailed(mcLocationResult.getPoiError());
                return;
            } else {
                onGeoCodingSuccess(poiBean);
                return;
            }
        }
        // A plain location request succeeds only with coordinates; a null LatLngBean is reported
        // as a location failure.
        LatLngBean latlng = mcLocationResult.getLatlng();
        if (latlng == null) {
            onLocationFailed(mcLocationResult.getLocationError());
        } else {
            onLocationSuccess(latlng);
        }
    }

    public void onLocationSuccess(LatLngBean latLngBean) {
        McLogUtils.logInfo("onLocationSuccess");

        // The coordinates are wrapped in a PoiBean, so the page parses the same shape as for
        // geocoding success. A null argument yields an empty PoiBean.
        PoiBean poiBean = new PoiBean();
        if (latLngBean != null) {
            poiBean.setLatLng(latLngBean);
        }

        McLogUtils.logFormatted("onLocationSuccess result:%s", GsonUtil.toJson6(poiBean));
        evaluateJavascript(String.format("onLocationSucceed('%s')", GsonUtil.toJson6(poiBean)), null);
    }

    public void onLocationFailed(String str) {
        McLogUtils.logMessageFormatted("onLocationFailed errorDesc:%s", str);
        // Code 1 marks a plain location failure, code 2 a geocoding failure and code 3 the
        // unavailable case in startLocation.
        evaluateJavascript(
                String.format("onLocationFailed('%s')", GsonUtil.toJson6(new WebServiceException(1, str))),
                null);
    }

    public final void onGeoCodingSuccess(PoiBean poiBean) {
        McLogUtils.logInfo("onGeoCodingSuccess");

        String json = "";
        // A null PoiBean sends onLocationSucceed('') instead of a JSON object.
        if (poiBean != null) {
            json = GsonUtil.toJson6(poiBean);
        }

        McLogUtils.logFormatted("onLocationSuccess result:%s", json);
        evaluateJavascript(String.format("onLocationSucceed('%s')", json), null);
    }

    public final void onGeoCodingFailed(String str) {
        McLogUtils.logMessageFormatted("onGeoCodingFailed errorDesc:%s", str);
        evaluateJavascript(
                String.format("onLocationFailed('%s')", GsonUtil.toJson6(new WebServiceException(2, str))),
                null);
    }

    public final void onLocationDialogConfirmed(boolean z, String host, DialogInterface dialogInterface, int i) {
        // Location is requested first, then consent is stored as true for the host, so later
        // startLocation calls for that host skip the dialog. The dialog and button arguments are
        // not used.
        requestLocation(z);
        // 同意调用定位功能之后，开关重新打开
        SharePrefUtil.putBoolean(this, "WEB_AGREE_LOCATION",
                host, true);
    }
}
