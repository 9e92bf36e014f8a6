// Stand-in for the account (sign-in) SDK's CloudAccountManager. The account app and its server are
// not rebuilt: no account is signed in unless one is set with setSignedInAccount, and sign-in
// requests answer through the LoginHandler's error callback with the not-signed-in status.
package com.hihonor.cloudservice.honorid.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.LoginStateCallback;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;

public final class CloudAccountManager {
    /** status of a request made while no account is signed in */
    public static final int ERROR_NOT_LOGGED_IN = 31;

    /** status of an interactive sign-in that needs the account app, which is not installed */
    public static final int ERROR_NO_ACCOUNT_APP = 34;

    private static final String ACTION_SIGN_IN = "com.hihonor.id.ACTION_SIGN_IN";

    private static volatile CloudAccount signedInAccount;

    private CloudAccountManager() {
    }

    /** Sets the account the stand-in reports as signed in; null signs out. */
    public static void setSignedInAccount(CloudAccount account) {
        signedInAccount = account;
    }

    /** Builds the options of a sign-in request. */
    public static Bundle a(String appId, int loginChannel, List<String> scopes, boolean needAuth,
            boolean isAidl) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putInt("loginChannel", loginChannel);
        bundle.putStringArrayList("scopes", scopes == null ? new ArrayList<>() : new ArrayList<>(scopes));
        bundle.putBoolean("needAuth", needAuth);
        bundle.putBoolean("AIDL", isAidl);
        return bundle;
    }

    /** Builds the options of a sign-in request made for another app's package. */
    public static Bundle b(String appId, int loginChannel, List<String> scopes, boolean needAuth,
            boolean isAidl, String packageName) {
        Bundle bundle = a(appId, loginChannel, scopes, needAuth, isAidl);
        bundle.putString("packageName", packageName);
        return bundle;
    }

    private static void answer(LoginHandler handler, int notSignedInCode) {
        if (handler == null) {
            return;
        }
        CloudAccount account = signedInAccount;
        if (account == null) {
            handler.a(new ErrorStatus(notSignedInCode, "Account hasnot login"));
            return;
        }
        handler.c(new CloudAccount[] {account}, 0);
    }

    /** Signs in; without an account, an interactive sign-in (no AIDL) would need the account app. */
    public static void c(Context context, String packageName, Bundle options, LoginHandler handler) {
        boolean isAidl = options != null && options.getBoolean("AIDL");
        answer(handler, isAidl ? ERROR_NOT_LOGGED_IN : ERROR_NO_ACCOUNT_APP);
    }

    /** Signs in silently with the account already on the device. */
    public static void m(Context context, String packageName, Bundle options, LoginHandler handler) {
        answer(handler, ERROR_NOT_LOGGED_IN);
    }

    /** Signs in with the system account. */
    public static void j(Activity activity, LoginHandler handler, int loginChannel, String extra) {
        answer(handler, ERROR_NOT_LOGGED_IN);
    }

    /** Tells whether an account is signed in. */
    public static void i(Context context, LoginStateCallback callback) {
        if (callback != null) {
            callback.a(signedInAccount != null, 0);
        }
    }

    /** The intent of the account app's authorization screen. */
    public static Intent e(Context context, String packageName, String serviceAuthCode, String[] scope,
            String appAuthCode, String clientId) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra("packageName", packageName);
        intent.putExtra("scope", scope);
        intent.putExtra("clientId", clientId);
        return intent;
    }

    /** The account an authorization screen returned, or null. */
    public static CloudAccount l(Context context, Intent data) {
        return data == null ? null : signedInAccount;
    }
}
