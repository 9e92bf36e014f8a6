package com.hihonor.hwddmp.cloud.api;

/**
 * init callback
 *
 */
public interface InitCallback {
    /**
     * trigger cloudShelf success
     */
    void onInitSuccess();

    /**
     * trigger cloudShelf failed
     *
     * @param errorCode error reason
     */
    void onInitFail(String errorCode);
}
