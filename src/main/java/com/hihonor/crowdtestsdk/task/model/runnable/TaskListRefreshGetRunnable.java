/*
 * Synchronizes the local task table for one task type with the server in up to four steps,
 * stopping at the first step that fails. refresh first pulls tasks changed since the newest stored
 * update date and inserts them. If local tasks with status task_instance_user_status_0 exist, it
 * posts their status and pulls again. Finally it deletes local tasks whose ids the server no
 * longer lists. Each step reports its own failure as a TaskSystemRefreshEvent for this type, and a
 * full pass ends with one event carrying 201; all steps share the DAO created with the instance.
 */
package com.hihonor.crowdtestsdk.task.model.runnable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemAccess;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskStatusPostItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.event.TaskSystemRefreshEvent;
import com.hihonor.crowdtestsdk.task.model.dao.TaskSystemDao;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TaskListRefreshGetRunnable implements Runnable {
    /**
     * Scopes every request, DAO query and posted event to one task type.
     */
    public String taskType;
    public TaskSystemDao taskSystemDao;

    public TaskListRefreshGetRunnable(String taskType) {
        this.taskType = taskType;
        this.taskSystemDao = new TaskSystemDao();
    }

    /**
     * @param step
     * @return true-错误 false-正常
     */
    private boolean deleteNotExistTask(int step) {
        // The step value only labels log lines; control flow never depends on it.
        L.i("BetaClub_Http",
                "[TaskListRefreshGetRunnable.syncDataToWeb]TaskType-->" + taskType + ";Step-->" + step);
        List<Long> data;
        // The server returns the ids of every task that still exists for this type; they become
        // the keep-list for the delete below.
        HttpResult result = HttpTaskSystemAccess.getExistTaskIdList(taskType);
        // Empty content or a non-OK status skips parsing, posts 101 and returns true, which makes
        // refresh stop.
        if (!TextUtils.isEmpty(result.content) && result.isResponseOK()) {
            try {
                ResponceBodyEntity responceBodyEntity =
                        NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
                if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                    L.e("BetaClub_Http",
                            "[TaskListRefreshGetRunnable.deleteNotExistTask]TaskType-->" + taskType + ";Error Msg-" +
                                    step + ":"
                                    + responceBodyEntity.getMessage());
                    sendStatusMsg(201);
                    return true;
                }

                Type type = new TypeToken<List<Long>>() {
                }.getType();
                data = (List<Long>) NBSGsonInstrumentation.fromJson(new Gson(), responceBodyEntity.getData(), type);
                if (data == null) {
                    sendStatusMsg(101);
                    L.e("BetaClub_Http",
                            "[TaskListRefreshGetRunnable.deleteNotExistTask]TaskType-->" + taskType + ";Error-" + step +
                                    ":datas == null");
                    return true;
                }
            } catch (Exception e) {
                sendStatusMsg(101);

                L.e("BetaClub_Http",
                        "[TaskListRefreshGetRunnable.deleteNotExistTask]TaskType-->" + taskType + ";Error-" + step +
                                ":" + e);
                return true;
            }
        } else {
            sendStatusMsg(101);
            L.e("BetaClub_Http", "[TaskListRefreshGetRunnable.deleteNotExistTask]TaskType-->" + taskType + ";Error-" +
                    step);
            return true;
        }

        // This runs only after a successful parse, so a failed request never deletes local rows.
        taskSystemDao.deleteNotExistFromTaskId(taskType, data);
        return false;
    }

    /**
     * Every event carries the task type, so listeners can tell refreshes of different types apart.
     */
    private void sendStatusMsg(int happenStep) {
        EventBus.getDefault().post(new TaskSystemRefreshEvent(taskType, happenStep));
    }

    /**
     * @param step
     * @return true-错误 false-正常
     */
    private boolean syncDataFromWeb(int step) {
        L.i("BetaClub_Http",
                "[TaskListRefreshGetRunnable.syncDataFromWeb]TaskType-->" + taskType + ";Step-->" + step);
        List<TaskSystemEntity> data;
        // Asks only for changes after the latest updated date stored locally, so each pass fetches
        // only what changed since the last stored update.
        HttpResult result = HttpTaskSystemAccess.getRefreshTask(taskType, taskSystemDao.getLastUpdatedDate(taskType));
        if (!TextUtils.isEmpty(result.content) && result.isResponseOK()) {
            try {
                ResponceBodyEntity responceBodyEntity =
                        NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
                if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                    L.e("BetaClub_Http",
                            "[TaskListRefreshGetRunnable.syncDataFromWeb]TaskType-->" + taskType + ";Error Msg-" +
                                    step + ":"
                                    + responceBodyEntity.getMessage());
                    sendStatusMsg(201);
                    return true;
                }

                Type type = new TypeToken<List<TaskSystemEntity>>() {
                }.getType();
                data = (List<TaskSystemEntity>) NBSGsonInstrumentation.fromJson(new Gson(),
                        responceBodyEntity.getData(), type);
                if (data == null) {
                    sendStatusMsg(101);
                    L.e("BetaClub_Http",
                            "[TaskListRefreshGetRunnable.syncDataFromWeb]TaskType-->" + taskType + ";Error-" + step +
                                    ":datas == null");
                    return true;
                }
            } catch (Exception e) {
                sendStatusMsg(101);
                L.e("BetaClub_Http",
                        "[TaskListRefreshGetRunnable.syncDataFromWeb]TaskType-->" + taskType + ";Error-" + step +
                                ":" + e);
                return true;
            }
        } else {
            sendStatusMsg(101);
            L.e("BetaClub_Http", "[TaskListRefreshGetRunnable.syncDataFromWeb]TaskType-->" + taskType + ";Error-" +
                    step);
            return true;
        }

        // The insert happens before any later step, so a later failure still leaves these fetched
        // rows stored.
        taskSystemDao.insertAll(data);
        return false;
    }

    /**
     * @param entity
     * @param step
     * @return true-错误 false-正常
     */
    private boolean syncDataToWeb(List<TaskStatusPostItemEntity> entity, int step) {
        L.i("BetaClub_Http",
                "[TaskListRefreshGetRunnable.syncDataToWeb]TaskType-->" + taskType + ";Step-->" + step);
        // Sends the prepared status items and checks only the envelope's success flag, since no
        // data from this response is used.
        HttpResult result = HttpTaskSystemAccess.postTaskStatus(entity);
        if (!TextUtils.isEmpty(result.content) && result.isResponseOK()) {
            try {
                ResponceBodyEntity responceBodyEntity =
                        NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
                if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                    L.e("BetaClub_Http",
                            "[TaskListRefreshGetRunnable.syncDataToWeb]TaskType-->" + taskType + ";Error Msg-" + step +
                                    ":"
                                    + responceBodyEntity.getMessage());
                    sendStatusMsg(201);
                    return true;
                }
            } catch (Exception e) {
                sendStatusMsg(101);
                L.e("BetaClub_Http", "[TaskListRefreshGetRunnable.syncDataToWeb]TaskType-->" + taskType + ";Error-" +
                        step + ":" + e);
                return true;
            }
        } else {
            sendStatusMsg(101);
            L.e("BetaClub_Http",
                    "[TaskListRefreshGetRunnable.syncDataToWeb]TaskType-->" + taskType + ";Error-" + step);
            return true;
        }

        return false;
    }

    /**
     * Can be called directly, as TaskClaimIntegralPostRunnable does, to run the whole sync on the
     * caller's thread; run only delegates here.
     */
    public void refresh() {
        boolean haveData;
        List<TaskSystemEntity> unReadLists;

        if (syncDataFromWeb(1)) {
            L.d("BetaClub", "[TaskListRefreshGetRunnable.refresh]syncDataFromWeb-1");
            return;
        }

        // Local tasks still in this status are the ones whose state is pushed to the server in
        // step 2.
        unReadLists = taskSystemDao.getTaskListFromStatus(taskType, "task_instance_user_status_0");
        // A null or empty list skips steps 2 and 3, so the first pull goes straight to the delete
        // step.
        haveData = unReadLists == null || unReadLists.isEmpty() ? false : true;

        if (haveData && syncDataToWeb(TaskUtil.getTaskStatusPostEntity(unReadLists), 2)) {
            L.d("BetaClub", "[TaskListRefreshGetRunnable.refresh]syncDataToWeb-2");
            return;
        }

        // Pulls again after the status post, so the local table matches the server before the
        // delete step.
        if (haveData && syncDataFromWeb(3)) {
            L.d("BetaClub", "[TaskListRefreshGetRunnable.refresh]syncDataFromWeb-3");
            return;
        }

        // Runs on every pass that gets this far, whether or not steps 2 and 3 ran.
        if (deleteNotExistTask(6)) {
            L.d("BetaClub", "[TaskListRefreshGetRunnable.refresh]deleteNotExistTask");
            return;
        }

        // Posted only when every step that ran returned false.
        EventBus.getDefault().post(new TaskSystemRefreshEvent(taskType, 201));
    }

    @Override
    public void run() {
        refresh();
    }

}
