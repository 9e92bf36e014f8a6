package com.hihonor.crowdtestsdk.task.model.runnable;

import android.os.Handler;
import android.os.Message;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.constants.Constants;

/**
 * Shared parts of the task runnables: the result message to the page's handler (what: 201
 * success, 101/100 failure, obj: result or message) and the folder attachments are uploaded from.
 */
public final class RunnableHelper {
    private RunnableHelper() {
    }

    /** Sends the result to the handler; without a handler there is no one to tell. */
    public static void sendMessage(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what);
        message.obj = obj;
        handler.sendMessage(message);
    }

    /** Folder of the attachments of an upload. */
    public static String getUploadFilePath() {
        return Constants.getTargetUploadPathString(AppContext.getContext());
    }
}
