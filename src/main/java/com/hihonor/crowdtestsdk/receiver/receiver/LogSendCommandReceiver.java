/*
 * Forwards a log upload command intent to ReceiverUtils.disposeLogUploadCommand.
 */
package com.hihonor.crowdtestsdk.receiver.receiver;

import android.content.Intent;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.receiver.utils.ReceiverUtils;

/**
 * Log Upload Command Receiver.
 */
public class LogSendCommandReceiver {
    public static void onReceive(Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[LogSendCommandReceiver.onReceive]Start!");
        // A null intent ends here, so ReceiverUtils is never handed one.
        if (intent == null) {
            return;
        }
        ReceiverUtils.disposeLogUploadCommand(intent);
    }
}
