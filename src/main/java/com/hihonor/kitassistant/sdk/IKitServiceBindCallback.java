package com.hihonor.kitassistant.sdk;

/**
 * bind service callback
 */
public interface IKitServiceBindCallback {
    /**
     * when service connect or disconnect will call this method
     * 
     * @param result bind result true-success false-fail
     */
    void onKitServiceBind(boolean result);
}
