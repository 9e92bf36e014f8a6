/*
 * Reports the result of the read-state detail request that is resent after a token refresh. It
 * works like ReadStateCallback, except that a failure goes straight to the error view instead of
 * refreshing again.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse.ProblemEnity;

/**
 * ReadStateResultCallback
 *
 */
public class ReadStateResultCallback implements FaqRequestManager.Callback<ProblemEnity> {
    public final ReadStateTokenRetryRequest mRetryRequest;

    /**
     * ReadStateResultCallback
     *
     * @param request ReadStateTokenRetryRequest
     */
    public ReadStateResultCallback(ReadStateTokenRetryRequest request) {
        mRetryRequest = request;
    }

    @Override
    public void onResult(Throwable throwable, ProblemEnity problemEnity) {
        if (throwable == null) {
            // A null entity is allowed here; setReadState then passes null to setListView.
            mRetryRequest.mReadStateCallback.mManager.setReadState(problemEnity, mRetryRequest.mReadStateCallback.mCallback);
        } else {
            mRetryRequest.mReadStateCallback.mCallback.setThrowableView(throwable);
        }
    }
}
