/*
 * Sends device and app version info to the server through HttpVersionAccess on a new thread, but
 * only when all three strings are non-empty. The outcome is checked only for the success case, and
 * nothing is returned to the caller.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.http.api.HttpVersionAccess;

public class ReportVersionInfo {

    public static void reportVersion(String deviceId, String deviceSoftWareVersion, String appSoftWareVersion) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceSoftWareVersion)
                || TextUtils.isEmpty(appSoftWareVersion)) {
            L.d("BETACLUB_SDK_ALL", "[ReportVersionInfo.reportVersion]param is null.");
            return;
        }
        // Each accepted call starts its own thread instead of using ActionThreadPoolManager, and
        // the call returns without waiting.
        new Thread(new UploadVersionTask(deviceId, deviceSoftWareVersion, appSoftWareVersion)).start();
    }

    public static class UploadVersionTask implements Runnable {

        public String deviceId;

        public String deviceSoftWareVersion;

        public String appSoftWareVersion;

        /**
         * Private, so outside code can create tasks only through reportVersion, which has already
         * checked the arguments.
         */
        private UploadVersionTask(String deviceId, String deviceSoftWareVersion,
                String appSoftWareVersion) {
            this.deviceId = deviceId;
            this.deviceSoftWareVersion = deviceSoftWareVersion;
            this.appSoftWareVersion = appSoftWareVersion;
        }

        private void uploadVersionInfo() {
            boolean result = HttpVersionAccess.uploadUserReportInfo(deviceId, deviceSoftWareVersion,
                    appSoftWareVersion);

            // A false result is neither retried nor reported back.
            if (result) {
                L.d("BETACLUB_SDK_ALL", "[ReportVersionInfo.uploadVersionInfo]Success...");
            }
        }

        @Override
        public void run() {
            uploadVersionInfo();
        }
    }
}
