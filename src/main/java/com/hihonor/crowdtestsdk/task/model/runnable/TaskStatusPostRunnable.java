/*
 * Posts the recorded task statuses to the server on whichever thread runs it, and reports each
 * failure to the optional Handler as message code 100. The failure text is either a localized
 * string or the server's own message. The checks run in order: null result, then empty or non-OK
 * HTTP response, then JSON parsing, then the body's success flag; the first one that fails sends
 * one message and ends the call. On success it can first refresh the task list synchronously, and
 * it then calls ProjectUtils.startTask.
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
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.hihonor.crowdtestsdk.task.util.ProjectUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class TaskStatusPostRunnable implements Runnable {
    /**
     * Left null by the three-argument constructor and passed as-is to RunnableHelper.sendMessage
     * on every failure path.
     */
    private Handler mHandler;

    private String taskType;

    private List<TaskStatusPostItemEntity> data;

    /**
     * When true, a successful post is followed by a synchronous task-list refresh for taskType
     * before startTask.
     */
    private boolean isRefresh;

    public TaskStatusPostRunnable(String taskType,
            List<TaskStatusPostItemEntity> data, boolean isRefresh) {
        this.taskType = taskType;
        this.data = data;
        this.isRefresh = isRefresh;
    }

    public TaskStatusPostRunnable(Handler mHandler, String taskType,
            List<TaskStatusPostItemEntity> data, boolean isRefresh) {
        this.mHandler = mHandler;
        this.taskType = taskType;
        this.data = data;
        this.isRefresh = isRefresh;
    }

    /**
     * 发送用户记录的任务状态
     */
    public void refresh() {
        Context context = AppContext.getContext();
        // Called synchronously, so refresh blocks its calling thread until postTaskStatus returns.
        HttpResult httpResult = HttpTaskSystemAccess.postTaskStatus(data);

        if (httpResult == null) {
            RunnableHelper.sendMessage(mHandler, 100, context
                    .getString(R.string.network_request_response_is_empty));
            return;
        }
        if (TextUtils.isEmpty(httpResult.content) || !httpResult.isResponseOK()) {
            RunnableHelper
                    .sendMessage(mHandler, 100,
                            context.getString(R.string.network_request_failure));
            return;
        }
        try {
            Gson gson =new Gson();
            // Any exception thrown here, while parsing or in the error branch below, falls to the
            // catch and is reported as a parsing error instead of the server message.
            ResponceBodyEntity responceBody = NBSGsonInstrumentation.fromJson(gson,httpResult.content, ResponceBodyEntity.class);
            if (!HttpResponceUtil.isSuccess(responceBody)) {
                L.e("BetaClub_Http", "[TaskStatusPostRunnable.run]Error Msg:"
                        + responceBody.getMessage());
                RunnableHelper
                        .sendMessage(mHandler, 100,
                                responceBody.getMessage());
                return;
            }
        } catch (Exception exception) {
            RunnableHelper
            .sendMessage(mHandler, 100,
                    context.getString(R.string.network_data_parsing_error));
            L.e("BetaClub_Http", "[TaskStatusPostRunnable.run]Error!");
            return;
        }
        // The refresh finishes on this same thread before startTask runs, so startTask sees the
        // refreshed list.
        if (isRefresh) {
            TaskListRefreshGetRunnable refresh = new TaskListRefreshGetRunnable(taskType);
            refresh.refresh();
        }
        ProjectUtils.startTask();
    }

    @Override
    public void run() {
        refresh();
    }

}
