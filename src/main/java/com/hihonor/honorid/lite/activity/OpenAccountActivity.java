/*
 * Shows a pooled WebView for account pages and reports the outcome to the caller as SignOutResult
 * callbacks along two paths. One path is sessionCallback, returned by the overriding
 * getJsBridgeConfig; the other is ErrorHandler messages sent by OpenAccountWebViewClient. onCreate
 * inflates the layout and then calls initWebView, which reads the shared configuration from
 * WebViewPool2. It loads the page either by GET with an extra header or by POST, then installs the
 * bridge, the web client and the chrome client. Each reporting path finishes the activity, and
 * onDestroy detaches the view and returns it to the pool.
 */
package com.hihonor.honorid.lite.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.WebViewPool2;
import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.StatusBarUtil2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.openSdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class OpenAccountActivity extends FileChooserActivity {
    /**
     * An ErrorHandler, created at the start of initWebView even when the configuration then turns
     * out to be missing.
     */
    public Handler handler;
    /**
     * Set in initWebView; it is null if the pool had none, which getPermissionCallback and onError
     * check for.
     */
    public Configuration2 config;
    public LinearLayout webContainer;
    public OpenAccountWebViewClient webViewClient;

    /**
     * Handles events from the page: a logout wipes local WebView session state and reports
     * success, and an error is mapped to a result code and reported as failure; both then finish
     * the activity.
     */
    public LiteJs.LiteJsCallback sessionCallback = new LiteJs.LiteJsCallback() {
        @Override
        public void onLogout2() {
            if (getConfig() != null) {
                getConfig().clear();
            }
            if (webView != null) {
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                // CookieSyncManager.createInstance is called before CookieManager is used, which
                // older Android versions require; session and persistent cookies are then both
                // removed.
                CookieSyncManager.createInstance(webView.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
            // Logout is reported as success with status 200.
            Result result = new SignOutResult();
            result.setSuccessFlag(true);
            result.setStatusCode(200);
            getConfig().getCallback().onResult(result);
            finish();
        }

        @Override
        public void onError(String errCode, String errMsg) {
            Logger2.info("OpenAccountActivity", "onError : " + errCode + ", errMsg : " + errMsg, true);
            Result result = new SignOutResult();
            result.setSuccessFlag(false);
            // The value -100 is kept when errCode is empty or not an integer: "abc" gives -100,
            // while "500" gives 500.
            int errorCode = -100;
            try {
                if (!TextUtils.isEmpty(errCode)) {
                    errorCode = Integer.parseInt(errCode);
                }
            } catch (Exception e) {
                Logger2.info("OpenAccountActivity", "onError parseInt exception", true);
            }

            // Map known server error codes to SDK result codes
            if(TextUtils.equals(errCode, "10001401")){
                errorCode = 202;
            }else if(TextUtils.equals(errCode, "70001401")){
                errorCode = 203;
            }else if(TextUtils.equals(errCode, "10000001")){
                errorCode = 204;
            }

            result.setStatusCode(errorCode);
            result.setStatusMessage(errMsg);
            // The callback is invoked only when both the configuration and its callback exist, but
            // finish runs either way.
            if (getConfig() != null && getConfig().getCallback() != null) {
                getConfig().getCallback().onResult(result);
            }
            finish();
        }
    };

    @Override
    public LiteJs.LiteJsCallback getJsBridgeConfig() {
        return sessionCallback;
    }

    private Configuration2 getConfig() {
        return config;
    }

    @Override
    public ResultCallback<PermissionStateResult> getPermissionCallback(){
        if(config != null){
            return config.getPermissionCallback();
        }

        return null;
    }

    @NBSInstrumented
    public class ErrorHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Private, so only the enclosing activity creates it, in initWebView.
         */
        private ErrorHandler() {
            super();
        }

        @Override
        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(message);

            Bundle data = message.getData();
            Result result = new SignOutResult();

            if (message.what == -1) {
                int errorCode = data.getInt("error");
                String errorStr = data.getString("errorDescription");

                result.setSuccessFlag(false);
                result.setStatusCode(errorCode);
                result.setStatusMessage(errorStr);
                getConfig().getCallback().onResult(result);
                Logger2.info("OpenAccountActivity", "errorCode " + errorCode + " errorDescription = " + errorStr, true);
                finish();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    // Goes back in the web view unless the user center page is shown without the account operation fragment
    public final boolean checkCameraPermission(){
        String url = webView.getUrl();
        if(url.contains("/AMW/portal/userCenter/index.html")){
            if(url.contains("#operateAccount")){
                webView.goBack();
                return true;
            }
        }else{
            webView.goBack();
            return true;
        }

        return false;
    }

    public final void initWebView() {
        // Created outside the try block so it exists before the web client that takes it.
        handler = new ErrorHandler();
        try {
            config = WebViewPool2.getInstance().getAuthConfig();
            if (config == null) {
                Logger2.info("OpenAccountActivity", "configuration is null", true);
                finish();
                return;
            }
            webViewClient = new OpenAccountWebViewClient(this, handler);

            webContainer = findViewById(R.id.layout_web);
            webView = WebViewPool2.getInstance().obtainWebView(this, config.getName());
            webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Cookies for the base URL are set before the page is requested.
            String url = config.getUrl();
            setAccountCookie(this, url);
            // QrCodeConfiguration loads with GET, with the query appended and getCustomUrl sent as
            // an extra client-info header; every other configuration POSTs the query string as a
            // UTF-8 body to the bare URL.
            if(config.getName().equals("QrCodeConfiguration")) {
                Map<String, String> extHeaders = new HashMap<>();
                extHeaders.put("X-HONOR-Ext-Client-Info", config.getCustomUrl());
                webView.loadUrl(url + config.buildQuery(), extHeaders);
            } else {
                webView.postUrl(url, config.buildQuery().getBytes("UTF-8"));
            }
            Logger2.debug("OpenAccountActivity", "url : " + config.getUrl(), true);

            addJsBridge(config, new SignOutResult());

            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);

            setupWebChromeClient();
        } catch (Exception e) {
            Logger2.error("OpenAccountActivity", e.getMessage(), true);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Logger2.info("OpenAccountActivity", "onCreate", true);
        // The layout must contain layout_web and root_view, which initWebView and the status bar
        // padding look up.
        setContentView(R.layout.open_account_layout);
        // FLAG_SECURE blocks screenshots and screen recording of the page, except in debuggable
        // builds.
        if (!LiteUtil.isDebuggable(this)) {
            Logger2.info("OpenAccountActivity", "SECURE", true);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil2.makeStatusBarTransparent(getWindow());
        StatusBarUtil2.applyStatusBarPadding(this, findViewById(R.id.root_view));
        KeyboardLayoutHelper.attach(this, true);
        initWebView();
        applyStatusBarStyle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        Logger2.info("OpenAccountActivity", "OpenAccountActivity onDestroy", true);
        if (webContainer != null) {
            // Detached first so that the recycled view has no parent when the pool hands it out
            // again.
            webContainer.removeView(webView);
        }
        WebViewPool2.getInstance().recycle(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // checkCameraPermission is consulted only when the WebView has history; a false result, or
        // no history, lets the default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if(checkCameraPermission()){
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // This and the lifecycle overrides below only wrap the super call with instrumentation
        // begin and end hooks.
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
}
