/*
 * Completes the parent-detail request that is resent after a token refresh, continuing the same
 * flow as ParentRequestCallback through the retry request's stored callback.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse.ProblemEnity;

/**
 * ParentDetailCallback
 *
 */
public class ParentDetailCallback implements FaqRequestManager.Callback<ProblemEnity> {
    public final ParentTokenRetryRequest mRetryRequest;
    /**
     * Carries the refreshed token and is reused for the child-list step, so that request sends the
     * new token too.
     */
    public final FeedBackRequest mRequest;

    /**
     * ParentDetailCallback
     *
     * @param request ParentTokenRetryRequest
     * @param data request
     */
    public ParentDetailCallback(ParentTokenRetryRequest request, FeedBackRequest data) {
        mRetryRequest = request;
        mRequest = data;
    }

    @Override
    public void onResult(Throwable throwable, ProblemEnity problemEnity) {
        if (throwable == null) {
            // A found entity is added to the shared list before the child list is requested. A
            // null entity skips that step, and dealWithData shows an empty list.
            if (problemEnity != null) {
                mRetryRequest.mParentRequestCallback.mList.add(problemEnity);
                mRetryRequest.mParentRequestCallback.mManager.doRequestForChild(mRequest, mRetryRequest.mParentRequestCallback.mActivity, mRetryRequest.mParentRequestCallback.mCallback, mRetryRequest.mParentRequestCallback.mList);
            } else {
                mRetryRequest.mParentRequestCallback.mManager.dealWithData(null, mRetryRequest.mParentRequestCallback.mCallback);
            }
        } else {
            // No second refresh is attempted here, and any error goes straight to the error view.
            mRetryRequest.mParentRequestCallback.mCallback.setThrowableView(throwable);
        }
    }
}
