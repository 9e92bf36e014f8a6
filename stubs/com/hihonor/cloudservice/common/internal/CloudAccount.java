// Stand-in for the account (sign-in) SDK's CloudAccount: a signed-in account's fields, kept in a
// Bundle. The account server is not rebuilt, so user-info requests fail.
package com.hihonor.cloudservice.common.internal;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class CloudAccount {
    /** the code of a request the account server cannot answer here */
    public static final int ERROR_NO_SERVER = 5;

    private final Bundle info;

    public CloudAccount(Bundle info) {
        this.info = info == null ? new Bundle() : new Bundle(info);
    }

    private String get(String key) {
        return info.getString(key);
    }

    public String a() {
        return get("accessToken");
    }

    public String c() {
        return get("accountName");
    }

    public String d() {
        return get("accountType");
    }

    public String e() {
        return get("countryCode");
    }

    public String f() {
        return get("deviceId");
    }

    public String g() {
        return get("loginUserName");
    }

    public String h() {
        return get("openId");
    }

    public String i() {
        return get("authCode");
    }

    public String j() {
        return get("userId");
    }

    /** Requests the user info of this account from the account server. */
    public void k(Context context, String queryRange, CloudRequestHandler handler) {
        if (handler != null) {
            handler.a(new ErrorStatus(ERROR_NO_SERVER, "account server not available"));
        }
    }
}
