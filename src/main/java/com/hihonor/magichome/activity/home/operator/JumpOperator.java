/*
 * Validates a route URI passed in by a caller and navigates to it on the UI thread through
 * RouteCenter. Invalid input is reported by throwing ThirdApiException synchronously, before any
 * work is posted. Device-purchase URIs use RouteCenter.navigate, while all other URIs use
 * navigateSilently.
 */
package com.hihonor.magichome.activity.home.operator;

import android.content.Context;

import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;

public class JumpOperator {
    private static final String TAG = "JumpOperator";

    /**
     * 跳转
     *
     * @param context context
     * @param uri     路由
     */
    public void jumpTo(Context context, String uri) throws ThirdApiException {
        // Both checks throw rather than return, so the caller can tell a local error (missing
        // context) from an invalid argument by the error code.
        if (context == null) {
            LogUtil.info(TAG, "jumpTo fail, context is null");
            throw new ThirdApiException(ThirdApiErrorCode.THIRD_API_LOCAL_ERROR);
        }
        if (!RouteCenter.checkValidity(uri)) {
            LogUtil.info(TAG, "uri is not router uri");
            throw new ThirdApiException(ThirdApiErrorCode.THIRD_API_INVALID_ARGUMENT);
        }
        // The purchase test runs after the validity check, so purchase URIs must also pass
        // RouteCenter.checkValidity.
        if (DevicePurchaseHelper.isDevicePurchase(uri)) {
            UiUtil.runOnUiThread(() -> jumpToPurchaseRoute(uri, context));
            return;
        }
        UiUtil.runOnUiThread(() -> jumpToRoute(uri, context));
    }

    private static void jumpToRoute(String uri, Context context) {
        RouteCenter.getInstance().navigateSilently(uri, context);
    }

    private static void jumpToPurchaseRoute(String uri, Context context) {
        RouteCenter.getInstance().navigate(uri, context);
    }
}
