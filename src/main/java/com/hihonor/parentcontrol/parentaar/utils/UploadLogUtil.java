/*
 * Logs the request, then asks the shared push client to send a log upload carrying the given extra
 * information.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public class UploadLogUtil {
    private static final String TAG = "UploadLogUtil";

    public void uploadLog(String extraInfo) {
        Logger2.info(TAG, "uploadLog");
        CommonPushClient.getInstance().sendLogUpload(extraInfo);
    }
}
