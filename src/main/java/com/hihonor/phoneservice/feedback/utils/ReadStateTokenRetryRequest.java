/*
 * Waits for a refreshed access token after a 401 on the read-state detail request, then resends it
 * once and lets ReadStateResultCallback report the outcome.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;

/**
 * ReadStateTokenRetryRequest
 *
 */
public class ReadStateTokenRetryRequest extends BaseSdkUpdateRequest<FeedBackRequest> {
    public final ReadStateCallback mReadStateCallback;

    /**
     * ReadStateTokenRetryRequest
     *
     * @param callback ReadStateCallback
     * @param request request
     */
    public ReadStateTokenRetryRequest(ReadStateCallback callback, FeedBackRequest request) {
        super(request);
        mReadStateCallback = callback;
    }

    @Override
    public void onCallback(String sdkKey, String oldToken, String newToken, FeedBackRequest data) {
        // Other keys are ignored. Unregistering before resending stops later token updates from
        // triggering another request, and the new token is written into the request before it is
        // sent.
        if ("accessToken".equals(sdkKey)) {
            FaqSdk.getISdk().unregisterUpdateListener(this);
            data.setAccessToken(newToken);
            FeedbackWebApis.getProblemSuggestApi().getDataFromDetail(mReadStateCallback.mActivity, data).start(new ReadStateResultCallback(this));
        }
    }
}
