package com.hihonor.hwddmp.discover;

/**
 * inner publish callback
 *
 */
public interface InnerPublishCallback {
    /**
     * publish success, return publishId
     *
     * @param publishId publishId
     */
    void onPublishSuccess(int publishId);

    /**
     * Publish fail
     *
     * @param reasonCode publish fail reason code
     * @param reason publish fail reason
     */
    void onPublishFail(int reasonCode, String reason);
}
