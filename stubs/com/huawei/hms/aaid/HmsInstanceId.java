// Stand-in for the HMS push kit (not served by Maven Central): tokens come only from HMS Core;
// where it is not installed, getToken and deleteToken fail with ApiException.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        checkHmsCore();
        return null;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        checkHmsCore();
    }

    private void checkHmsCore() throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException("HMS Core not installed");
        }
    }
}
