/*
 * Stand-in for the route service SDK's static entry (no registry serves the SDK, and its cloud is not
 * rebuilt): after grsSdkInit, a URL query answers with the URL that GrsClient reads from the setting
 * "grs.<serviceId>.<key>"; no setting means the query fails.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

public final class GrsApi {
    /** Error code of a query made before grsSdkInit or for a service without a route. */
    public static final int ERROR_NO_ROUTE = -1;

    private static volatile GrsClient sClient;

    private GrsApi() {
    }

    public static int grsSdkInit(Context context, GrsBaseInfo baseInfo) {
        sClient = new GrsClient(context, baseInfo);
        return 0;
    }

    public static void ayncGetGrsUrl(String serviceId, String key, IQueryUrlCallBack callBack) {
        if (callBack == null) {
            return;
        }
        GrsClient client = sClient;
        String url = client == null ? "" : client.synGetGrsUrl(serviceId, key);
        if (TextUtils.isEmpty(url)) {
            callBack.onCallBackFail(ERROR_NO_ROUTE);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }
}
