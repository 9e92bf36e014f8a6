/*
 * Reports coin-task progress to the coin service with retries, builds the visible task list by
 * merging the task catalogue with per-task status, claims rewards, and turns a tap on a task into
 * a deeplink launch, a reward claim or a status message. Entrance info (activity code, process
 * code, URL) comes from CoinEntranceManager or, when it is absent, from cloud control config with
 * a 5-second timeout. The shared singleton keeps taskList as a cache guarded by taskDirty. The
 * report and tap paths mark it dirty, and mergeTaskStatus rebuilds it and clears the flag.
 * Process-specific loads first resolve process ids through mainProcessMap.
 */
package com.hihonor.magichome.cointask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DiscoverViewTaskEvent;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.cointask.model.CrowdListEntity;
import com.hihonor.magichome.cointask.model.TaskStatusEntity;
import com.hihonor.magichome.cointask.requestBody.BatchTaskStatusBodyBean;
import com.hihonor.magichome.cointask.requestBody.ReceiveTaskRewardBodyBean;
import com.hihonor.magichome.cointask.responseBody.CoinResponseEntity;
import com.hihonor.magichome.data.BaseTaskData;
import com.hihonor.magichome.extrance.CoinEntranceInfo;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.CoinService;
import com.hihonor.magichome.service.ICoinCommonService;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.reactivestreams.Publisher;

/**
 * Loads coin tasks, claims task rewards and reports task progress.
 */
public class CoinTaskManager {
    private static final String TAG = "CoinTaskManager";

    /**
     * Last merged task list. mergeTaskStatus replaces its contents after a successful status
     * merge, and fetchTaskData serializes it instead of calling the server when cache use is
     * requested, the flag is clear and the list is not empty. getTaskList hands out this same
     * mutable list.
     */
    public List<CoinTaskEntity> taskList = new ArrayList<>();
    /**
     * Set to true by reportDeviceTask, reportActivityTask and doTaskAction, and reset to false
     * only by mergeTaskStatus after it rebuilds the list. It is volatile, so a write on one thread
     * is visible to a later read on an RxJava worker.
     */
    public volatile boolean taskDirty = false; // 任务数据已变
    /**
     * Filled once by mergeTaskStatus from the crowd list query, when some task carries a dmp key
     * and this list is still empty. A task with a non-empty dmp value survives only if its value
     * is in this list. Only clearDmpList empties it, which lets the next merge query again.
     */
    public final List<String> dmpList = new ArrayList<>(); // 存放dmp值
    /**
     * Id of the task whose deeplink doTaskAction most recently opened. It is empty until then, and
     * this class never clears it.
     */
    public String pendingTaskId = "";

