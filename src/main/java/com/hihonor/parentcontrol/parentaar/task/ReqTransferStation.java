/*
 * Delays a background job until an access-token request finishes, then queues it on the shared
 * TaskExecutor.
 */
package com.hihonor.parentcontrol.parentaar.task;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.interfaces.AccessTokenCallback;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public class ReqTransferStation {

    public static <T> void submitAfterToken(TaskExecutor.Job2<T> job, TaskExecutor.JobCallback<T> callback) {
        AccountLoginClient.getInstance()
            .getAccessToken(AppContextHolder.getContext(), new AccessTokenCallback() {
                @Override
                public void complete() {
                    Logger2.info("ReqTransferStation", "ReqTransferStation : complete(): ");
                    // Submission happens only inside complete(), so the job never runs if the
                    // token callback is never invoked.
                    TaskExecutor.getInstance().submitJob(job, callback);
                }
            });
    }
}
