/*
 * Static helpers for the account SDK: process-wide holders for the current LoginHandler and user
 * name, conversion of an account Bundle into a HonorAccount, a request-handler argument check, and
 * comparisons of a package's versionCode against a threshold. All three version checks go through
 * getVersionCode, which takes the package name from PackageUtils2 and returns 0 when the lookup
 * fails.
 */
package cloudservice.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import account.sdk.cloudservice.support.PackageUtils2;
import account.sdk.cloudservice.support.SpUtils;
import account.sdk.cloudservice.support.log.SdkLogger;

public class SdkUtil {
    /**
     * Set by setLoginHandler and returned by getLoginHandler; static, so one handler is shared by
     * the whole process.
     */
    public static LoginHandler loginHandler;
    /**
     * Kept in memory and also persisted under the "curName" preference key by setCurrentUserName.
     */
    public static String currentUserName;

    public static LoginHandler getLoginHandler() {
        return loginHandler;
    }

    /**
     * Always returns a new HonorAccount, which stays unpopulated for a null bundle. Absent string
     * keys yield null, and an absent siteId or homeZone yields 0.
     */
    public static HonorAccount toHonorAccount(Context context, Bundle bundle) {
        HonorAccount honorAccount = new HonorAccount();
        if (bundle != null) {
            String string = bundle.getString("accountName");
            String string2 = bundle.getString("userId");
            String string3 = bundle.getString("deviceId");
            String string4 = bundle.getString("subDeviceId");
            String string5 = bundle.getString("deviceType");
            int i = bundle.getInt("siteId");
            String string6 = bundle.getString("serviceToken");
            String string7 = bundle.getString("accountType");
            String string8 = bundle.getString("loginUserName");
            String string9 = bundle.getString("countryIsoCode");
            String string10 = bundle.getString("uuid");
            String string11 = bundle.getString("as_server_domain");
            String string12 = bundle.getString("cas_server_domain");
            String string13 = bundle.getString("siteDomain");
            int i2 = bundle.getInt("homeZone", 0);
            honorAccount.o(string);
            honorAccount.C(string3);
            honorAccount.j0(string4);
            honorAccount.F(string5);
            honorAccount.k(i);
            honorAccount.m0(string6);
            honorAccount.x0(string2);
            // This value comes from the context rather than the bundle.
            honorAccount.p0(com.hihonor.honorid.o.c.I(context));
            honorAccount.r(string7);
            honorAccount.Q(string8);
            honorAccount.K(string9);
            honorAccount.s0(string10);
            honorAccount.f(string11);
            honorAccount.v(string12);
            honorAccount.g0(string13);
            honorAccount.e(i2);
        }
        return honorAccount;
    }

    /**
     * Synchronized on the class, so it and setLoginHandler never run at once; the field is updated
     * before the preference write.
     */
    public static synchronized void setCurrentUserName(Context context, String str) {
        currentUserName = str;
        SpUtils.putString(context, "curName", str);
        SdkLogger.info("SDKUtil", "setCurrentLoginUserName", true);
    }

    public static synchronized void setLoginHandler(LoginHandler handler) {
        loginHandler = handler;
        SdkLogger.info("SDKUtil", "setHandler, mHandler is ", true);
    }

    public static boolean isHonorIdAvailable(Context context) {
        if (context == null) {
            SdkLogger.error("SDKUtil", "context is null", true);
            return false;
        } else if (com.hihonor.honorid.o.c.l(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Strict less-than: with versionCode 100, a threshold of 100 gives false and 101 gives true. A
     * null context gives false here as in the other two checks.
     */
    public static boolean isVersionBelow(Context context, int i) {
        if (context != null) {
            return getVersionCode(context) < i;
        }
        SdkLogger.info("SDKUtil", "context is null", true);
        return false;
    }

    /**
     * True only when both arguments are non-null. A null handler cannot be notified, so that case
     * only logs; a null context is passed to the handler's a method as ErrorStatus code 12.
     */
    public static boolean checkRequestHandler(Context context, CloudRequestHandler cloudRequestHandler) {
        if (cloudRequestHandler == null) {
            SdkLogger.info("SDKUtil", "requestHandler is null", true);
            return false;
        } else if (context != null) {
            return true;
        } else {
            SdkLogger.info("SDKUtil", "context is null", true);
            cloudRequestHandler.a(new ErrorStatus(12, "context is null"));
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads versionCode of the package named by PackageUtils2, which need not be the
            // calling app.
            int versionCode = packageManager.getPackageInfo(PackageUtils2.getInstance(context).getPackageName(), 0).versionCode;
            SdkLogger.info("SDKUtil", "versionCode " + versionCode, true);
            return versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            SdkLogger.error("SDKUtil", "NameNotFoundException error", true);
            return 0;
        } catch (Exception unused2) {
            SdkLogger.error("SDKUtil", "Exception error", true);
            return 0;
        }
    }

    /**
     * Inclusive lower bound: versionCode 100 with i = 100 gives true. A failed lookup yields 0, so
     * any positive threshold then gives false.
     */
    public static boolean isVersionAtLeast(Context context, int i) {
        if (context != null) {
            return getVersionCode(context) >= i;
        }
        SdkLogger.info("SDKUtil", "context is null", true);
        return false;
    }

    /**
     * Inclusive upper bound; a failed lookup yields 0, which satisfies any non-negative threshold,
     * so this returns true when the package cannot be read.
     */
    public static boolean isVersionAtMost(Context context, int i) {
        if (context != null) {
            return getVersionCode(context) <= i;
        }
        SdkLogger.info("SDKUtil", "context is null", true);
        return false;
    }
}
