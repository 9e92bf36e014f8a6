/*
 * Reports bare completion: the reply bytes are ignored and onSuccess always passes null, while
 * onFailed forwards the error code unchanged.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListener;
import com.hihonor.mbbconnect.common.RspListener;

public class IntelligentServiceMbbApi$27 implements ResultListener {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        listener.onSuccess(null);
    }

    @Override
    public void onFailed(int errorCode) {
        listener.onFailed(errorCode);
    }
}
