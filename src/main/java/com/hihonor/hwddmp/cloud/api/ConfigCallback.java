package com.hihonor.hwddmp.cloud.api;

/**
 * Config task status callback
 *
 */
public interface ConfigCallback {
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
    void onFailure(String errorCode, String errorMsg);

    /**
     * stop success callback
     */
    void onStopSuccess();

    /**
     * stop failed callback
     *
     * @param errorCode error code
     */
    void onStopFailure(String errorCode);

    /**
     * record config process
     *
     * @param curProcess config process
     */
    void onProcess(int curProcess);
}
