/*
 * Receives either the list of feedback problem entities or the throwable raised instead.
 */
package com.hihonor.phoneservice.feedback.utils;

import com.hihonor.phoneservice.feedback.entity.FeedBackResponse;

import java.util.List;

public interface SdkFeedBackCallback {
    void setListView(List<FeedBackResponse.ProblemEnity> lists);

    void setThrowableView(Throwable e);
}
