/*
 * Decides what happens after a file download finishes. A usable file goes to downloadRunnable, an
 * access-token failure triggers a refresh after which RetryDownloadRequest downloads again, and
 * any other outcome tells the VideoCallBack there is no image. RetryDownloadRequest reads the
 * public fields directly to repeat the same download.
 */
package com.hihonor.phoneservice.feedback.utils;

import android.app.Activity;

import com.hihonor.phoneservice.faq.base.network.FaqWebServiceException;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.faq.base.util.VideoCallBack;

import java.io.File;

/**
 * DownloadResultHandler
 *
 */
public class DownloadResultHandler implements DownloadManager.DownloadCallback {
    public final SdkProblemManager mManager;
    public final Activity mActivity;
    public final String mUrl;
    public final String mAttach;
    public final VideoCallBack mBack;

    /**
     * DownloadResultHandler
     *
     * @param manager SdkProblemManager
     * @param activity  activity
     * @param url url
     * @param attach attach
     * @param back back
     */
    public DownloadResultHandler(SdkProblemManager manager
                    , Activity activity
                    , String url
                    , String attach, VideoCallBack back) {
        mManager = manager;
        mActivity = activity;
        mUrl = url;
        mAttach = attach;
        mBack = back;
    }

    private boolean isNeedUpdateToken(Throwable throwable) {
        return (throwable instanceof FaqWebServiceException)
                && ((FaqWebServiceException) throwable).errorCode == 401
                && FaqSdk.getISdk().haveSdkErr("accessToken");
    }

    /**
     * A download is usable only if no error was reported, a file was returned and its length is
     * above zero, so a zero-length file without an error goes to a failure branch.
     */
    private boolean isOk(Throwable throwable, File file) {
        return throwable == null && file != null && file.length() > 0;
    }

    @Override
    public void onUpdate(long total, long position) {
        //do nothing
    }

    @Override
    public void onResult(Throwable throwable, File file) {
        if (isOk(throwable, file)) {
            mManager.downloadRunnable(file, mActivity, mUrl, mAttach, mBack);
        } else if (isNeedUpdateToken(throwable)) {
            FaqSdk.getISdk().registerUpdateListener(new RetryDownloadRequest(this, null));
            FaqSdk.getISdk().onSdkErr("accessToken", SdkProblemManager.getSdk().getSdk("accessToken"));
        } else if (mBack != null) {
            mBack.setChangeImage(null, false);
        }
    }
}