    public CoinTaskManager() {
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE when Holder is first used, on the first
     * getInstance call. Class initialization runs once, so every caller of getInstance gets the
     * same manager.
     */
    public static class Holder {
        public static final CoinTaskManager INSTANCE = new CoinTaskManager();

        public static CoinTaskManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, but the report methods mark staleness on this shared instance, so
     * the cache state other callers see lives here.
     */
    public static CoinTaskManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Fire-and-forget report: the request runs on the io scheduler, and response codes other than
     * "1" become errors that retryTransformer retries. The final outcome is only logged on the
     * main thread. No value reaches the caller, and this method itself does not mark taskList
     * dirty.
     */
    public final void reportTaskData(String taskType, BaseTaskData taskData) {
        ICoinCommonService.get().reportTask(taskType, taskData)
            .compose(this.retryTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseEntity -> LogUtil.logInfo("reportTask", "Received: " + responseEntity.getCnMessage()),
                throwable -> LogUtil.logError("reportTask", "Error: " + throwable));
    }

    /**
     * Treats any response code other than "1" as a failure and resubscribes to the whole upstream
     * after 15 seconds. Trace: the first failure pairs with attempt 1 and waits 15 s, the second
     * pairs with attempt 2 and waits 15 s, and the third pairs with attempt 3 and throws. The
     * request therefore runs at most three times, and the third error, wrapped in an Exception,
     * reaches the subscriber.
     */
    public <T> FlowableTransformer<ResponseEntity<T>, ResponseEntity<T>> retryTransformer() {
        return flowable -> flowable.flatMap(response -> {
                // A null code also fails this check, because the literal is the receiver of
                // equals.
                if (!"1".equals(response.getCode())) {
                    return Flowable.error(
                        new Exception("Error code: " + response.getCode() + ", " + "message: "
                            + response.getCnMessage()));
                }
                return Flowable.just(response);
            })
            .retryWhen(errors -> errors.zipWith(Flowable.range(1, 3),
                    (BiFunction<Throwable, Integer, Integer>) (error, attempt) -> {
                        LogUtil.logError(TAG, "Error: " + error.getMessage() + " retryCount: " + attempt);
                        if (attempt >= 3) {
                            throw new Exception(error);
                        }
                        return attempt;
                    })
                .flatMap((Function<Integer, Publisher<Long>>) retry -> Flowable.timer(15, TimeUnit.SECONDS)));
    }

    /**
     * Reports a play of the given URL and duration as task type "4", through the same retrying
     * path as the other reports.
     */
    public void reportVideoPlay(String url, int duration) {
        BaseTaskData taskData = new BaseTaskData();
        taskData.setUrl(url);
        taskData.setDuration(duration);
        reportTaskData("4", taskData);
    }

    @SuppressLint("CheckResult")
    public void reportDeviceTask(String prodId) {
        // The type "5" handler is asked whether this product id needs a report. Only a true answer
        // marks the shared list stale and sends the report. Both outcomes and errors are only
        // logged.
        CoinService.findByType("5").needReport(prodId).subscribe(report -> {
                LogUtil.logInfo(TAG, "reportDeviceTask needReport:" + report);
                if (report) {
                    CoinTaskManager taskManager = CoinTaskManager.getInstance();
                    // Marked on the shared singleton rather than on this, so the next cached read
                    // through getInstance refetches.
                    taskManager.setTaskDirty(true);
                    BaseTaskData taskData = new BaseTaskData();
                    taskData.setProdId(prodId);
                    reportTaskData("5", taskData);
                }
            }, throwable -> {
                LogUtil.logWarn(TAG, "reportDeviceTask error:" + throwable.getMessage());
            });
    }

    @SuppressLint("CheckResult")
    public void reportActivityTask(String activityId) {
        // Same gate and stale marking as reportDeviceTask, but for an activity id and task type
        // "6".
        CoinService.findByType("6").needReport(activityId).subscribe(report -> {
                LogUtil.logInfo(TAG, "reportActivityTask needReport:" + report);
                if (report) {
                    CoinTaskManager taskManager = CoinTaskManager.getInstance();
                    taskManager.setTaskDirty(true);
                    BaseTaskData taskData = new BaseTaskData();
                    taskData.setActivityId(activityId);
                    reportTaskData("6", taskData);
                }
            }, throwable -> {
                LogUtil.logWarn(TAG, "reportActivityTask error:" + throwable.getMessage());
            });
    }

    @SuppressLint("CheckResult")
    public void reportJoinCoinTask(String taskType, int coinCount) {
        // Only type "8" is accepted; any other type is logged and dropped before the handler is
        // consulted.
        if (!StringUtil.isSameString(taskType, "8")) {
            LogUtil.logWarn(TAG, "reportJoinCoinTask return taskType:" + taskType);
            return;
        }
        // The coin count is passed to needReport as a string and, on true, sent as a count through
        // reportTaskCount. Unlike the device and activity reports, this path leaves taskDirty
        // unchanged.
        CoinService.findByType("8").needReport(String.valueOf(coinCount)).subscribe(report -> {
                LogUtil.logInfo(TAG, "reportJoinCoinTask needReport:" + report);
                if (report) {
                    reportTaskCount("8", coinCount);
                }
            }, throwable -> {
                LogUtil.logWarn(TAG, "reportJoinCoinTask error:" + throwable.getMessage());
            });
    }

    @SuppressLint("CheckResult")
    public final void reportTaskCount(String taskType, int coinCount) {
        // Same retrying, fire-and-forget pipeline as reportTaskData, but it sends a numeric count
        // instead of a BaseTaskData body.
        ICoinCommonService.get().reportTask(taskType, coinCount)
            .compose(this.retryTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseEntity -> LogUtil.logInfo(TAG, "reportTask response Received: "
                    + responseEntity.getCnMessage()),
                throwable -> LogUtil.logError(TAG, "reportTask response Error: " + throwable));
    }

    /**
     * Asks for the status of all given task codes in one call. A null Flowable from the service is
     * replaced by an error Flowable, so zipWithTaskStatus fails through the stream rather than
     * with a NullPointerException.
     */
    public Flowable<CoinResponseEntity<JsonObject>> queryBatchTaskStatus(List<String> taskCodes) {
        LogUtil.logInfo(TAG, "batchTaskStatus taskCode:");
        BatchTaskStatusBodyBean bodyBean = new BatchTaskStatusBodyBean();
        bodyBean.setTaskCodeList(taskCodes);

        Flowable<CoinResponseEntity<JsonObject>> coinResponseEntity = ICoinCommonService.get()
            .batchTaskReceiveStatus(bodyBean);
        if (coinResponseEntity == null) {
            LogUtil.logError(TAG, "batchTaskStatus entity is null");
            coinResponseEntity = Flowable.error(new Exception("batchTaskStatus entity is null"));
        }
        return coinResponseEntity;
    }

    /**
     * Lets the next mergeTaskStatus query the crowd list again, since it only queries while
     * dmpList is empty.
     */
    public void clearDmpList() {
        this.dmpList.clear();
    }

    /**
     * Served from taskList when the list is neither dirty nor empty; otherwise it is fetched from
     * the server and merged.
     */
    public Flowable<String> getCachedTaskData() {
        return this.getTaskDataWithCache(true);
    }

    /**
     * Deferred so the entrance info is read when a subscriber arrives, not when this Flowable is
     * built.
     */
    public Flowable<String> observeEntranceUrl() {
        return Flowable.defer(CoinTaskManager::getEntranceUrl);
    }

    /**
     * Always fetches from the server and merges with status, ignoring the cached list. The merge
     * still refreshes taskList.
     */
    public Flowable<String> getTaskDataFlowable() {
        return this.getTaskDataWithCache(false);
    }

    public void setTaskDirty(boolean dirty) {
        this.taskDirty = dirty;
    }

    // 领取任务奖励
    public Single<String> receiveTaskReward(String taskId) {
        // Claims the reward for one task, using task sequence "0" and ladder sequence "1". The
        // returned Single never signals an error: every outcome, including a thrown exception,
        // becomes "1", "2" or "0", so callers only branch on the value.
        LogUtil.logInfo(TAG, "receiveTaskReward taskCode:" + taskId);
        ReceiveTaskRewardBodyBean bodyBean = new ReceiveTaskRewardBodyBean();
        bodyBean.setTaskCode(taskId);
        bodyBean.setTaskSeq("0");
        bodyBean.setLadderSeq("1");
        Flowable<? extends CoinResponseEntity<?>> flowableResponseEntity = ICoinCommonService.get()
            .manualReceiveTaskReward(bodyBean);
        // A null Flowable from the service yields "0" without any network call.
        if (flowableResponseEntity == null) {
            LogUtil.logError(TAG, "receiveTaskReward entity is null");
            return Single.create(emitter -> {
                String reward = "0";
                emitter.onSuccess(reward);
            });
        } else {
            // "1": reward received, "2": reward was already received, "0": failed
            return Single.create(emitter -> flowableResponseEntity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> {
                        // Within a non-failed response, only a success field equal to "true"
                        // counts as claimed. Any other value, including null, maps to "0".
                        String reward = "0";
                        String taskReward = "1";
                        if (responseEntity != null && !responseEntity.isFailed()) {
                            String success = responseEntity.getSuccess();
                            LogUtil.logInfo(TAG, "receiveTaskReward success:" + success + ",equals:"
                                + StringUtil.isSameString(success, "true"));
                            if (StringUtil.isSameString(success, "true")) {
                                emitter.onSuccess(taskReward);
                                LogUtil.logInfo(TAG, "receiveTaskReward onSuccess");
                            } else {
                                emitter.onSuccess(reward);
                            }
                            return;
                        }

                        LogUtil.logInfo(TAG,
                            "receiveTaskReward fail responseEntity:"
                                + (responseEntity != null ? responseEntity : "is empty"));
                        // A failed response carrying this specific error code is reported as "2".
                        // Every other failure, and a null response, maps to "0".
                        if (responseEntity != null && TextUtils.equals(responseEntity.getError().getCode(),
                            "E02024010809")) {
                            emitter.onSuccess("2");
                        } else {
                            emitter.onSuccess(reward);
                        }
                    }, throwable -> {
                        // Stream errors also complete the Single with "0", so doTaskAction shows
                        // its claim-failed result.
                        String reward = "0";
                        LogUtil.logInfo(TAG, "receiveTaskReward error:" + throwable.getMessage());
                        emitter.onSuccess(reward);
                    }));
        }
    }

    /**
     * Deferred so CoinEntranceManager is checked at subscription time. When no entrance info is
     * stored, the main-entry cloud config is fetched first with a 5-second timeout, and a timeout
     * or parse failure becomes a generic "Get online config failed" error. Only on success are the
     * activity and process codes passed to fetchTaskData.
     */
    public Flowable<String> getTaskDataWithCache(boolean useCache) {
        return Flowable.defer(() -> {
            CoinEntranceInfo coinEntranceInfo = CoinEntranceManager.getCoinEntranceInfo();
            if (coinEntranceInfo == null) {
                LogUtil.logWarn(TAG, "get homeEntranceInfo failed, result is null");
                return Flowable.create(CoinTaskManager::fetchEntranceInfo, BackpressureStrategy.BUFFER)
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorResumeNext(CoinTaskManager::onEntranceConfigError)
                    .flatMap((Function<CoinEntranceInfo, Publisher<String>>) entranceInfo ->
                        fetchTaskData(entranceInfo, useCache)
                    );
            }
            return fetchTaskData(coinEntranceInfo, useCache);
        });
    }

    /**
     * Returns the cached list as JSON when all three cache conditions hold. Otherwise it chains
     * getTaskData for the raw task objects, zipWithTaskStatus for their statuses, and
     * mergeTaskStatus to filter, annotate and cache them. The emitted value is the resulting JSON
     * array string.
     */
    public final Flowable<String> fetchTaskData(CoinEntranceInfo entranceInfo, boolean useCache) {
        Map<String, String> body = new HashMap<>();
        body.put("activityCode", entranceInfo.getActivityCode());
        body.put("processCode", entranceInfo.getProcessCode());

        // Example: useCache true, taskDirty false and two cached tasks give those two tasks
        // without a network call. An empty cache always goes to the server, so an activity with no
        // visible tasks is fetched every time.
        if (useCache && !taskDirty && !taskList.isEmpty()) {
            return Flowable.just(JacksonUtil.toJson(taskList));
        }

        return ICoinCommonService.get().getTaskData(body)
            .flatMap(this::zipWithTaskStatus)
            .map(this::mergeTaskStatus);
    }

    public final Publisher<Pair<List<JSONObject>, CoinResponseEntity<JsonObject>>> zipWithTaskStatus(
        CoinResponseEntity<List<JSONObject>> response) {
        // Ids are read from the raw JSON objects, so the status query covers exactly the tasks in
        // this response.
        List<JSONObject> originList = response.getData();

        List<String> taskIds = originList.stream()
            .map(CoinTaskManager::getTaskId)
            .collect(Collectors.toList());

        Flowable<List<JSONObject>> taskDataFlowable = Flowable.just(originList);
        Flowable<CoinResponseEntity<JsonObject>> batchStatusFlowable = queryBatchTaskStatus(taskIds);

        // Flowable.just emits once, so zip emits a single pair of the raw list and the status
        // response. Any error from the status call fails the whole task load.
        return Flowable.zip(taskDataFlowable, batchStatusFlowable,
            (taskDataList, statusEntity) -> new Pair<>(taskDataList, statusEntity));
    }

    /**
     * Reads the taskId key from a raw task object. A missing key gives null, which goes into the
     * status query list as is.
     */
    public static String getTaskId(JSONObject item) {
        return item.getString("taskId");
    }

    /**
     * Turns the raw task list and the status response into a filtered CoinTaskEntity list, stores
     * it in taskList and returns it as JSON. The status data is reserialized and parsed as a map
     * from task id to TaskStatusEntity. If that map is null, taskList and taskDirty keep their
     * values and the previous list is returned.
     */
    public final String mergeTaskStatus(Pair<List<JSONObject>, CoinResponseEntity<JsonObject>> result) {
        List<JSONObject> taskDataList = result.first;
        Map<String, TaskStatusEntity> taskStatusInfo = JacksonUtil.fromJsonToMap(
            result.second.getData().toString(),
            String.class,
            TaskStatusEntity.class
        );

        // 检查是否存在dmp值
        boolean hasDmp = taskDataList.stream().anyMatch(CoinTaskManager::hasDmp);
        LogUtil.logInfo(TAG, "是否存在dmp值: " + hasDmp);

        // The crowd list is fetched only when some task needs it and none has been loaded yet.
        // blockingGet waits on the current thread for up to 2500 ms. A timeout or other failure is
        // logged and leaves dmpList empty, so every task with a dmp value is dropped from this
        // merge and the query runs again on the next merge.
        if (hasDmp && dmpList.isEmpty()) {
            try {
                Single<ResponseEntity<CrowdListEntity>> single = ICoinCommonService.get()
                    .crowdListQuery()
                    .timeout(2500, TimeUnit.MILLISECONDS);
                ResponseEntity<CrowdListEntity> responseEntity = single.blockingGet();
                if (responseEntity != null) {
                    CrowdListEntity crowdList = responseEntity.getData();
                    if (crowdList != null && crowdList.getCrowdIdList() != null) {
                        dmpList.addAll(crowdList.getCrowdIdList());
                        LogUtil.logInfo(TAG, "dmpList size is " + dmpList.size());
                    }
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, "crowdListQuery failed: " + e.getMessage());
            }
        }

        List<CoinTaskEntity> resList = new ArrayList<>();

        if (taskStatusInfo != null) {
            Iterator<JSONObject> iterator = taskDataList.iterator();
            // Read once per merge and compared with each task's minSupport.
            long versionCode = ApkUtil.getVersionCode(Server.appInfo.get().getContext());
            while (iterator.hasNext()) {
                JSONObject originalTask = iterator.next();
                // Each task is rebuilt from its own raw JSON. A task that fails to parse, or whose
                // id has no entry in the status map, is left out of the result but stays in the
                // raw list.
                CoinTaskEntity task = JacksonUtil.fromJson(originalTask.toString(), CoinTaskEntity.class);
                if (task != null) {
                    TaskStatusEntity status = taskStatusInfo.get(task.getTaskId());
                    if (status != null) {
                        // The filters run in this order, and each one also removes the task from
                        // the raw list. Example: with versionCode 100, a task with minSupport 101
                        // is dropped here before its dmp or deeplink is examined.
                        if (task.getMinSupport() > versionCode) {
                            iterator.remove();
                            continue;
                        }

                        // An empty dmp keeps the task for every user; a non-empty one must match
                        // an id in dmpList.
                        if (!TextUtils.isEmpty(task.getDmp())) {
                            if (!dmpList.contains(task.getDmp())) {
                                iterator.remove();
                                continue;
                            }
                        }

                        // A task whose deeplink carries the video viewType is kept only when the
                        // first SysUtil check is true and SysUtil.isTablet is false.
                        if (isVideoDeeplink(task.getDeeplink()) && (!SysUtil.isHonor()
                            || SysUtil.isTablet(HonorApplicationUtil.getContext()))) {
                            iterator.remove();
                            continue;
                        }

                        // Status fields are copied onto the entity. The daily counts stay unset
                        // when the status has no single-task detail.
                        task.setTaskStatus(status.generateTaskStatus());
                        if (status.getSingleTaskDetail() != null) {
                            task.setDailyReachMaxNum(status.getSingleTaskDetail().getDailyReachMaxNum());
                            task.setTodayCompletedNum(status.getSingleTaskDetail().getTodayCompletedNum());
                        }
                        // Keeps the original JSON alongside the mapped fields, including keys the
                        // model does not map.
                        task.setTaskRawData(originalTask.toString());
                        resList.add(task);
                    }
                }
            }
            // Cleared and refilled in place rather than replaced, so a reference obtained from
            // getTaskList sees the new contents.
            this.taskList.clear();
            this.taskList.addAll(resList);
            // Reset only here, after a successful rebuild; a null status map leaves the flag as it
            // was.
            taskDirty = false;
        }
        String json = JacksonUtil.toJson(taskList);
        LogUtil.logDebug(TAG, "getTaskData result json:" + json);
        return json;
    }

    /**
     * True when the key exists, even with an empty value. Such a task triggers the crowd query but
     * is not filtered by it, because the filter checks for an empty value.
     */
    public static boolean hasDmp(JSONObject item) {
        return item.containsKey("dmp");
    }

    /**
     * Returns the live cached list, not a copy, so its contents change on the next merge.
     */
    public List<CoinTaskEntity> getTaskList() {
        return taskList;
    }

    /**
     * Emits the entry URL: the stored entrance info's URL when present, otherwise the mine-entry
     * cloud config fetched within 5 seconds, with any failure turned into a generic error.
     */
    public static Publisher<? extends String> getEntranceUrl() {
        CoinEntranceInfo coinEntranceInfo = CoinEntranceManager.getCoinEntranceInfo();
        if (coinEntranceInfo == null) {
            LogUtil.logWarn(TAG, "get homeEntranceInfo failed, result is null");
            return Flowable.create(CoinTaskManager::fetchMineEntranceConfig, BackpressureStrategy.BUFFER)
                .timeout(5, TimeUnit.SECONDS).onErrorResumeNext(CoinTaskManager::onMineConfigError);
        } else {
            return Flowable.just(coinEntranceInfo.getUrl());
        }
    }

    public String getPendingTaskId() {
        return pendingTaskId;
    }

    @SuppressLint("CheckResult")
    public Single<String> doTaskAction(String taskId, Context context) {
        // Handles a tap on task taskId and always completes with a JSON string from
        // responseEntityToString, never with an error.
        LogUtil.logInfo(TAG, "taskAction taskId：" + SecurityUtil.maskEdges(taskId));
        // Without a network connection the result is code "101" and no request is made.
        if (!SysUtil.isNetworkConnected(context)) {
            String result = responseEntityToString("101", "无网络");
            return Single.create(emitter -> emitter.onSuccess(result));
        }

        // 开始任务项查询接口
        return Single.create(emitter -> getTaskDataFlowable()
            .subscribe(response -> {
                // Marks the list stale as soon as fresh data arrives, so after the user acts on a
                // task a later cached read fetches again.
                taskDirty = true; // 脏
                LogUtil.logInfo(TAG, "getTaskData resp info: ");
                if (StringUtil.isNullOrEmpty(response)) {
                    emitter.onSuccess(responseEntityToString("102", "数据列表为空"));
                    return;
                }

                // The response is the JSON produced by mergeTaskStatus, parsed back into entities.
                // The local taskList shadows the field of the same name.
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // 将 JSON 字符串转换为 CoinTaskEntity 对象列表
                    List<CoinTaskEntity> taskList = mapper.readValue(response,
                        mapper.getTypeFactory().constructCollectionType(List.class, CoinTaskEntity.class));
                    for (CoinTaskEntity entity : taskList) {
                        LogUtil.logInfo(TAG,
                            "taskId:" + SecurityUtil.maskEdges(entity.getTaskId()) + ",taskStatus:" + entity
                                .getTaskStatus());
                    }
                    // Atomic holders let the forEach lambda write results out. If several entities
                    // match, the last matching entity wins.
                    AtomicInteger taskStatus = new AtomicInteger();
                    AtomicReference<String> deeplinkRef = new AtomicReference<>("");
                    taskList.forEach(taskEntity ->
                        matchTaskStatus(taskId, taskStatus, deeplinkRef, taskEntity));

                    // Branches on the matched status. 0 remembers the id in pendingTaskId and
                    // opens the task's deeplink through the main looper. 1 claims the reward and
                    // maps "1", "2" and "0" to success, already claimed and failure. 2 reports
                    // already claimed. Any other value gives an unknown-status result.
                    if (taskStatus.get() == 0) {
                        pendingTaskId = taskId;
                        new Handler(Looper.getMainLooper()).post(() -> openDeeplink(deeplinkRef, context));
                        emitter.onSuccess(responseEntityToString("200", "去完成任务")); // 去完成
                    } else if (taskStatus.get() == 1) {
                        receiveTaskReward(taskId).subscribe(reward -> {
                            LogUtil.logInfo(TAG, "rewardResp: " + reward);
                            if (StringUtil.isSameString(reward, "1")) {
                                emitter.onSuccess(responseEntityToString("200", "领取成功")); // 领取成功
                                // Both the claimed and the already-claimed outcomes notify
                                // observers with a DiscoverViewTaskEvent for this task; a failed
                                // claim sends no event.
                                SimpleEventBus.notifyObservers(new DiscoverViewTaskEvent(1, taskId));
                            } else if (StringUtil.isSameString(reward, "2")) {
                                emitter.onSuccess(responseEntityToString("103", "奖励已领取")); // 奖励已领取
                                SimpleEventBus.notifyObservers(new DiscoverViewTaskEvent(1, taskId));
                            } else {
                                emitter.onSuccess(responseEntityToString("102", "领取失败")); // 领取失败
                            }
                        });
                    } else if (taskStatus.get() == 2) {
                        String rewardResp = responseEntityToString("103", "奖励已领取");
                        SimpleEventBus.notifyObservers(new DiscoverViewTaskEvent(1, taskId));
                        emitter.onSuccess(rewardResp); // 奖励已领取
                    } else {
                        String rewardResp = responseEntityToString("102", "未知任务状态");
                        emitter.onSuccess(rewardResp);
                    }
                } catch (Throwable throwable) {
                    // Any parse or processing failure in the branches above becomes code "102"
                    // rather than an error signal.
                    LogUtil.logError(TAG, "getTaskData readValue: throwable = " + throwable);
                    emitter.onSuccess(responseEntityToString("102", "数据异常throwable"));
                }
            }, error -> {
                // A failed task fetch also ends in "102", with a different message from the parse
                // failure.
                LogUtil.logError(TAG, "getTaskData fail: " + error.getMessage());
                emitter.onSuccess(responseEntityToString("102", "数据异常error"));
            }));
    }

