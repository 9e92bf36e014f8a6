/*
 * Waits for a new access token after a 401 on the feedback-list request, then sends that request
 * again with the new token and lets ChildListCallback deliver the outcome.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;

/**
 * ChildTokenRetryRequest
 *
 */
public class ChildTokenRetryRequest extends BaseSdkUpdateRequest<FeedBackRequest> {
    public final ChildRequestCallback mChildRequestCallback;

    /**
     * ChildTokenRetryRequest
     *
     * @param childRequestCallback ChildRequestCallback
     * @param request request
     */
    public ChildTokenRetryRequest(ChildRequestCallback childRequestCallback, FeedBackRequest request) {
        super(request);
        mChildRequestCallback = childRequestCallback;
    }

    @Override
    public void onCallback(String sdkKey, String oldToken, String newToken, FeedBackRequest data) {
        // Updates for other keys are ignored. The listener unregisters itself first so a later
        // token update cannot start a second retry, and the token is written into the request
        // before it is resent.
        if ("accessToken".equals(sdkKey)) {
            FaqSdk.getISdk().unregisterUpdateListener(this);
            data.setAccessToken(newToken);
            FeedbackWebApis.getProblemSuggestApi().getFeedBackList(mChildRequestCallback.mActivity, data).start(new ChildListCallback(this));
        }
    }
}
