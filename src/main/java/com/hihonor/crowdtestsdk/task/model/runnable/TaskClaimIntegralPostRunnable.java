/*
 * Claims the points for one task: if needed it first posts a read status for the task, then
 * requests the claim, decodes the response envelope, and runs a synchronous task-list refresh for
 * the task's type before replying. Replies go through RunnableHelper.sendMessage to the given
 * Handler, with 101 and a message string on failure, or 201 with the envelope's data string on
 * success. The refresh posts its own EventBus events, so listeners on both channels see updates,
 * and the Handler message comes last.
 */
package com.hihonor.crowdtestsdk.task.model.runnable;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemAccess;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskStatusPostItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TaskClaimIntegralPostRunnable implements Runnable {
    /**
     * Receives the 101 or 201 messages; its owner decides which thread handles them.
     */
    public Handler mHandler;
    /**
     * Supplies the task id, the unread flag and the task type used for the follow-up refresh.
     */
    public TaskSystemEntity mTaskSystemEntityPost;

    public TaskClaimIntegralPostRunnable(Handler handler, TaskSystemEntity taskSystemEntity) {
        this.mTaskSystemEntityPost = taskSystemEntity;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        Context context = AppContext.getContext();

        // mark the task as read on the server before claiming
        if (mTaskSystemEntityPost.getUnRead() == 0) {
            List<TaskStatusPostItemEntity> taskStatusPostItemEntities = new ArrayList<>();
            TaskStatusPostItemEntity item = new TaskStatusPostItemEntity();
            item.setId(mTaskSystemEntityPost.getId());
            item.setUnRead(1);
            taskStatusPostItemEntities.add(item);
            HttpTaskSystemAccess.postTaskStatus(taskStatusPostItemEntities);
        }

        HttpResult result = HttpTaskSystemAccess.getTaskClaimIntegral(mTaskSystemEntityPost.getId());
        if (result == null) {
            RunnableHelper.sendMessage(mHandler, 101, context.getString(R.string.network_request_response_is_empty));
            return;
        }

        if (TextUtils.isEmpty(result.content) || !result.isResponseOK()) {
            RunnableHelper.sendMessage(mHandler, 101, context.getString(R.string.network_request_failure));
            return;
        }

        String taskIntegral;
        try {
            ResponceBodyEntity responceBodyEntity =
                    NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
            if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                L.e("BetaClub_Http", "[TaskClaimIntegralPostRunnable.run]Error Msg:" + responceBodyEntity.getMessage());
                RunnableHelper.sendMessage(mHandler, 101, responceBodyEntity.getMessage());
                return;
            }
            // The data field is passed on as is, without parsing, as the message payload.
            taskIntegral = responceBodyEntity.getData();
        } catch (Exception e) {
            RunnableHelper.sendMessage(mHandler, 101, context.getString(R.string.network_data_parsing_error));
            L.e("BetaClub_Http", "[TaskClaimIntegralPostRunnable.run]Error!");
            return;
        }

        // The refresh runs on this same thread, so the 201 message below is sent only after the
        // whole list sync has finished or stopped at an error.
        TaskListRefreshGetRunnable runnable = new TaskListRefreshGetRunnable(mTaskSystemEntityPost.getTaskType());
        runnable.refresh();

        RunnableHelper.sendMessage(mHandler, 201, taskIntegral);
    }
}
