package com.hihonor.deviceauthengine.utils;

import android.text.TextUtils;

import com.hihonor.deviceauthengine.model.OperationParameter;

/**
 * Checks of the parameters callers give to HnDeviceAuthManager.
 */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * A request needs an id, a service type and a callback.
     */
    public static boolean checkParamsValidity(OperationParameter params) {
        return params != null && !isEmpty(params.getReqId()) && !isEmpty(params.getServiceType())
                && params.getCallbackHandler() != null;
    }
}