    public static void matchTaskStatus(String taskId, AtomicInteger taskStatus, AtomicReference<String> deeplinkRef,
        CoinTaskEntity taskEntity) {
        // Copies status and deeplink only from an entity whose id equals taskId. Other entities
        // and null entries leave the holders untouched.
        if (taskEntity != null && StringUtil.isSameString(taskEntity.getTaskId(), taskId)) {
            taskStatus.set(taskEntity.getTaskStatus());
            deeplinkRef.set(taskEntity.getDeeplink());
        }
    }

    public static void openDeeplink(AtomicReference<String> deeplinkRef, Context context) {
        // Builds an ACTION_VIEW intent for the stored deeplink, limits it to the app's package
        // name through IntentHelper, and lets IntentHelper start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkRef.get()));
        IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    public final String responseEntityToString(String actionCode, String actionMsg) {
        // Example: ("101", "无网络") returns {"actionCode":"101","actionMsg":"无网络"}, which is the
        // only result format doTaskAction hands to callers.
        JSONObject responseEntity = new JSONObject();
        responseEntity.put("actionCode", actionCode);
        responseEntity.put("actionMsg", actionMsg);
        String result = responseEntity.toJSONString();
        LogUtil.logDebug(TAG, "responseEntityToString result:" + result);
        return result;
    }

    public final boolean isVideoDeeplink(String deepLink) {
        // Example: a deeplink whose coin_data parameter holds JSON with viewType "video/type"
        // returns true. A null or empty link, a missing coin_data parameter, a value that parses
        // to null, or any other viewType returns false.
        if (StringUtil.isNullOrEmpty(deepLink)) {
            return false;
        }
        // 从 DeepLink URL 的 coin_data 参数中提取数据
        String coinData = UriUtil.getQueryParameterSafe(Uri.parse(deepLink), "coin_data");
        if (StringUtil.isNullOrEmpty(coinData)) {
            return false;
        }
        BaseReportModel reportModel = JacksonUtil.fromJson(coinData, BaseReportModel.class);
        return TextUtils.equals(reportModel != null ? reportModel.getViewType() : "", "video/type");
    }

    public static void fetchEntranceInfo(FlowableEmitter<CoinEntranceInfo> emitter)
        throws Throwable {
        // Fetches the main-entry config asynchronously and signals one value with completion, or
        // one error. The parsed info is also passed to CoinEntranceManager.setCoinEntranceInfo,
        // the counterpart of the getter whose null result started this fetch.
        CloudControlConfigSdk.getInstance()
            .getConfigValueAsync("get_smart_coins_deeplink_v2", "smart_coins_main", value -> {
                LogUtil.logInfo(TAG, "getting homeEntranceInfo");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        CoinEntranceInfo coinEntranceInfo = JacksonUtil.fromJson(value, CoinEntranceInfo.class);
                        CoinEntranceManager.setCoinEntranceInfo(coinEntranceInfo);
                        LogUtil.logInfo(TAG, "get homeEntranceInfo successfully");
                        emitter.onNext(coinEntranceInfo);
                        emitter.onComplete();
                    } catch (Exception e) {
                        LogUtil.logWarn(TAG, "get homeEntranceInfo failed");
                        emitter.onError(new Exception("Gson parse error: " + e.getMessage()));
                    }
                } else {
                    LogUtil.logWarn(TAG, "get homeEntranceInfo Cloud config value is empty");
                    emitter.onError(new Exception("Cloud config value is empty"));
                }
            });
    }

    public static void fetchMineEntranceConfig(FlowableEmitter<String> emitter)
        throws Throwable {
        // Same fetch against the mine-entry key, but it emits only the URL. It writes to the same
        // CoinEntranceManager setter as the main-entry fetches.
        CloudControlConfigSdk.getInstance()
            .getConfigValueAsync("get_smart_coins_deeplink_v2", "smart_coins_mine", value -> {
                LogUtil.logInfo(TAG, "getting homeEntranceInfo");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        CoinEntranceInfo coinEntranceInfo = JacksonUtil.fromJson(value, CoinEntranceInfo.class);
                        CoinEntranceManager.setCoinEntranceInfo(coinEntranceInfo);
                        LogUtil.logInfo(TAG, "get homeEntranceInfo successfully");
                        emitter.onNext(coinEntranceInfo.getUrl());
                        emitter.onComplete();
                    } catch (Exception e) {
                        LogUtil.logWarn(TAG, "get homeEntranceInfo failed");
                        emitter.onError(new Exception("Gson parse error: " + e.getMessage()));
                    }
                } else {
                    LogUtil.logWarn(TAG, "get homeEntranceInfo Cloud config value is empty");
                    emitter.onError(new Exception("Cloud config value is empty"));
                }
            });
    }

    public static Flowable<? extends CoinEntranceInfo> onEntranceConfigError(Throwable t) {
        // Replaces any config failure, including the 5-second timeout, with one generic error
        // after logging the cause.
        LogUtil.logError(TAG, "Fetch config failed: " + t.getMessage());
        return Flowable.error(new Exception("Get online config failed"));
    }

    public static Flowable<? extends String> onMineConfigError(Throwable t) {
        // Counterpart for the URL stream; the original cause only appears in the log.
        LogUtil.logError(TAG, "Fetch config failed: " + t.getMessage());
        return Flowable.error(new Exception("Get online config failed"));
    }

    public static void fetchMainEntranceConfig(FlowableEmitter<CoinEntranceInfo> emitter)
        throws Throwable {
        // Same key and parsing as fetchEntranceInfo, used by the process-specific task load.
        CloudControlConfigSdk.getInstance()
            .getConfigValueAsync("get_smart_coins_deeplink_v2", "smart_coins_main", json -> {
                LogUtil.logInfo(TAG, "getting homeEntranceInfo");
                if (!TextUtils.isEmpty(json)) {
                    try {
                        CoinEntranceInfo coinEntranceInfo = JacksonUtil.fromJson(json, CoinEntranceInfo.class);
                        CoinEntranceManager.setCoinEntranceInfo(coinEntranceInfo);
                        LogUtil.logInfo(TAG, "get homeEntranceInfo successfully");
                        emitter.onNext(coinEntranceInfo);
                        emitter.onComplete();
                    } catch (Exception e) {
                        LogUtil.logWarn(TAG, "get homeEntranceInfo failed");
                        emitter.onError(new Exception("Gson parse error: " + e.getMessage()));
                    }
                } else {
                    LogUtil.logWarn(TAG, "get homeEntranceInfo Cloud config value is empty");
                    emitter.onError(new Exception("Cloud config value is empty"));
                }
            });
    }

    public static Flowable<? extends CoinEntranceInfo> onMainConfigError(Throwable t) {
        // Counterpart of onEntranceConfigError for loadTasksForProcess.
        LogUtil.logError(TAG, "Fetch config failed: " + t.getMessage());
        return Flowable.error(new Exception("Get online config failed"));
    }

    public Flowable<String> getTasksForProcess(String processCode) {
        // Deferred so the entrance info and mainProcessMap are read at subscription time.
        return Flowable.defer(() -> loadTasksForProcess(processCode));
    }

    public final Publisher<String> loadTasksForProcess(String processCode) throws Throwable {
        // Resolves entrance info the same way getTaskDataWithCache does, then loads the process
        // tasks. The result is the raw task list as JSON, with no status merge, no filtering and
        // no caching in taskList.
        CoinEntranceInfo coinEntranceInfo = CoinEntranceManager.getCoinEntranceInfo();
        if (coinEntranceInfo == null) {
            LogUtil.logWarn(TAG, "get homeEntranceInfo failed, result is null");
            return Flowable.create(
                    CoinTaskManager::fetchMainEntranceConfig,
                    BackpressureStrategy.BUFFER
                ).timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext(CoinTaskManager::onMainConfigError)
                .flatMap(info -> {
                    return loadTasks(info, processCode);
                });
        } else {
            return loadTasks(coinEntranceInfo, processCode);
        }
    }

    public final Flowable<String> loadTasks(CoinEntranceInfo info, String processCode) {
        // Deferred so fetchTaskDataForProcess sees mainProcessMap as it is when the inner stream
        // is subscribed. The recursive call from loadProcessFromMainTasks relies on this.
        return Flowable.defer(() -> fetchTaskDataForProcess(info, processCode));
    }

    public final Publisher<String> fetchTaskDataForProcess(CoinEntranceInfo coinEntranceInfo, String processCode)
        throws Throwable {
        // Until mainProcessMap is known, the "main4init" process is queried first, and its data
        // supplies the map from process codes to process ids.
        if (mainProcessMap == null || mainProcessMap.isEmpty()) {
            LogUtil.logWarn(TAG, "get MainProcess failed, result is null");
            Map<String, String> body = new HashMap<>();
            body.put("activityCode", coinEntranceInfo.getActivityCode());
            body.put("processCode", "main4init");
            return ICoinCommonService.get().getTaskData(body)
                .flatMap(json -> loadProcessFromMainTasks(processCode, coinEntranceInfo, json));
        } else {
            // With the map loaded, processCode is sent as given and the raw data is converted by
            // toTaskListJson.
            Map<String, String> body = new HashMap<>();
            body.put("activityCode", coinEntranceInfo.getActivityCode());
            body.put("processCode", processCode);
            return ICoinCommonService.get().getTaskData(body)
                .map(CoinTaskManager::toTaskListJson);
        }
    }

    public final Publisher<String> loadProcessFromMainTasks(String processCode,
        CoinEntranceInfo coinEntranceInfo, CoinResponseEntity<List<JSONObject>> json)
        throws Throwable {
        // An empty or missing response fails the stream with a Throwable that names the requested
        // process code.
        if (json == null || json.getData() == null || json.getData().isEmpty()) {
            LogUtil.logError(TAG, "list getMainProcess failed");
            return Flowable.error(
                new Throwable("do Process failed. cannot get data from processId " + processCode));
        } else {
            LogUtil.logInfo(TAG, "list:" + json);
            // The first item's fields become the process map, which this manager keeps from then
            // on. Example: if processCode "a" maps to id "p1", loadTasks runs again with "p1", and
            // because the map is now set, that call requests process "p1" directly.
            mainProcessMap = json.getData().get(0).getInnerMap();
            Object processId = mainProcessMap.get(processCode);
            if (processId != null) {
                return loadTasks(coinEntranceInfo, processId.toString());
            } else {
                return Flowable.error(new Throwable("do Process failed. cannot get processId from " + processCode));
            }
        }
    }

    public static String toTaskListJson(CoinResponseEntity<List<JSONObject>> entity) throws Throwable {
        // Returns the data list as a JSON array string, or null when the entity or its data is
        // missing or empty.
        if (entity == null || entity.getData() == null || entity.getData().isEmpty()) {
            LogUtil.logError(TAG, "list getMainProcess failed");
            return null;
        } else {
            LogUtil.logInfo(TAG, "list:" + entity);
            return JacksonUtil.toJson(entity.getData());
        }
    }

    /**
     * Map from process code to process id, taken from the first item of the "main4init" task data.
     * It is null until loadProcessFromMainTasks fills it, and nothing here clears it afterwards.
     */
    public Map<String, Object> mainProcessMap;
}
