/*
 * Finishes the child-list fetch that is resent after a token refresh. It reaches the shared list,
 * manager and callback through the retry request's ChildRequestCallback.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse;

/**
 * ChildListCallback
 *
 */
public class ChildListCallback implements FaqRequestManager.Callback<FeedBackResponse> {
    public final ChildTokenRetryRequest mRetryRequest;

    /**
     * ChildListCallback
     *
     * @param request ChildTokenRetryRequest
     */
    public ChildListCallback(ChildTokenRetryRequest request) {
        mRetryRequest = request;
    }

    @Override
    public void onResult(Throwable throwable, FeedBackResponse feedBackResponse) {
        // On success the returned entries are appended after any parent entry already in the
        // shared list, and dealWithData shows the whole list.
        if (throwable == null) {
            mRetryRequest.mChildRequestCallback.mList.addAll(feedBackResponse.getDataList());
            mRetryRequest.mChildRequestCallback.mManager.dealWithData(mRetryRequest.mChildRequestCallback.mList, mRetryRequest.mChildRequestCallback.mCallback);
        } else {
            // No second refresh is tried. An empty list shows the error; otherwise the entries
            // gathered so far, such as a lone parent entry, are still listed.
            if (FaqCommonUtils.isEmpty(mRetryRequest.mChildRequestCallback.mList)) {
                mRetryRequest.mChildRequestCallback.mCallback.setThrowableView(throwable);
            } else {
                mRetryRequest.mChildRequestCallback.mCallback.setListView(mRetryRequest.mChildRequestCallback.mList);
            }
        }
    }
}
