/*
 * Runs the account sign-in flow and reports its outcome to the callback held by the shared
 * configuration. onCreate takes the configuration from the web view pool, then picks the flow by
 * SDK version, and otherwise by country code, using either a browser custom tab or an in-app web
 * view. The web view path inflates the layout, attaches the keyboard helper, creates the handler
 * and loads the configured URL in a pooled web view. Messages on that handler turn bundle data
 * into a SignInResult and pass it to the callback; success and failure also close the activity.
 * Back presses step back through web history or report a cancel, and on destroy the web view goes
 * back to the pool.
 */
package com.hihonor.honorid.lite.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.WebViewPool2;
import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.BrowserUtils;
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

import java.util.List;

@NBSInstrumented
public class SignInActivity extends FileChooserActivity {

    private static final String TAG = "SignInActivity";

    public Configuration2 config;

    public LinearLayout container;

    /**
     * Created only on the web view path; it is handed to the web client and also used by onKeyDown
     * to post the cancel message.
     */
    public Handler handler;

    public SignInWebViewClient webClient;

    /**
     * Static accessor that the inner handler uses to reach its outer activity's configuration.
     */
    public static Configuration2 getConfig(SignInActivity activity) {
        return activity.config;
    }

    private void initWebView() {
        // Any exception here is logged and closes the activity, so this method sends no result to
        // the callback.
        try {

            container = findViewById(R.id.layout_web);
            StatusBarUtil2.applyStatusBarPadding(this, container);
            // The web client is given this activity and the handler that startWebViewSignIn
            // created just before this call.
            webClient = new SignInWebViewClient(this, handler);
            webView = WebViewPool2.getInstance().obtainWebView(this, "SignInConfiguration");
            // -1 for both sizes is MATCH_PARENT, so the pooled web view fills the layout_web
            // container.
            container.addView(webView, -1, -1);
            // The sign-in URL is the configured base URL with the configuration's query string
            // appended.
            String str = config.getUrl() + config.buildQuery();
            // The cookie is set for the full sign-in URL before that URL is loaded.
            setAccountCookie(this, str);
            webView.loadUrl(str);
            Logger2.debug(TAG, "sigin url " + str, true);
            addJsBridge(config, new SignInResult());
            NBSWebLoadInstrument.setWebViewClient(webView, this.webClient);
            setupWebChromeClient();
            Logger2.info(TAG, "start complete!", true);
        } catch (Exception th) {
            Logger2.error(TAG, "initWebView Exception : " + th.getMessage(), true);
            finish();
        }

    }

    @Override
    public ResultCallback<PermissionStateResult> getPermissionCallback() {
        // Returns null when onCreate found no configuration.
        if (config != null) {
            return config.getPermissionCallback();
        }
        return null;

    }

    public final void selectLoginTypeByCountry() {
        String countryCode = config.getParam("countryCode");
        // Matching ignores case, so "CN" or "cn" chooses the web view; a missing or empty code, or
        // any other country, goes to the custom tab.
        if (!TextUtils.isEmpty(countryCode) && TextUtils.equals(countryCode.toLowerCase(), "cn")) {
            startWebViewSignIn();
        } else {
            launchCustomTab();
        }
    }

