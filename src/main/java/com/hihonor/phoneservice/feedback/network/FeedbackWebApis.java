/*
 * Keeps one process-wide log-upload callback in a static field and wraps the feedback-id request.
 * getFeedbackId gets the API from SdkWebApis, starts the request, parses the raw string reply as a
 * CommonResponse and passes its response data to the caller's callback only when the code is
 * "200". On any other outcome the callback is never invoked, so callers must not wait on it.
 */
package com.hihonor.phoneservice.feedback.network;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.network.SdkWebApis;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.faq.base.util.GsonUtil;
import com.hihonor.phoneservice.feedback.entity.CommonResponse;

import java.util.ArrayList;

/**
 * Interface function for sending a POST request to the background to retrieve data
 *
 */
public final class FeedbackWebApis {
    /**
     * Shared by every caller in the process. Each set replaces the previous callback, and the
     * field stays null until something sets it.
     */
    public static UploadLogCallback mUploadLogCallback;

    public static void setUploadLogCallback(UploadLogCallback uploadLogCallback) {
        mUploadLogCallback = uploadLogCallback;
    }

    public static UploadLogCallback getUploadLogCallback() {
        return mUploadLogCallback;
    }


    /**
     * get problemsuggest api
     *
     * @return ProblemSuggestApi instance
     */
    public static ProblemSuggestApi getProblemSuggestApi() {
        return SdkWebApis.getApi(ProblemSuggestApi.class);
    }

    /**
     * Requests a feedback id and passes it to the callback.
     *
     * @param activity activity
     * @param callback FeedbackCallback
     */
    public static void getFeedbackId(Activity activity, FeedbackCallback callback) {
        // The request body is an empty JSON list.
        getProblemSuggestApi().getFeedBackId(activity, new ArrayList<>())
                .start(new FaqRequestManager.Callback<String>() {
                    @Override
                    public void onResult(Throwable error, String response) {
                        if (response != null) {
                            CommonResponse commonResponse =
                                    GsonUtil.gonToBean(response, CommonResponse.class);
                            // A null parse result, a null code or any code other than the string
                            // "200" drops the reply silently.
                            if (commonResponse != null
                                    && "200".equals(commonResponse.getResponseCode())) {
                                callback.respondResult(commonResponse.getResponseData());
                            }
                        } else {
                            // An error is only looked at when no response arrived. When a response
                            // is present, any error is ignored.
                            if (error != null) {
                                FaqLogger.d("error = " + error.toString());
                            }
                        }
                    }
                });
    }

    /**
     * interface for FeedbackCallback
     */
    public interface FeedbackCallback {
        void respondResult(String data);
    }

    /**
     * Callback for the log upload result
     */
    public interface UploadLogCallback {
        void respondResult();
    }
}
