/*
 * Forwards each kind of log-upload broadcast Intent to its matching Dispose task class, first
 * logging an info line with the method name so the dispatch can be traced.
 */
package com.hihonor.crowdtestsdk.receiver.utils;

import android.content.Intent;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadCommand;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadProgress;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadResend;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadResult;

public class ReceiverUtils {
    /**
     * This method adds no checks of its own; the Intent reaches DisposeLogUploadCommand.dispose
     * exactly as given.
     */
    public static void disposeLogUploadCommand(Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[ReceiverUtils.disposeLogUploadCommand]");
        DisposeLogUploadCommand.dispose(intent);
    }

    public static void disposeLogUploadProgress(Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[ReceiverUtils.disposeLogUploadProgress]");
        DisposeLogUploadProgress.dispose(intent);
    }

    public static void disposeLogUploadResend(Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[ReceiverUtils.disposeLogUploadResend]");
        DisposeLogUploadResend.dispose(intent);
    }

    public static void disposeLogUploadResult(Intent intent) {
        L.i("BETACLUB_SDK_ALL", "[ReceiverUtils.disposeLogUploadResult]");
        DisposeLogUploadResult.dispose(intent);
    }
}
