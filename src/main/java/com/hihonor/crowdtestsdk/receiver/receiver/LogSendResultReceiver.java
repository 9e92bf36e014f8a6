/*
 * Forwards a log upload result intent to ReceiverUtils.disposeLogUploadResult.
 */
package com.hihonor.crowdtestsdk.receiver.receiver;

import android.content.Intent;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.receiver.utils.ReceiverUtils;

public class LogSendResultReceiver {
    public static void onReceive(Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[LogSendResultReceiver.onReceive]Start!");
        // A null intent ends here, so ReceiverUtils is never handed one.
        if (intent == null) {
            return;
        }
        ReceiverUtils.disposeLogUploadResult(intent);
    }
}
