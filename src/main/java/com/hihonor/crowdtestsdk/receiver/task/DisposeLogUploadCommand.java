/*
 * Routes a log upload intent by its "command" extra, compared without regard to case, to the
 * progress, result or resend handler. A null intent or an empty command returns quietly, and any
 * other value only reaches the final else branch.
 */
package com.hihonor.crowdtestsdk.receiver.task;

import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;

/**
 * Dispatches log upload commands (progress, result, resend).
 */
public class DisposeLogUploadCommand {

    /**
     * STOP, WAITING, ENCRYPTED and ENCRYPTING are not matched in dispose, so commands with these
     * values take the final else branch and nothing is dispatched.
     */
    public static final String STOP = "stop";

    public static final String WAITING = "waiting";

    public static final String PROGRESS = "progress";

    public static final String RESULT = "result";

    public static final String RESEND = "resend";

    public static final String ENCRYPTED = "encrypted";

    public static final String ENCRYPTING = "encrypting";

    public static void dispose(Intent intent) {
        if (intent == null) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadCommand.dispose]null...");
            return;
        }

        String command = intent.getStringExtra("command");

        if (TextUtils.isEmpty(command)) {
            return;
        }
        // Because equalsIgnoreCase is used, "PROGRESS" and "Progress" both reach
        // DisposeLogUploadProgress.
        if (PROGRESS.equalsIgnoreCase(command)) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadCommand.dispose]Progress...");
            DisposeLogUploadProgress.dispose(intent);
        } else if (RESULT.equalsIgnoreCase(command)) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadCommand.dispose]Result...");
            DisposeLogUploadResult.dispose(intent);
        } else if (RESEND.equalsIgnoreCase(command)) {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadCommand.dispose]Resend...");
            DisposeLogUploadResend.dispose(intent);
        } else {
            L.i("BETACLUB_SDK_ALL", "[DisposeLogUploadCommand.dispose]command:" + command);
        }
    }

}
