/*
 * A RelativeLayout hosts one WebView and connects it to JavaScript bridge objects, event
 * subscriptions and the hosting activity. Construction builds the WebView with client and chrome
 * proxies, then initWebSettings applies settings and cookies and registers bridge objects once per
 * WebView. Pages subscribe to named events through registerJsEvents; network, screenshot and
 * keyboard observers start only for events that are subscribed. System callbacks (configuration,
 * visibility, network, layout) are turned into event names and sent through
 * notifyJsEventWithCallback to every listener whose list holds that name. Detaching from the
 * window calls release, which drops the observers and destroys the bridge objects.
 */
package com.hihonor.hm.h5.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.hihonor.hm.h5.container.js.BaseJsObject;
import com.hihonor.hm.h5.container.js.IJsApiProxy;
import com.hihonor.hm.h5.container.js.IWebView;
import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.hm.h5.container.js.permission.JsRuleManager;
import com.hihonor.hm.h5.container.strategy.StrategyManager;
import com.hihonor.hm.h5.container.utils.AppUtils;
import com.hihonor.hm.h5.container.utils.DeviceUtil;
import com.hihonor.hm.h5.container.utils.NetworkUtils;
import com.hihonor.hm.h5.container.utils.ScreenShotUtil;
import com.hihonor.hm.h5.container.utils.ServiceLoader;
import com.hihonor.hm.h5.container.utils.ThreadHelper;
import com.hihonor.hm.h5.container.utils.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class WebViewWrapper extends RelativeLayout implements IWebView, IJsApiProxy, IWebViewAdapter {
    /**
     * Built once when the class loads, from the classes ServiceLoader reports, and shared by every
     * instance; initWebSettings passes it to addJsObjects.
     */
    public static final Set<Class<? extends BaseJsObject>> jsObjectClasses;
    private static final String TAG = "WebViewWrapper";

    static {
        ServiceLoader serviceLoader = ServiceLoader.getInstance();
        Set<Class<? extends BaseJsObject>> set = new HashSet<>();
        set.addAll(serviceLoader.getJsObjectClasses());
        jsObjectClasses = set;
    }

    /**
     * Bridge objects keyed by their class; release calls onDestroy on each and then empties the
     * map.
     */
    public final Map<Class<? extends BaseJsObject>, BaseJsObject> jsObjectMap = new ConcurrentHashMap<>(4);
    /**
     * Each listener maps to the event names it asked for. The map is synchronized and keeps
     * insertion order, so dispatch reaches listeners in the order they registered; iteration must
     * hold its lock.
     */
    public final Map<INotifyJsEvent, List<String>> eventListeners = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Consumer<ScreenShotUtil.ScreenShotInfo> screenShotConsumer = screenShotInfo -> onScreenShot(screenShotInfo);
    /**
     * Switches the WebView to cache-first loading while offline and back to normal loading when
     * connected. It is registered in initWebSettings and removed in release.
     */
    public final NetworkUtils.OnNetworkStatusChangedListener cacheNetworkListener =
            new NetworkUtils.OnNetworkStatusChangedListener() {
                @Override
                public void onConnected(NetworkUtils.NetworkType networkType) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }

                @Override
                public void onDisconnected() {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            };
    /**
     * Turns a network type into the string sent with onNetChange; a type matching none of the
     * branches leaves name null, and nothing is sent.
     */
    public final NetworkUtils.OnNetworkStatusChangedListener netEventListener =
            new NetworkUtils.OnNetworkStatusChangedListener() {
                @Override
                public void onConnected(NetworkUtils.NetworkType networkType) {
                    String name = null;
                    if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                        name = "2G";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                        name = "3G";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                        name = "4G";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
                        name = "5G";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        name = "WIFI";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                        name = "ETHERNET";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
                        name = "UNKNOWN";
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                        name = "NO";
                    }
                    if (!TextUtils.isEmpty(name)) {
                        dispatchEvent(SupportEvents.onNetChange, name);
                    }
                }

                @Override
                public void onDisconnected() {
                    // A disconnect is reported with the same "NO" string a NETWORK_NO type would
                    // produce.
                    dispatchEvent(SupportEvents.onNetChange, "NO");
                }
            };
    /**
     * The keyboardHeight field holds the last visible frame height, not a keyboard size. For
     * example, with 2000 stored, a frame of 1200 differs by 800 and reports true; a later frame of
     * 2000 differs by 800 the other way and reports false.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener keyboardListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A change of the visible height by more than 200 px counts as the keyboard opening or closing
                    Rect r = new Rect();
                    getContentView(WebViewWrapper.this).getWindowVisibleDisplayFrame(r);
                    int visibleHeight = r.height();
                    // The first layout pass after subscribing finds 0 stored, reports true and
                    // records the current height as the baseline.
                    if (getKeyboardHeight(WebViewWrapper.this) == 0) {
                        dispatchEvent(SupportEvents.onKeyboardStateChange, Boolean.TRUE);
                        setKeyboardHeight(WebViewWrapper.this, visibleHeight);
                        H5Logger.info(TAG, "onKeyboardStateChange: " + getKeyboardHeight(WebViewWrapper.this) + ":true");
                        return;
                    }
                    // A layout pass with an unchanged height sends nothing.
                    if (getKeyboardHeight(WebViewWrapper.this) == visibleHeight) {
                        return;
                    }
                    if (getKeyboardHeight(WebViewWrapper.this) - visibleHeight > 200) {
                        dispatchEvent(SupportEvents.onKeyboardStateChange, Boolean.TRUE);
                        setKeyboardHeight(WebViewWrapper.this, visibleHeight);
                        H5Logger.info(TAG, "onKeyboardStateChange: " + getKeyboardHeight(WebViewWrapper.this) + ":true");
                        return;
                    }
                    // Changes of 200 px or less fall through both checks and leave the stored
                    // height as it was.
                    if (visibleHeight - getKeyboardHeight(WebViewWrapper.this) > 200) {
                        dispatchEvent(SupportEvents.onKeyboardStateChange, Boolean.FALSE);
                        setKeyboardHeight(WebViewWrapper.this, visibleHeight);
                        H5Logger.info(TAG, "onKeyboardStateChange: " + getKeyboardHeight(WebViewWrapper.this) + ":false");
                    }
                }
            };
    public ScreenShotUtil screenShotUtil;
    public WebView webView;
    public WebViewClientProxy clientProxy;
    public JsRuleManager jsRuleManager;
    public WebChromeClientProxy chromeClientProxy;
    public AndroidWebViewWrapper androidWrapper;
    public boolean isFolded;
    public int screenOrientation;
    public View contentView;
    public int keyboardHeight;
    public IJsApiProxy.IImplByActivity implByActivity;
    public boolean settingsApplied = false;

    public WebViewWrapper(Context context) {
        super(context);
        initWebView();
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * Static accessors used by the anonymous listeners above to read and write this instance's
     * fields.
     */
    public static View getContentView(WebViewWrapper webViewWrapper) {
        return webViewWrapper.contentView;
    }

    public static int getKeyboardHeight(WebViewWrapper webViewWrapper) {
        return webViewWrapper.keyboardHeight;
    }

    public static int setKeyboardHeight(WebViewWrapper webViewWrapper, int visibleHeight) {
        return webViewWrapper.keyboardHeight = visibleHeight;
    }

    /**
     * Static entry point that forwards to dispatchEvent on the given wrapper.
     */
    public static boolean dispatchJsEvent(WebViewWrapper webViewWrapper, SupportEvents supportEvents,
        Object data) {
        return webViewWrapper.dispatchEvent(supportEvents, data);
    }

    public boolean notifyJsEvent(String event, Object data) {
        return notifyJsEventWithCallback(event, data, null);
    }

    /**
     * Sends the event to every listener whose list contains the name. Returns true if at least one
     * listener received it, and false when there are no listeners at all.
     */
    public boolean notifyJsEventWithCallback(String event, Object data, Consumer<String> jsfunccallback) {
        if (eventListeners.isEmpty()) {
            H5Logger.verbose(TAG, "notifyJsEvent fail,hashMap is null");
            return false;
        }
        boolean isNotify = false;
        // The lock is needed because iterating a synchronized map is not atomic on its own.
        synchronized (eventListeners) {
            for (Map.Entry<INotifyJsEvent, List<String>> eventEntry : eventListeners.entrySet()) {
                if (eventEntry.getValue().contains(event)) {
                    eventEntry.getKey().notifyJsEvent(event, data, jsfunccallback);
                    isNotify = true;
                }
            }
        }
        return isNotify;
    }

    /**
     * A file-chooser result is handed to the chrome proxy only with this request code, RESULT_OK
     * and non-null data. Every result is then forwarded to androidWrapper whatever its code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 255160665 && resultCode == Activity.RESULT_OK && null != data) {
            chromeClientProxy.onFileChooserResult(new Uri[] {data.getData()});
        }
        androidWrapper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
        final int[] grantResults) {
        androidWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs from onDetachedFromWindow. Passing null to unregisterJsEvents takes the removeListeners
     * path, and the listener map is emptied at the end.
     */
    public void release() {
        unregisterJsEvents(null);
        NetworkUtils.unregisterNetworkStatusListener(getContext(), cacheNetworkListener);
        for (BaseJsObject baseJsObject : jsObjectMap.values()) {
            baseJsObject.onDestroy();
        }
        jsObjectMap.clear();
        eventListeners.clear();
    }

    /**
     * Undoes the observers that updateEventSubscriptions may have added; the null checks cover
     * events that were never subscribed.
     */
    public final void removeListeners() {
        NetworkUtils.unregisterNetworkStatusListener(getContext(), netEventListener);
        if (screenShotUtil != null) {
            screenShotUtil.removeConsumer(screenShotConsumer);
        }
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Each customHeaders key is used as the cookie URL and each value is split on ";", so a value
     * "a=1;b=2" gives two setCookie calls for that key. flush then writes the cookies to storage.
     */
    public final void syncCookies() {
        Map<String, String> headers = H5Container.getInstance().customHeaders;
        if (headers != null && !headers.isEmpty()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                String[] cookies = headerEntry.getValue().split(";");
                for (String cookie : cookies) {
                    cookieManager.setCookie(headerEntry.getKey(), cookie);
                }
            }
            cookieManager.flush();
        }
    }

    /**
     * The whole setup sits in one try, so a failure part-way leaves later fields such as
     * chromeClientProxy unset and is only logged.
     */
    public void initWebView() {
        try {
            webView = new WebView(getContext());
            clientProxy = new WebViewClientProxy();
            if (webView == null) {
                webView.setWebViewClient(clientProxy);
            } else {
                // The client is installed through the NBS instrument helper rather than directly.
                NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
            }

            chromeClientProxy = new WebChromeClientProxy(H5Container.getInstance().getWebChromeClient());
            // registerForActivityResult exists only on a ComponentActivity. Errors are caught,
            // including a missing androidx activity class and the exception thrown when the
            // activity is already past creation; without a launcher, file choosing is not wired
            // up.
            try {
                if (getContext() instanceof ComponentActivity) {
                    ActivityResultLauncher<String> mGetContent = ((ComponentActivity) getContext())
                        .registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onFileChosen(uri));
                    chromeClientProxy.setFileChooserLauncher(mGetContent);
                }
            } catch (NoClassDefFoundError | Exception error) {
                H5Logger.debug(TAG, "registerForActivityResult error:" + error.getMessage());
            }
            webView.setWebChromeClient(chromeClientProxy);

            // Here the WebView becomes child 0; onFinishInflate relies on this order.
            addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            initWebSettings();
        } catch (Exception e) {
            H5Logger.debug(TAG, "init webvieWraper failed :" + e);
        }

    }

    /**
     * Guarded by settingsApplied, so the work runs once per WebView; loadUrl calls it again
     * without effect. A settingsCallback from H5Container replaces all the default settings below,
     * including geolocation, cache mode and force dark. Cookies, the cache listener and bridge
     * objects are set up in both cases.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        if (settingsApplied) {
            return;
        }
        settingsApplied = true;
        isFolded = DeviceUtil.isFolded(getContext());
        WebSettings webSettings = webView.getSettings();
        if (H5Container.getInstance().settingsCallback != null) {
            H5Container.getInstance().settingsCallback.accept(webSettings);
        } else {
            this.setGeolocationEnabled(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // The starting cache mode follows the current connectivity; cacheNetworkListener keeps
            // it current afterwards.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            applyForceDark();
        }
        syncCookies();
        NetworkUtils.registerNetworkStatusListener(getContext(), cacheNetworkListener);
        // The bridge wrapper is created here, so addJsObjects and the activity and permission
        // result forwarding need this method to have run.
        androidWrapper = new AndroidWebViewWrapper(this);
        androidWrapper.registerDefaultJsObjects();
        addJsObjects(jsObjectClasses);
    }

    /**
     * Acts only when the WebView supports FORCE_DARK and H5Container's isLogEnabled returns true.
     * It also runs on every configuration change, so it follows the system dark mode setting.
     */
    @SuppressLint("RequiresFeature")
    public final void applyForceDark() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
            && H5Container.getInstance().isLogEnabled()) {
            boolean isDark = DeviceUtil.isDarkMode(getContext());
            WebSettingsCompat.setForceDark(webView.getSettings(),
                isDark ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
            if (isDark) {
                try {
                    // androidx.webkit 1.4.0 has no algorithmic-darkening switch; the platform has it
                    // from Android 13.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // With dark mode on, algorithmic darkening is turned off on Android 13 and
                        // newer.
                        webView.getSettings().setAlgorithmicDarkeningAllowed(false);
                    }
                } catch (Exception e) {
                    H5Logger.verbose(TAG, "[setPageForceDark]:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void setStatusBarStyle(String packageName, int pageType, int size, int style, int backtype) {
        if (implByActivity != null) {
            implByActivity.updateTitleBarStyle(packageName, pageType, size, style, backtype);
        }
    }

    /**
     * When implByActivity reports full screen for this flag, the loading view is left as it is.
     */
    @Override
    public void showLoadingView(boolean enable) {
        if (implByActivity != null) {
            if (implByActivity.isFullScreen(enable)) {
                return;
            }
        }
        // Runs on the main thread because views may only be added or removed there.
        ThreadHelper.runOnMainThread(() -> {
            toggleLoadingView(enable);
        });
    }

    @Override
    public void setTitleBarVisible(boolean enable) {
        if (implByActivity != null) {
            implByActivity.setTitleBarVisible(enable);
        }
    }

    /**
     * Looks for view_loading to decide whether to add the inflated loading layout or remove the
     * existing one. Inflating with attachToRoot false means addView does the attaching.
     */
    public final void toggleLoadingView(boolean con) {
        View view = findViewById(R.id.view_loading);
        if (con) {
            if (view == null) {
                addView(LayoutInflater.from(getContext())
                    .inflate(R.layout.container_loading_layout, WebViewWrapper.this, false));
            }
        } else {
            if (view != null) {
                removeView(view);
            }
        }
    }

    /**
     * Registering the same listener again replaces its event list, but observers are started again
     * for the new names.
     */
    @Override
    public void registerJsEvents(List<String> temevents, INotifyJsEvent iJsApiEvent) {
        eventListeners.put(iJsApiEvent, temevents);
        updateEventSubscriptions(temevents, true);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onPreferenceChanged(Object jsObjects, String feature) {
        webView.addJavascriptInterface(jsObjects, feature);
    }

    /**
     * A non-empty list goes to updateEventSubscriptions, which clears every listener. A null or
     * empty list only removes the observers and keeps the listener map.
     */
    @Override
    public void unregisterJsEvents(List<String> jsevents) {
        if (jsevents != null && !jsevents.isEmpty()) {
            updateEventSubscriptions(jsevents, false);
        } else {
            removeListeners();
        }
    }

    /**
     * The script is posted to the main thread because WebView calls must be made on its UI thread.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        ThreadHelper.runOnMainThread(() -> evaluateJavascriptInternal(script, resultCallback));
    }

    @Override
    public Activity getActivity() {
        return UIUtils.findActivity(getContext());
    }

    @Override
    public IJsApiProxy getIJsApiProxy() {
        return this;
    }

    @Override
    public JsRuleManager getJsRuleManager() {
        return jsRuleManager;
    }

    /**
     * Reads the URL on the WebView's thread and blocks the caller until it is read. The result is
     * the WebView's own value, which may be null, or "" after the two-second timeout or an
     * interrupt.
     */
    @Nullable
    @Override
    public String getUrl() {
        final String[] url = new String[] {null};
        try {
            // The URL is read on the WebView's thread; wait at most two seconds for it
            final CountDownLatch latch = new CountDownLatch(1);
            webView.post(() -> {
                url[0] = webView.getUrl();
                latch.countDown();
            });
            final boolean await = latch.await(2, TimeUnit.SECONDS);
            if (!await) {
                H5Logger.verbose(TAG, "Timeout while waiting for URL from WebView");
                url[0] = "";
            }
        } catch (InterruptedException e) {
            url[0] = "";
        }
        return url[0];
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * StrategyManager handles the URL first; if it returns true, nothing is loaded here. Otherwise
     * settings are applied if needed, and the URL is passed through AppUtils.processUrl when
     * preloading is enabled.
     */
    public void loadUrl(@NotNull String url) {
        if (!StrategyManager.getInstance().handleUrl(url, webView, null)) {
            initWebSettings();
            if (H5Container.getInstance().isPreloadEnabled()) {
                url = AppUtils.processUrl(getContext(), url);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Records the starting orientation so onConfigurationChanged can detect a real rotation.
        screenOrientation = getResources().getConfiguration().orientation;
    }

    /**
     * The stored orientation changes only while onRotate is subscribed. Landscape sends "true",
     * portrait sends "false", and other orientations send nothing. The fold state is always stored
     * again, but onFold is sent only when it changed and someone subscribed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyForceDark();
        if (isEventSubscribed(SupportEvents.onRotate)) {
            int newOrientation = newConfig.orientation;
            if (screenOrientation != newOrientation) {
                screenOrientation = newOrientation;
                if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    dispatchEvent(SupportEvents.onRotate, "false");
                } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dispatchEvent(SupportEvents.onRotate, "true");
                }
            }
        }
        boolean folded = DeviceUtil.isFolded(getContext());
        if (isFolded != folded && isEventSubscribed(SupportEvents.onFold)) {
            dispatchEvent(SupportEvents.onFold, String.valueOf(folded));
        }
        isFolded = folded;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * When inflation from XML adds one WebView after the one built in initWebView, that WebView
     * replaces it. settingsApplied is reset so settings, cookies, listeners and bridge objects are
     * applied to the new instance.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 2 && getChildAt(1) instanceof WebView) {
            WebView webView = (WebView) getChildAt(1);
            removeView(this.webView);
            this.webView = webView;
            settingsApplied = false;
            initWebSettings();
        }
    }

    /**
     * Any state other than VISIBLE, whether INVISIBLE or GONE, counts as a pause. The callback
     * also fires when an ancestor's visibility changes.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            if (isEventSubscribed(SupportEvents.onResume)) {
                dispatchEvent(SupportEvents.onResume, null);
            }
        } else {
            if (isEventSubscribed(SupportEvents.onPause)) {
                dispatchEvent(SupportEvents.onPause, null);
            }
        }
    }

    /**
     * Matches by enum name, because listeners store plain strings.
     */
    public final boolean isEventSubscribed(SupportEvents supportEvents) {
        if (eventListeners.isEmpty()) {
            return false;
        }
        synchronized (eventListeners) {
            for (Map.Entry<INotifyJsEvent, List<String>> eventEntry : eventListeners.entrySet()) {
                if (eventEntry.getValue().contains(supportEvents.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unsubscribing clears every listener in the map, not only the ones for the given names,
     * before the matching observers are removed. Subscribing starts only the observers whose names
     * appear in the list.
     */
    public final void updateEventSubscriptions(List<String> temevents, boolean subscribe) {
        if (!subscribe) {
            eventListeners.clear();
        }
        if (temevents.contains(SupportEvents.onNetChange.name())) {
            if (subscribe) {
                NetworkUtils.registerNetworkStatusListener(getContext(), netEventListener);
            } else {
                NetworkUtils.unregisterNetworkStatusListener(getContext(), netEventListener);
            }
        }
        if (temevents.contains(SupportEvents.onScreenShot.name())) {
            if (subscribe) {
                if (screenShotUtil == null) {
                    // The screenshot helper is created once, from the application context, and
                    // reused on later subscriptions.
                    screenShotUtil = new ScreenShotUtil(getContext().getApplicationContext());
                }
                screenShotUtil.registerObserver(screenShotConsumer);
            } else if (screenShotUtil != null) {
                screenShotUtil.removeConsumer(screenShotConsumer);
            }
        }
        if (temevents.contains(SupportEvents.onKeyboardStateChange.name())) {
            if (subscribe) {
                // The content view is looked up from the hosting activity on first use, and
                // removeListeners later uses it to take off the layout listener.
                if (contentView == null) {
                    contentView = getActivity().findViewById(android.R.id.content);
                }
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
            } else {
                if (contentView == null) {
                    contentView = getActivity().findViewById(android.R.id.content);
                }
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            }
        }
    }

    /**
     * Event names sent to the page are the SupportEvents constant names.
     */
    public final boolean dispatchEvent(SupportEvents supportEvents, Object str) {
        return notifyJsEvent(supportEvents.name(), str);
    }

    public final void evaluateJavascriptInternal(String script, ValueCallback resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    /**
     * The page receives the screenshot's path string as the event data.
     */
    public final void onScreenShot(ScreenShotUtil.ScreenShotInfo imagePath) {
        dispatchEvent(SupportEvents.onScreenShot, imagePath.getPath());
    }

    /**
     * Receives the single URI from the GetContent launcher registered in initWebView.
     */
    public final void onFileChosen(Uri uri) {
        chromeClientProxy.onFileChooserResult(new Uri[] {uri});
    }

    /**
     * An existing proxy just gets the new list; otherwise a new proxy is made and installed
     * through the instrument helper.
     */
    public void setWhiteList(List<String> whiteList) {
        if (clientProxy != null) {
            clientProxy.setWhiteList(whiteList);
        } else {
            clientProxy = new WebViewClientProxy();
            clientProxy.setWhiteList(whiteList);
            if (webView == null) {
                webView.setWebViewClient(clientProxy);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
            }
        }

    }

    /**
     * Same pattern as setWhiteList, applied to the block list.
     */
    public void setBlackList(List<String> blackList) {
        if (clientProxy != null) {
            clientProxy.setBlackList(blackList);
        } else {
            clientProxy = new WebViewClientProxy();
            clientProxy.setBlackList(blackList);
            if (webView == null) {
                webView.setWebViewClient(clientProxy);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
            }

        }
    }

    public void setGeolocationEnabled(boolean enabled) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setGeolocationEnabled(enabled);
        }
    }

    public void addJsObjects(Set<Class<? extends BaseJsObject>> infos) {
        androidWrapper.addJsObjects(infos);
    }

    /**
     * An existing proxy keeps its lists and only changes the client it delegates to.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        if (clientProxy == null) {
            clientProxy = new WebViewClientProxy(webViewClient);
            if (webView == null) {
                webView.setWebViewClient(clientProxy);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
            }
        } else {
            clientProxy.setDelegate(webViewClient);
        }
    }

    /**
     * Replacing only the client keeps the proxy and its file-chooser launcher in place.
     */
    public void setWebChromeClient(WebChromeClient webClient) {
        if (chromeClientProxy == null) {
            chromeClientProxy = new WebChromeClientProxy(webClient);
            webView.setWebChromeClient(chromeClientProxy);
        } else {
            chromeClientProxy.setClient(webClient);
        }
    }

    /**
     * Supplies the activity hooks used by the title bar and loading view methods; while it is null
     * those calls are ignored.
     */
    public void setIImplByActivity(IImplByActivity iImplByActivity) {
        this.implByActivity = iImplByActivity;
    }

    public void setJsRuleManager(JsRuleManager jsRuleManager) {
        this.jsRuleManager = jsRuleManager;
    }
}