    public final void startWebViewSignIn() {
        setContentView(R.layout.signin_layout);
        // FLAG_SECURE blocks screenshots and screen capture unless the app is debuggable.
        if (!LiteUtil.isDebuggable(this)) {
            Logger2.info(TAG, "SECURE", true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil2.makeStatusBarTransparent(getWindow());
        // Must follow setContentView, because the helper looks up layout_web inside the inflated
        // content.
        KeyboardLayoutHelper.attach(this, false);
        // The handler must exist before initWebView, which passes it to the web client.
        handler = new SignInHandler();
        initWebView();
    }

    public final void selectLoginType() {
        Logger2.info(TAG, "selectLoginType ： " + HonorIdAuthService.getSdkVersion(), true);
        // 1: custom tab, 2: web view, otherwise decided by the country code
        switch (HonorIdAuthService.getSdkVersion()) {
            case 1:
                launchCustomTab();
                return;
            case 2:
                startWebViewSignIn();
                return;
            default:
                selectLoginTypeByCountry();
        }
    }

    @NBSInstrumented
    public class SignInHandler extends Handler {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SignInHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // A new result object is built for every message, so no state carries over between
            // messages.
            SignInResult result = new SignInResult();
            Logger2.info(TAG, "SigInHandler what : " + msg.what, true);
            // -1 and 0 report failure or success and finish the activity; 3 reports a cancel with
            // status -100 but leaves closing to the caller; 4 only restyles the background and
            // status bar; other codes are ignored.
            switch (msg.what) {
                case -1:
                    // The error code and description are read from the message bundle under
                    // "error" and "errorDescription".
                    int errorCode = data.getInt("error");
                    String errorMsg = data.getString("errorDescription");
                    result.setSuccessFlag(false);
                    result.setStatusCode(errorCode);
                    result.setStatusMessage(errorMsg);
                    Logger2.info(TAG, "handle MSG_OAUTH_FAIL", true);
                    getConfig(SignInActivity.this).getCallback().onResult(result);
                    Logger2.info(TAG, "errorCode " + errorCode + " errorDescription = " + errorMsg, true);
                    finish();
                    break;
                case 0:
                    String code = data.getString("code");
                    String regionCode = data.getString("regionCode");
                    result.setSuccessFlag(true);
                    result.setAuthCode(code);
                    result.setRegionCode(regionCode);
                    // Success always reports status 200, together with the code, region code and
                    // security level read from the bundle.
                    result.setSecurityLevel(data.getString("securityLevel"));
                    result.setStatusCode(200);
                    Logger2.info(TAG, "handle MSG_OAUTH_SUCCESS", true);
                    getConfig(SignInActivity.this).getCallback().onResult(result);
                    finish();
                    break;
                case 3:
                    result.setStatusCode(-100);
                    result.setSuccessFlag(false);
                    result.setStatusMessage("operation canceled");
                    getConfig(SignInActivity.this).getCallback().onResult(result);
                    Logger2.info(TAG, "errorCode = -100 operation canceled ", true);
                    break;
                case 4:
                    // Switches the stored color resource to the sign-in web view background and
                    // then reapplies the status bar style.
                    setColorRes(R.color.magic_color_bg_webview_signin);
                    applyStatusBarStyle();
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public final CustomTabsIntent buildCustomTabsIntent() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setShareState(2);
        return builder.build();
    }

    public final void launchCustomTab() {
        List<String> browserPackages = BrowserUtils.getBrowserPackages(this);
        // When no browser is found, the in-app web view is used instead.
        if (browserPackages.size() == 0) {
            startWebViewSignIn();
            return;
        }
        try {
            CustomTabsIntent intent = buildCustomTabsIntent();
            // Built the same way as on the web view path, so both flows open the same sign-in
            // address with the same cookie.
            String url = config.getUrl() + config.buildQuery();
            setAccountCookie(this, url);
            intent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Chrome is preferred when it is installed; otherwise the first package returned by
            // BrowserUtils is used.
            if (browserPackages.contains("com.android.chrome")) {
                intent.intent.setPackage("com.android.chrome");
            } else {
                intent.intent.setPackage(browserPackages.get(0));
            }
            intent.launchUrl(this, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "activity not found! ", true);
        }
        // The activity finishes after launching the tab, and also when no activity could handle
        // the intent.
        finish();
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
        Logger2.info(TAG, "SignInActivity onCreate", true);
        // The configuration comes from the pool singleton, so it must be stored there before this
        // activity starts.
        this.config = WebViewPool2.getInstance().getAuthConfig();
        if (this.config == null) {
            Logger2.error(TAG, "configuration is null", true);
            finish();
            // The end call is repeated on this early return so that every begin call is matched.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        selectLoginType();
        // Runs after selectLoginType, which may already have set a new content view.
        applyStatusBarStyle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        Logger2.info(TAG, "SignInActivity onDestroy", true);
        if (this.webView != null) {
            // The web view is returned to the pool and then detached from its container.
            WebViewPool2.getInstance().recycle(this.webView);
            if (this.container != null) {
                this.container.removeView(this.webView);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // 4 is KEYCODE_BACK; every other key gets the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        // With no web history left, a cancel result is posted before the default back handling
        // runs.
        this.handler.sendEmptyMessage(3);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        Logger2.info(TAG, "SignInActivity onPause", true);
        super.onPause();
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
        Logger2.info(TAG, "SignInActivity onResume", true);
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
        Logger2.info(TAG, "SignInActivity onStop", true);
        super.onStop();
    }
}
