/*
 * Hosts a pooled WebView that loads a page built from the shared auth configuration and turns
 * failure messages from its web client into SignOutResult callbacks. onCreate inflates the layout
 * and then calls initWebView. initWebView reads the configuration from WebViewPool2, creates the
 * ActivityHandler, hands it to ChkUserPwdWebViewClient, attaches the view and loads the URL. The
 * client reports errors by sending the handler a message with what == -1, which forwards the code
 * and description to the configured callback and finishes the activity. onDestroy detaches the
 * view and returns it to the pool.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.WebViewPool2;
import com.hihonor.honorid.lite.config.Configuration2;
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

import java.lang.ref.WeakReference;

@NBSInstrumented
public class ChkUserPwdActivity extends FileChooserActivity {
    /**
     * Created in initWebView and passed to the web client, whose messages drive the error
     * reporting.
     */
    public Handler handler;

    /**
     * Taken from WebViewPool2 in initWebView; if it is null, the activity finishes at once.
     */
    public Configuration2 config;

    /**
     * Parent of the pooled WebView; it stays null if initWebView returns before findViewById,
     * which is why onDestroy checks it.
     */
    public LinearLayout webContainer;

    public ChkUserPwdWebViewClient webViewClient;

    @NBSInstrumented
    public static class ActivityHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private Configuration2 config;
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Configuration2 config, ChkUserPwdActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
            this.config = config;
        }

        @Override
        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(message);

            Bundle data = message.getData();
            Result result = new SignOutResult();

            // Only what == -1 is handled, and other messages fall through with no effect;
            // Bundle.getInt yields 0 when "error" is absent.
            if (message.what == -1) {
                int errorCode = data.getInt("error");
                String errorStr = data.getString("errorDescription");

                result.setSuccessFlag(false);
                result.setStatusCode(errorCode);
                result.setStatusMessage(errorStr);
                ResultCallback resultCallback = config.getCallback();
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
                Log.i("ChkUserPwdActivity", "errorCode " + errorCode + " errorDescription = " + errorStr);
                // The activity may already have been collected, in which case only the callback
                // runs.
                if (activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Must run after setContentView, since findViewById looks up R.id.layout_web in the inflated
     * layout.
     */
    public final void initWebView() {
        config = WebViewPool2.getInstance().getAuthConfig();
        if (config == null) {
            finish();
            return;
        }

        try {
            // The handler is built before the client because the client takes it as its channel
            // for reporting errors.
            handler = new ActivityHandler(config, this);
            webContainer = findViewById(R.id.layout_web);
            webViewClient = new ChkUserPwdWebViewClient(handler);

            webView = WebViewPool2.getInstance().obtainWebView(this, config.getName());
            webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addJsBridge(config, new SignOutResult());

            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);

            // The buildQuery string is appended to the base URL, so the page is requested with a
            // GET carrying the query.
            String url = config.getUrl() + config.buildQuery();
            Logger2.debug("ChkUserPwdActivity", "load" + " url=" + url, true);
            // Cookies are set before loadUrl so that the first request already carries them.
            setAccountCookie(this, url);
            webView.loadUrl(url);
        } catch (Exception e) {
            Log.e("ChkUserPwdActivity", "initWebView : Exception " + e.toString());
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
        Logger2.info("ChkUserPwdActivity", "onCreate", true);
        setContentView(R.layout.signin_layout);
        // FLAG_SECURE blocks screenshots and screen recording of the page, except in debuggable
        // builds.
        if (!LiteUtil.isDebuggable(this)) {
            Logger2.info("ChkUserPwdActivity", "SECURE", true);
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
        Log.i("ChkUserPwdActivity", "SignInActivity onDestroy");
        if (webContainer != null) {
            // Detaching before recycle is needed because a view that still has a parent cannot be
            // added to another container when the pool hands it out again.
            webContainer.removeView(webView);
        }
        WebViewPool2.getInstance().recycle(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back first walks the WebView history; only when there is none does the default handling
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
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
