/*
 * Repeats a file download after a token refresh by calling downloadAgain with the URL, activity,
 * attach and callback stored in the DownloadResultHandler.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.util.BaseSdkUpdateRequest;

/**
 * RetryDownloadRequest
 *
 */
public class RetryDownloadRequest extends BaseSdkUpdateRequest<Object> {

    public final DownloadResultHandler mHandler;

    /**
     * RetryDownloadRequest
     *
     * @param handler DownloadResultHandler
     * @param data data
     */
    public RetryDownloadRequest(DownloadResultHandler handler, Object data) {
        super(data);
        mHandler = handler;
    }

    @Override
    public void onCallback(String sdkKey, String oldToken, String newToken, Object data) {
        // The key and both tokens are not checked, because downloadAgain reads the current access
        // token itself.
        mHandler.mManager.downloadAgain(mHandler.mUrl, mHandler.mActivity, mHandler.mAttach, mHandler.mBack);
    }
}
