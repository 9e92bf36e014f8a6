/*
 * Handles the parent-detail response, which is the first step of getDataFromSDK when startWith is
 * empty. The parent entity is put into the shared list, and the child list is then requested into
 * that same list. An access-token failure registers ParentTokenRetryRequest, which resends the
 * detail request with a new token and finishes through ParentDetailCallback.
 */
package com.hihonor.phoneservice.feedback.utils;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.network.FaqWebServiceException;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse.ProblemEnity;

import java.util.List;

/**
 * ParentRequestCallback
 *
 */
public class ParentRequestCallback implements FaqRequestManager.Callback<ProblemEnity> {
    public final SdkProblemManager mManager;
    public final List<ProblemEnity> mList;
    public final FeedBackRequest mRequest;
    public final Activity mActivity;
    public final SdkFeedBackCallback mCallback;

    /**
     * ParentRequestCallback
     *
     * @param manager        SdkProblemManager
     * @param list        list
     * @param request     request
     * @param activity    activity
     * @param callback SdkFeedBackCallback
     */
    public ParentRequestCallback(SdkProblemManager manager, List<ProblemEnity> list, FeedBackRequest request, Activity activity, SdkFeedBackCallback callback) {
        mManager = manager;
        mList = list;
        mRequest = request;
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void onResult(Throwable throwable, ProblemEnity problemEnity) {
        if (throwable == null) {
            // With no entity the child request is skipped, and dealWithData shows an empty list.
            if (problemEnity != null) {
                mList.add(problemEnity);
                mManager.doRequestForChild(mRequest, mActivity, mCallback, mList);
            } else {
                mManager.dealWithData(null, mCallback);
            }
        } else {
            // A refresh is requested only for error code 401 when haveSdkErr reports accessToken.
            // The listener is registered before onSdkErr so it is in place when the new token is
            // delivered.
            if (throwable instanceof FaqWebServiceException
                    && ((FaqWebServiceException) throwable).errorCode == 401
                    && FaqSdk.getISdk().haveSdkErr("accessToken")) {
                FaqSdk.getISdk().registerUpdateListener(new ParentTokenRetryRequest(this, mRequest));
                FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
            } else {
                // The error view is shown directly, because the list that getDataFromSDK passes in
                // is still empty at this stage.
                mCallback.setThrowableView(throwable);
            }
        }
    }
}
