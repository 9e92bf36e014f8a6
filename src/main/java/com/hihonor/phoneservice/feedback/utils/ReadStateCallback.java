/*
 * Handles the detail response for getReadState by passing the result to setReadState, which shows
 * it as a one-entry list or shows null when there is none. An access-token failure registers
 * ReadStateTokenRetryRequest, which resends the detail request once with a new token and reports
 * through ReadStateResultCallback.
 */
package com.hihonor.phoneservice.feedback.utils;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.network.FaqWebServiceException;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse.ProblemEnity;

/**
 * ReadStateCallback
 *
 */
public class ReadStateCallback implements FaqRequestManager.Callback<ProblemEnity> {
    public final SdkProblemManager mManager;
    public final SdkFeedBackCallback mCallback;
    /**
     * Kept so the retry can set the new token on this request and send it again.
     */
    public final FeedBackRequest mRequest;
    public final Activity mActivity;

    /**
     * ReadStateCallback
     *
     * @param manager SdkProblemManager
     * @param callback callback
     * @param request request
     * @param activity activity
     */
    public ReadStateCallback(SdkProblemManager manager, SdkFeedBackCallback callback, FeedBackRequest request, Activity activity) {
        mManager = manager;
        mCallback = callback;
        mRequest = request;
        mActivity = activity;
    }

    @Override
    public void onResult(Throwable throwable, ProblemEnity problemEnity) {
        if (throwable == null) {
            mManager.setReadState(problemEnity, mCallback);
        } else {
            // A refresh is requested only for error code 401 when haveSdkErr reports accessToken,
            // with the listener registered before onSdkErr so it is ready for the new token. Any
            // other error goes to the error view.
            if (throwable instanceof FaqWebServiceException
                    && ((FaqWebServiceException) throwable).errorCode == 401
                    && FaqSdk.getISdk().haveSdkErr("accessToken")) {
                FaqSdk.getISdk().registerUpdateListener(new ReadStateTokenRetryRequest(this, mRequest));
                FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
            } else {
                mCallback.setThrowableView(throwable);
            }
        }
    }
}
