package com.hihonor.hwddmp.cloud.api;

/**
 * guide callback
 *
 */
public interface ConfigGuideCallback {
    /**
     * success callback
     *
     * @param info info
     */
    void onSuccess(String info);

    /**
     * failed callback
     *
     * @param errorCode error code
     * @param errorMsg error message
     */
    void onFailure(int errorCode, String errorMsg);
}
