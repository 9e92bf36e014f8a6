/*
 * Hosts the auth web page. On creation it reads the shared config from WebViewPool2, takes a
 * WebView from the pool, and adds it to the layout. It then loads the config's URL plus its query,
 * with a LiteWebViewClient posting outcomes to ResultHandler. ResultHandler builds a result
 * object, passes it to the config's callback and finishes the activity. The remaining lifecycle
 * and input overrides wrap the superclass calls with instrumentation hooks.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.dorbebex.openSdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

@NBSInstrumented
public class LiteAuthActivity extends Activity {
    /**
     * These fields are set in initWebView. config is the pool's shared config, captured once when
     * the activity is created.
     */
    public WebView webView;
    public LiteWebViewClient webViewClient;
    public Handler handler;
    public Configuration2 config;
    public LinearLayout webLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // The layout must contain layout_web, which initWebView looks up as a LinearLayout to host
        // the WebView.
        setContentView(R.layout.signin_layout);
        initWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @NBSInstrumented
    public class ResultHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Only the enclosing activity constructs it, in initWebView.
         */
        private ResultHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            Log.e("LiteAuthActivity", "handleMessage ");
            super.handleMessage(message);
            Bundle b = message.getData();
            // The result type follows the config's name. It is SignInResult for
            // "SignInConfiguration", ChkUserPasswordResult for "ChkUserPwdConfiguration", and
            // SignOutResult for any other name.
            Result result = new SignOutResult();
            if (TextUtils.equals(config.getName(), "SignInConfiguration")) {
                result = new SignInResult();
            }

            if(TextUtils.equals(config.getName(),"ChkUserPwdConfiguration")){
                result = new ChkUserPasswordResult();
            }

            // Message codes: 0 carries an auth code, 2 is a plain success, and -1 is an error. Any
            // other code is ignored and the activity stays open.
            switch (message.what) {
                case 0:
                    // LiteWebViewClient sends code 0 when a redirect matches the configured
                    // callback host and state.
                    String code = b.getString("code");
                    result.setSuccessFlag(true);
                    ((SignInResult) result).setAuthCode(code);
                    result.setStatusCode(200);
                    Log.e("LiteAuthActivity", "result " +result.toString() );
                    config.getCallback().onResult(result);
                    finish();
                    break;
                case 2:
                    result.setSuccessFlag(true);
                    result.setStatusCode(200);
                    Log.e("LiteAuthActivity", "result " +result.toString() );
                    config.getCallback().onResult(result);
                    finish();
                    break;
                case -1:
                    // The error code and description come from the message bundle and are reported
                    // as a failed result.
                    int errorCode = b.getInt("error");
                    String errorDescription = b.getString("errorDescription");

                    result.setSuccessFlag(false);
                    result.setStatusCode(errorCode);
                    result.setStatusMessage(errorDescription);
                    Log.e("LiteAuthActivity", "result " +result.toString() );
                    config.getCallback().onResult(result);
                    Log.e("LiteAuthActivity", "errorCode " + errorCode + " errorDescription = "
                        + errorDescription);
                    // In each handled case, the callback runs before finish, so the caller gets
                    // the result before the activity tears down.
                    finish();
                    break;
                default:
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public final void initWebView() {
        // The handler is created with no explicit looper, so it binds to the thread running
        // onCreate, the main thread.
        handler = new ResultHandler();
        config = WebViewPool2.getInstance().getAuthConfig();
        // With no stored config there is no callback to report to, so the activity closes
        // silently.
        if (config == null) {
            finish();
            return;
        }
        try {
            webLayout = (LinearLayout)findViewById(R.id.layout_web);
            webViewClient = new LiteWebViewClient(handler);
            // The config's name is passed so the pool can choose between a queued view and a newly
            // built one.
            webView = WebViewPool2.getInstance().obtainWebView(this, config.getName());
            webLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

            Log.e("LiteAuthActivity", config.getUrl() + config.buildQuery());

            webView.loadUrl(config.getUrl() + config.buildQuery());
            Log.e("LiteAuthActivity", "url = " + config.getUrl() + config.buildQuery());
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        } catch (Exception ex) {

            Log.e("LiteAuthActivity", "initWebView : Exception " + ex.toString());
            finish();
        }
    }

    /**
     * Only forwards the event after notifying the instrumentation hook; the same pattern holds for
     * the lifecycle overrides below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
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
}
