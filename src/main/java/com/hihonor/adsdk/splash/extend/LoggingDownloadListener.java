/*
 * Implements CommonViewHolder with callbacks that do nothing but write a debug log line. Failure
 * callbacks log their code and message, and status changes log only the event name. No state is
 * kept between calls.
 */
package com.hihonor.adsdk.splash.extend;

import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.base.download.CommonViewHolder;
import com.hihonor.adsdk.common.log.Logger2;

public final class LoggingDownloadListener implements CommonViewHolder {
    private static final String TAG = "EmptyStateChangeListener";

    @Override
    public void onStatusChange(AdDownloadInfo adDownloadInfo) {
        // The AdDownloadInfo is not logged or inspected, so callers learn only that a status
        // change arrived.
        Logger2.debug(TAG, (Object) "onStatusChange");
    }

    @Override
    public void onStartInstallFail(int code, String s) {
        Logger2.debug(TAG, "onStartInstallFail, code: %s, msg: %s", code, s);
    }

    @Override
    public void onStartDownloadFail(int code, String s) {
        Logger2.debug(TAG, "onStartDownloadFail, code: %s, msg: %s", code, s);
    }

    @Override
    public void onPauseFail(int code, String s) {
        Logger2.debug(TAG, "onPauseFail, code: %s, msg: %s", code, s);
    }

    @Override
    public void onGetAppStatusFail(int code, String s) {
        Logger2.debug(TAG, "onGetAppStatusFail, code: %s, msg: %s", code, s);
    }

    @Override
    public void onCancelFail(int code, String s) {
        Logger2.debug(TAG, "onCancelFail, code: %s, msg: %s", code, s);
    }
}
