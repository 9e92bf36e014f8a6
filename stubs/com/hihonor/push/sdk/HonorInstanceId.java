// Stand-in for the Honor push SDK core (the tree holds its beans and constants; the rest is not
// served by any registry): tokens come only from the Honor push service; where it is missing,
// token calls fail with ApiException.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.push.sdk.common.data.ApiException;

public class HonorInstanceId {
    /** Error code of a call made where the push service is not installed. */
    public static final int ERROR_SERVICE_MISSING = 8001000;
    private static final String PUSH_SERVICE_PACKAGE = "com.hihonor.android.pushagent";
    private final Context context;

    private HonorInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Instance for the given context. */
    public static HonorInstanceId b(Context context) {
        return new HonorInstanceId(context);
    }

    /** Same as b(Context), in the form the older push manager calls. */
    public static HonorInstanceId a(Context context) {
        return b(context);
    }

    /** Deletes the push token. */
    public void a() throws ApiException {
        checkService();
    }

    /** Returns the push token. */
    public String c() throws ApiException {
        checkService();
        return null;
    }

    /** Same as c(), in the form the older push manager calls. */
    public String b() throws ApiException {
        return c();
    }

    private void checkService() throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(ERROR_SERVICE_MISSING, "push service not installed");
        }
    }
}
