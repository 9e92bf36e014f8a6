/*
 * Waits for a refreshed access token after a 401 on the parent-detail request, then resends that
 * request and passes the result to ParentDetailCallback, which continues with the child-list step.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.network.FeedbackWebApis;

/**
 * ParentTokenRetryRequest
 *
 */
public class ParentTokenRetryRequest extends BaseSdkUpdateRequest<FeedBackRequest> {
    public final ParentRequestCallback mParentRequestCallback;

    /**
     * ParentTokenRetryRequest
     *
     * @param parentRequestCallback ParentRequestCallback
     * @param request               request
     */
    public ParentTokenRetryRequest(ParentRequestCallback parentRequestCallback, FeedBackRequest request) {
        super(request);
        mParentRequestCallback = parentRequestCallback;
    }

    @Override
    public void onCallback(String sdkKey, String oldToken, String newToken, FeedBackRequest data) {
        // Only accessToken updates are acted on. Unregistering first stops later updates from
        // triggering another resend, and the same data object, now holding the new token, goes to
        // ParentDetailCallback for the child request.
        if ("accessToken".equals(sdkKey)) {
            FaqSdk.getISdk().unregisterUpdateListener(this);
            data.setAccessToken(newToken);
            FeedbackWebApis.getProblemSuggestApi().getDataFromDetail(mParentRequestCallback.mActivity, data).start(new ParentDetailCallback(this, data));
        }
    }
}
