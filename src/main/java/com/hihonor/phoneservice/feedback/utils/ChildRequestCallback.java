/*
 * Handles the first response of the feedback-list request by appending the results to a list that
 * may already hold the parent entry and passing that list to the view. An access-token failure
 * starts one refresh-and-retry through ChildTokenRetryRequest. The public fields hold everything
 * that retry needs, because ChildTokenRetryRequest and ChildListCallback read them directly.
 */
package com.hihonor.phoneservice.feedback.utils;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.network.FaqWebServiceException;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.feedback.entity.FeedBackRequest;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse.ProblemEnity;

import java.util.List;

/**
 * ChildRequestCallback
 *
 */
public class ChildRequestCallback implements FaqRequestManager.Callback<FeedBackResponse> {
    public final SdkProblemManager mManager;
    /**
     * Shared with the parent-detail step: when ParentRequestCallback calls doRequestForChild, this
     * list already holds the parent entity.
     */
    public final List<ProblemEnity> mList;
    public final SdkFeedBackCallback mCallback;
    public final FeedBackRequest mRequest;
    public final Activity mActivity;

    /**
     * ChildRequestCallback
     *
     * @param manager        SdkProblemManager
     * @param list        list
     * @param callback SdkFeedBackCallback
     * @param request     request
     * @param activity    activity
     */
    public ChildRequestCallback(SdkProblemManager manager, List<ProblemEnity> list, SdkFeedBackCallback callback, FeedBackRequest request, Activity activity) {
        mManager = manager;
        mList = list;
        mCallback = callback;
        mRequest = request;
        mActivity = activity;
    }

    @Override
    public void onResult(Throwable throwable, FeedBackResponse feedBackResponse) {
        if (throwable == null) {
            mList.addAll(feedBackResponse.getDataList());
            mManager.dealWithData(mList, mCallback);
        } else {
            // A token refresh is requested only for error code 401 when haveSdkErr reports
            // accessToken. The listener is registered before onSdkErr so it is already in place
            // when the new token is delivered.
            if (throwable instanceof FaqWebServiceException
                    && ((FaqWebServiceException) throwable).errorCode == 401
                    && FaqSdk.getISdk().haveSdkErr("accessToken")) {
                FaqSdk.getISdk().registerUpdateListener(new ChildTokenRetryRequest(this, mRequest));
                FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
            } else {
                // Any other failure ends the flow: an empty list shows the error, and a non-empty
                // one shows what was collected.
                if (FaqCommonUtils.isEmpty(mList)) {
                    mCallback.setThrowableView(throwable);
                } else {
                    mCallback.setListView(mList);
                }
            }
        }
    }
}
