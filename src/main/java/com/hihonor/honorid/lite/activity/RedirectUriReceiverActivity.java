/*
 * Receives the redirect URI that ends a sign-in flow and turns its query parameters into a
 * SignInResult. It hands that result to the callback of the shared configuration from WebViewPool2
 * and closes itself without showing any UI. onCreate picks handleSuccess when the "error"
 * parameter is absent or empty, and handleError otherwise; finish runs in the finally block on
 * every path.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.honorid.lite.WebViewPool2;
import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RedirectUriReceiverActivity extends Activity {

    /**
     * Read in onCreate before either handler runs, and both handlers dereference it.
     */
    public Configuration2 config;

    /**
     * A public no-argument constructor lets the system instantiate the activity.
     */
    public RedirectUriReceiverActivity() {

    }

    public final void handleError(Uri uri) {
        SignInResult authCodeResult = new SignInResult();
        // The error value must parse as an int: "error=1001" yields status 1001, while a
        // non-numeric value throws into onCreate's catch and no result is delivered.
        authCodeResult.setStatusCode(Integer.parseInt(uri.getQueryParameter("error")));
        authCodeResult.setStatusMessage(uri.getQueryParameter("error_description"));
        authCodeResult.setSuccessFlag(false);

        config.getCallback().onResult(authCodeResult);
    }

    public final void handleSuccess(Uri uri) {
        SignInResult authCodeResult = new SignInResult();
        // Uri.getQueryParameter returns null when "code" is absent, and that null is then
        // delivered with a success status.
        authCodeResult.setAuthCode(uri.getQueryParameter("code"));
        authCodeResult.setStatusCode(200);
        authCodeResult.setSuccessFlag(true);

        config.getCallback().onResult(authCodeResult);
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

        // Any exception, such as missing intent data, a missing configuration or a bad error
        // value, is logged and swallowed, so the caller receives no result.
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            config = WebViewPool2.getInstance().getAuthConfig();
            if (TextUtils.isEmpty(uri.getQueryParameter("error"))) {
                handleSuccess(uri);
            }else {
                handleError(uri);
            }
        }catch (Exception e) {
            Logger2.error("RedirectUriReceiverActivity", "exception from external data", true);
        }finally {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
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
