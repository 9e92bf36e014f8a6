/*
 * Static entry points that start the account flows. Each flow method returns early on a null
 * context, sets up logging, and fills a flow-specific configuration. It stores that configuration
 * as the shared auth config in the WebViewPool2 singleton, then starts an activity in a new task
 * that reads it back. Sign-in, account management and QR-code login differ in configuration type
 * and target activity. Sign-out instead clears the stored config, wipes WebView history, cache and
 * cookies, and reports success. The config slot is shared, so a later call replaces the config of
 * any flow still running.
 */
package com.hihonor.honorid.lite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.hihonor.honorid.lite.activity.OpenAccountActivity;
import com.hihonor.honorid.lite.activity.SignInActivity;
import com.hihonor.honorid.lite.config.AccountConfiguration;
import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.config.QrCodeConfiguration;
import com.hihonor.honorid.lite.config.SignInConfiguration;
import com.hihonor.honorid.lite.data.LiteParams;
import com.hihonor.honorid.lite.grs.GrsUrlProvider;
import com.hihonor.honorid.lite.grs.GrsUrlProviderImpl;
import com.hihonor.honorid.lite.init.AuthInitializer;
import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.honorid.lite.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class HonorIdAuthService {
    public static final GrsUrlProvider provider = new GrsUrlProviderImpl();

    /**
     * Sdk version.
     */
    public static int sdkVersion;

    /**
     * Get sdk version.
     */
    public static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Set sdk version.
     */
    public static void setSdkVersion(int version) {
        sdkVersion = version;
    }

    /**
     * Init options configuration.
     */
    public static void init(Context context, LiteParams liteParams) {
        AuthInitializer.getInstance().init(context, liteParams);
    }

    public static void signIn(Context context, String responseType, String[] scopes,
                              String callback, boolean forceStatus, String state,
                              String serviceCountryCode, Map<String, String> extParams,
                              ResultCallback<SignInResult> signInResultResultCallback) {
        // Runs the same flow as signInWithPermissionCallback, with the permission-state callback
        // set to null in the configuration.
        signInWithPermissionCallback(context, responseType, scopes, callback, forceStatus, state,
            serviceCountryCode, extParams, signInResultResultCallback, null);
    }

    /**
     * SneakyThrows lets the checked Exception raised for an invalid configuration leave this
     * method without a throws clause, so callers receive it unchecked.
     */
    @SneakyThrows
    public static void signInWithPermissionCallback(Context context, String responseType,
                                    String[] scopes, String callback, boolean forceStatus,
                                    String state, String serviceCountryCode,
                                    Map<String, String> extParams,
                                    ResultCallback<SignInResult> signInResultResultCallback,
                                    ResultCallback<PermissionStateResult> permissionStateResultCallback){
        // A null context returns after a log line only; neither callback is ever invoked.
        if (context == null) {
            Log.i("HonorIdAuthService", "signIn fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info("HonorIdAuthService", "signIn start", true);
        // A null map is replaced so the SDK version entry can be added. A caller-supplied map is
        // modified in place, and the caller sees the added and removed keys.
        if (extParams == null) {
            extParams = new HashMap<>();
        }

        extParams.put("LiteSDKVer", "10.0.20.301");

        // cid and wi are only passed on together
        String cid = extParams.get("cid");
        String wi = extParams.get("wi");
        // For example, cid "a" with wi absent or empty removes cid as well, so neither key reaches
        // the configuration.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(wi)) {
            extParams.remove("cid");
            extParams.remove("wi");
        }

        SignInConfiguration configuration = new SignInConfiguration(context);
        configuration.setCountryCode(serviceCountryCode).setScopes(scopes)
            .setRedirectUri(callback).setForceStatus(forceStatus)
            .setExtParams(extParams).setState(state).setResponseType(responseType)
            .setCallback(signInResultResultCallback)
            .setPermissionCallback(permissionStateResultCallback);
        // Validity is judged by SignInConfiguration itself; its error message becomes the
        // exception text.
        if (!configuration.isValid()) {
            throw new Exception(configuration.getErrorMessage());
        }

        // This must happen before startActivity, because the activity's initWebView reads this
        // shared config and finishes at once if it is null.
        WebViewPool2.getInstance().setAuthConfig(configuration);
        Intent intent = new Intent(context, SignInActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is not an
        // activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Deprecated
    public static void openAccountManager(Context context, String state, String responseType,
        String version, String serviceCountryCode,
        ResultCallback<SignOutResult> signOutResultResultCallback,
        ResultCallback<PermissionStateResult> permissionStateResultCallback) throws Exception {
        if (context == null) {
            Log.e("HonorIdAuthService", "openAccountManager fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info("HonorIdAuthService", "openAccountManager old start", true);

        AccountConfiguration accountConfiguration = new AccountConfiguration(context);
        accountConfiguration.setCountryCode(serviceCountryCode)
            .putParam(responseType, version).setVersion(version)
            .setState(state).setResponseType(responseType).setForceStatus(false)
            .setPermissionCallback(permissionStateResultCallback).setAppVersion(version)
            .setCallback(signOutResultResultCallback);

        if (!accountConfiguration.hasError()) {
            throw new Exception(accountConfiguration.getErrorMessage());
        }

        WebViewPool2.getInstance().setAuthConfig(accountConfiguration);
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void qrCodeLogin(Context mContext, String channelId, String channelName,
        String bussinessType, String serviceCountryCode, int loginChannel,
        ResultCallback<QrCodeLoginAuthResult> QrCodeLoginAuthResultCallback) {
        if (mContext == null) {
            Log.i("HonorIdAuthService", "qrCodeLoginAuth fail context is null ");
            return;
        }
        Logger2.init(mContext);
        Logger2.info("HonorIdAuthService", "qrCodeLoginAuth start", true);
        QrCodeConfiguration configuration = new QrCodeConfiguration(mContext);
        // loginChannel is stored as its decimal string, so 3 becomes "3".
        configuration.setCountryCode(serviceCountryCode).setChannelId(channelId)
            .setChannelName(channelName).setLoginChannel(String.valueOf(loginChannel))
            .setBusinessType(bussinessType).setCallback(QrCodeLoginAuthResultCallback);
        // Unlike sign-in, an invalid configuration here throws a RuntimeException directly.
        if (!configuration.isValid()) {
            throw new RuntimeException(configuration.getErrorMessage());
        }
        WebViewPool2.getInstance().setAuthConfig(configuration);
        // QR-code login opens the same activity as account management; only the stored
        // configuration differs.
        Intent intent = new Intent(mContext, OpenAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void signOut(Context context,
        ResultCallback<SignOutResult> signOutResultResultCallback) {
        if (context == null) {
            Log.i("HonorIdAuthService", "signOut fail context is null ");
            return;
        }
        Logger2.init(context);
        Logger2.info("HonorIdAuthService", "signOut", true);
        // The stored config has clear() called on it but stays in the pool slot; it is not
        // replaced with null.
        Configuration2 authConfig = WebViewPool2.getInstance().getAuthConfig();
        if (authConfig != null) {
            authConfig.clear();
        }

        // peekWebView returns a queued view without removing it from the pool. When the queue is
        // empty, a fresh WebView is built only to run the wipe below.
        WebView mWebView = WebViewPool2.getInstance().peekWebView();
        if (mWebView == null) {
            mWebView = new WebView(context);
        }
        // Any failure during the wipe is logged by exception class name only and does not prevent
        // the success result.
        try {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            CookieSyncManager.createInstance(mWebView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            Logger2.info("HonorIdAuthService", "signOut error = " + e.getClass().getSimpleName(),
                true);
        }

        // Success with status 200 is reported whether or not the wipe threw. The callback must be
        // non-null, since it is called unconditionally.
        SignOutResult signOutResult = new SignOutResult();
        signOutResult.setSuccessFlag(true);
        signOutResult.setStatusCode(200);
        signOutResultResultCallback.onResult(signOutResult);
    }

}
