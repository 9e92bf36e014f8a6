/*
 * Queues reported error logs and decides, one at a time, whether each one should start a log
 * upload job. Callers add beans through enqueueErrorLog (at the tail) or pushUploadLog (at the
 * head). Both drop the whole queue unless privacy is agreed and Wi-Fi is connected, and they hand
 * off to updateLog only when contentPlayStatus is neither "running" nor "not_completed". updateLog
 * treats initStatus in UploadLogStateManager as a single-flight flag: it sets the flag to
 * "running" and starts updateLogFilter. That task polls one bean on a pool thread, looks up its
 * rule in the config database and updates counters. It then either schedules an UploadJobService
 * job or resets the flag to "waiting" and calls updateLog again to drain the next bean.
 */
package com.hihonor.initiativereportlog.upload;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.database.UploadLogConfigDaoImpl;
import com.hihonor.initiativereportlog.database.UploadLogConfigDatabase;
import com.hihonor.initiativereportlog.database.UploadLogConfigEntity;
import com.hihonor.initiativereportlog.net.restful.bean.RuleInfoDetail;
import com.hihonor.initiativereportlog.reportUtil.ApkUtil;
import com.hihonor.initiativereportlog.reportUtil.GsonUtil;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.reportUtil.MainHandlerUtil;
import com.hihonor.initiativereportlog.reportUtil.NetworkUtil;
import com.hihonor.initiativereportlog.reportUtil.ThreadPoolManager;
import com.hihonor.initiativereportlog.upload.bean.ReportInfoBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

public class UploadLogManager {
    private static final String TAG = "UploadLogManager";

    /**
     * Caller threads and the pool thread in updateLogFilter share this deque. A concurrent deque
     * lets callers add at the tail or the head while the task polls from the head, with no extra
     * locking.
     */
    public final ConcurrentLinkedDeque<ReportInfoBean> pendingLogs = new ConcurrentLinkedDeque<>();
    /**
     * Built when the singleton is first created, so ReportLogSDK must already hold a Context by
     * the first call to getInstance.
     */
    public final UploadLogConfigDaoImpl configDao = new UploadLogConfigDaoImpl(
            UploadLogConfigDatabase.getDatabase(ReportLogSDK.getInstance().getContext()));
    public UploadLogManager() {
    }

    /**
     * Holder idiom: INSTANCE is created lazily when this nested class is first loaded, and class
     * initialization makes that creation thread-safe.
     */
    public static final class SingleTonHolder {
        public static final UploadLogManager INSTANCE = new UploadLogManager();

        public static UploadLogManager getInstance() {
            return INSTANCE;
        }
    }


    public static UploadLogManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * The state flags return to their defaults and the queue empties at once. Deleting every
     * stored rule runs on the thread pool, so the database may still hold rules briefly after
     * reset returns.
     */
    public void reset() {
        UploadLogStateManager.getInstance().reset();
        pendingLogs.clear();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                configDao.deleteAll();
            }
        });
    }

    /**
     * Appends to the tail, so this bean is handled after the logs already waiting. Any failed gate
     * clears the whole queue, not only this bean.
     */
    public void enqueueErrorLog(ReportInfoBean bean) {
        if (!UploadLogStateManager.getInstance().isPrivacyAllowed()) {
            LogUtil.info(TAG, "errorUpdateLog: Privacy close");
            pendingLogs.clear();
            return;
        }
        if (!(NetworkUtil.isNetworkAvailable(ReportLogSDK.getInstance().getContext()) && NetworkUtil.isWifi(ReportLogSDK.getInstance().getContext()))) {
            LogUtil.info(TAG, "errorUpdateLog: wifi close");
            pendingLogs.clear();
            return;
        }
        pendingLogs.offer(bean);
        // While config init is "running", the bean stays queued and no upload is attempted.
        // "not_completed" discards the queue, and any other status starts processing.
        if ("running".equals(UploadLogStateManager.getInstance().getContentPlayStatus())) {
            LogUtil.info(TAG, "errorUpdateLog: config init running");
        } else if ("not_completed".equals(UploadLogStateManager.getInstance().getContentPlayStatus())) {
            LogUtil.info(TAG, "errorUpdateLog: config init not completed");
            pendingLogs.clear();
        } else {
            LogUtil.info(TAG, "errorUpdateLog");
            updateLog();
        }
    }

    public ConcurrentLinkedDeque<ReportInfoBean> getPendingLogs() {
        return pendingLogs;
    }

    /**
     * Uses the same gates as enqueueErrorLog, but the bean goes to the head so it is processed
     * next. Every outcome except the one that starts processing is also sent to the analytics
     * reporter when getHaInfo is non-null.
     */
    public void pushUploadLog(ReportInfoBean bean) {
        if (!UploadLogStateManager.getInstance().isPrivacyAllowed()) {
            LogUtil.info(TAG, "pushUploadLog: Privacy close");
            pendingLogs.clear();

            if (ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "pushUploadLog_Privacy");
                hashMap.put("status", "0");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
            return;
        }
        if (!(NetworkUtil.isNetworkAvailable(ReportLogSDK.getInstance().getContext()) && NetworkUtil.isWifi(ReportLogSDK.getInstance().getContext()))) {
            LogUtil.info(TAG, "pushUploadLog: wifi close");
            pendingLogs.clear();

            if (ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "pushUploadLog_Wifi");
                hashMap.put("status", "0");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
            return;
        }
        pendingLogs.offerFirst(bean);
        if ("running".equals(UploadLogStateManager.getInstance().getContentPlayStatus())) {
            LogUtil.info(TAG, "pushUploadLog: config init running");
            if (ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "configInit");
                hashMap.put("status", "0");
                hashMap.put("msg", "UploadLogManager running");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
        } else if ("not_completed".equals(UploadLogStateManager.getInstance().getContentPlayStatus())) {
            LogUtil.info(TAG, "pushUploadLog: config init not completed");
            pendingLogs.clear();

            if (ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "configInit");
                hashMap.put("status", "0");
                hashMap.put("msg", "UploadLogManager not completed");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
        } else {
            LogUtil.info(TAG, "pushUploadLog");
            updateLog();
        }
    }


    /**
     * Synchronized, so the check of initStatus against "running" and the later set to "running"
     * happen under one lock. Two overlapping calls therefore cannot both start a filter task.
     */
    public synchronized void updateLog() {
        LogUtil.info(TAG, "updateLog :");
        // An empty queue sets the flag back to "waiting", so the next enqueue can start work.
        if (pendingLogs.isEmpty()) {
            UploadLogStateManager.getInstance().setInitStatus("waiting");
            LogUtil.info(TAG, "updateLog: mConcurrentLinkedDeque.isEmpty()");

            if (ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "updateLog_Deque");
                hashMap.put("status", "0");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
            return;
        }
        // Peeks without removing; the bean is taken off only in updateLogFilter. Analytics for the
        // gate failures below are sent only when this head bean carries a rule ID.
        ReportInfoBean reportBeans = pendingLogs.peekFirst();
        boolean ruleIdMatch = reportBeans != null && !TextUtils.isEmpty(reportBeans.getRuleId());
        if (!UploadLogStateManager.getInstance().isPrivacyAllowed()) {
            UploadLogStateManager.getInstance().setInitStatus("waiting");
            pendingLogs.clear();
            LogUtil.info(TAG, "updateLog: Privacy close");

            if (ruleIdMatch && ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "updateLog_Privacy");
                hashMap.put("status", "0");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
            return;
        }
        if (!(NetworkUtil.isNetworkAvailable(ReportLogSDK.getInstance().getContext()) && NetworkUtil.isWifi(ReportLogSDK.getInstance().getContext()))) {
            UploadLogStateManager.getInstance().setInitStatus("waiting");
            pendingLogs.clear();
            LogUtil.info(TAG, "updateLog: wifi close");

            if (ruleIdMatch && ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "updateLog_Wifi");
                hashMap.put("status", "0");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
            return;
        }
        // A filter task is in progress, or a scheduled job has left the flag at "running". The
        // bean stays queued until updateLog runs again with the flag released.
        if (UploadLogStateManager.getInstance().getInitStatus().equals("running")) {
            LogUtil.info(TAG, "updateLog: ContentPlay running");

            if (ruleIdMatch && ReportLogSDK.getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                hashMap.put("action", "updateLog_ContentPlay");
                hashMap.put("status", "0");
                ReportLogSDK.getInstance().getHaInfo().report(hashMap);
            }
            return;
        }
        // The flag is claimed before the task is queued, so later updateLog calls return early
        // until the task ends.
        UploadLogStateManager.getInstance().setInitStatus("running");
        updateLogFilter();
    }


    /**
     * Runs on the thread pool. Each branch either ends with setInitStatus("waiting") followed by
     * updateLog, which picks up the next bean, or calls scheduleRealJob and leaves the flag at
     * "running".
     */
    public final void updateLogFilter() {
        LogUtil.info(TAG, "updateLogFilter");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UploadLogConfigEntity entity = null;
                boolean ruleIdMatch = false;
                // Removes the head bean. If the queue was emptied after updateLog checked it, the
                // flag is released and updateLog finds the queue empty.
                ReportInfoBean bean = pendingLogs.poll();
                if (bean == null) {
                    UploadLogStateManager.getInstance().setInitStatus("waiting");
                    updateLog();
                    return;
                }
                String code = bean.getCode();
                String ruleId = bean.getRuleId();
                LogUtil.info(TAG, "mConcurrentLinkedDeque.size :" + pendingLogs.size());
                // A rule ID selects its rule directly. The error code is used only when the rule
                // ID is empty, and a bean with neither is skipped.
                if (!TextUtils.isEmpty(ruleId)) {
                    ruleIdMatch = true;
                    entity = configDao.getByRuleId(ruleId);
                } else if (!TextUtils.isEmpty(code)) {
                    List<UploadLogConfigEntity> entityList = configDao.getByErrorCode(code);
                    if (entityList == null || entityList.size() == 0) {
                        LogUtil.info(TAG, "code : no rule");
                        UploadLogStateManager.getInstance().setInitStatus("waiting");
                        updateLog();
                        return;
                    }
                    // With several rules for one code, the loop below leaves entity null when none
                    // matches. That null is caught after the daily-success check.
                    if (entityList.size() == 1) {
                        LogUtil.info(TAG, "code : Single rule");
                        entity = entityList.get(0);
                    } else {
                        // Pick the first rule whose error event fields all match the reported event
                        for (UploadLogConfigEntity item : entityList) {
                            // Rules of type "2" and rules with no parameters are left out of field
                            // matching.
                            if ("2".equals(item.ruleType) || TextUtils.isEmpty(item.param)) {
                                continue;
                            }
                            RuleInfoDetail.Param itemParam = GsonUtil.fromJson(item.param, RuleInfoDetail.Param.class);
                            if (itemParam == null || itemParam.getErrorEventMap().size() == 0) {
                                continue;
                            }
                            Map<String, String> errorMap = itemParam.getErrorEventMap();
                            boolean isAllFieldsMatched = true;
                            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                                // The comparison starts from the rule's value, so a key absent
                                // from the bean's event map fails the match. For example, a rule
                                // map {a=1, b=2} against an event {a=1, b=3} fails on b, and the
                                // next rule is tried.
                                if (!entry.getValue().equals(bean.getEventMap().get(entry.getKey()))) {
                                    isAllFieldsMatched = false;
                                    break;
                                }
                            }

                            if (isAllFieldsMatched) {
                                entity = item;
                                break;
                            }
                        }
                    }
                } else {
                    LogUtil.info(TAG, "ruleId : null and code : null");
                    UploadLogStateManager.getInstance().setInitStatus("waiting");
                    updateLog();
                    return;
                }
                // Fetches the rules whose success date equals today's date in yyyy-MM-dd form.
                // While three or more such rules exist, every bean is skipped.
                List<UploadLogConfigEntity> entitySucDateList = configDao.getBySucDate(ApkUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                if (entitySucDateList != null && entitySucDateList.size() >= 3) {
                    LogUtil.info(TAG, "entity : entitySucDateList.size() ::" + entitySucDateList.size());
                    UploadLogStateManager.getInstance().setInitStatus("waiting");

                    if (ruleIdMatch && ReportLogSDK.getInstance().getHaInfo() != null) {
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        hashMap.put("action", "updateLogFilter_SucDate");
                        hashMap.put("status", "0");
                        hashMap.put("msg", "entitySucDateList.size() :" + 3);
                        ReportLogSDK.getInstance().getHaInfo().report(hashMap);
                    }
                    updateLog();
                    return;
                }
                LogUtil.debug(TAG, "entity :" + entity);
                if (entity == null) {
                    LogUtil.info(TAG, "entity : null");
                    UploadLogStateManager.getInstance().setInitStatus("waiting");
                    updateLog();
                    return;
                }
                // A rule that has already succeeded once does not trigger again.
                if (entity.sucCount == 1) {
                    LogUtil.info(TAG, "entity : sucCount == 1");
                    UploadLogStateManager.getInstance().setInitStatus("waiting");

                    if (ruleIdMatch && ReportLogSDK.getInstance().getHaInfo() != null) {
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        hashMap.put("action", "updateLogFilter_SucCount");
                        hashMap.put("status", "0");
                        hashMap.put("msg", "sucCount == 1");
                        ReportLogSDK.getInstance().getHaInfo().report(hashMap);
                    }
                    updateLog();
                    return;
                }

                // Three or more recorded failures stop the rule from triggering.
                if (entity.failCount >= 3) {
                    LogUtil.info(TAG, "entity : failCount == 3");
                    UploadLogStateManager.getInstance().setInitStatus("waiting");

                    if (ruleIdMatch && ReportLogSDK.getInstance().getHaInfo() != null) {
                        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                        hashMap.put("action", "updateLogFilter_FailCount");
                        hashMap.put("status", "0");
                        hashMap.put("msg", "failCount == 3");
                        ReportLogSDK.getInstance().getHaInfo().report(hashMap);
                    }
                    updateLog();
                    return;
                }
                LogUtil.debug(TAG, "entity :" + entity);
                if ("1".equals(entity.enable)) {
                    LogUtil.info(TAG, "entity.enable :" + entity.enable);
                    // Type "1" rules with hit "1" count occurrences and trigger only on every
                    // freq-th one within the window. For example, with freq 3 and the window still
                    // open, count 1 becomes 2 and is saved. The next hit gives tempCount 3,
                    // schedules the job and saves count 0.
                    if ("1".equals(entity.ruleType) && ("1".equals(entity.hit))) {
                        int tempCount = entity.count + 1;
                        // Restart the hit count when the counting window of three days has passed
                        if (System.currentTimeMillis() / 1000 - entity.timestamp >= 3 * 24 * 60 * 60) {
                            entity.count = 1;
                            entity.timestamp = System.currentTimeMillis() / 1000;
                            configDao.update(entity);
                            UploadLogStateManager.getInstance().setInitStatus("waiting");
                            updateLog();
                        } else if (tempCount >= entity.freq) {
                            scheduleRealJob(entity, "");
                            entity.count = 0;
                            configDao.update(entity);
                        } else {
                            entity.count = tempCount;
                            configDao.update(entity);
                            UploadLogStateManager.getInstance().setInitStatus("waiting");
                            updateLog();
                        }
                    } else if ("2".equals(entity.ruleType)) {
                        LogUtil.info(TAG, "entity.ruleType :" + entity.ruleType);
                        scheduleRealJob(entity, bean.getMsgId());
                    } else {
                        UploadLogStateManager.getInstance().setInitStatus("waiting");
                        updateLog();
                    }
                } else {
                    UploadLogStateManager.getInstance().setInitStatus("waiting");
                    updateLog();
                }
            }
        });
    }



    /**
     * Posts the work to the main-thread handler, so the job is built and scheduled after this
     * method returns.
     */
    public final void scheduleRealJob(UploadLogConfigEntity entity, String msgId) {
        LogUtil.info(TAG, "updateLogRealJob");
        MainHandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG, "Constraints :");
                // prdIds is sent as a JSON string and stays empty when the rule's param cannot be
                // parsed.
                RuleInfoDetail.Param param = GsonUtil.fromJson(entity.param, RuleInfoDetail.Param.class);
                String prdIds = "";
                if (param != null) {
                    prdIds = GsonUtil.toJson(param.getPrdIds());
                }
                ComponentName serviceComponent = new ComponentName(ReportLogSDK.getInstance().getContext(), UploadJobService.class);
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putString("ruleId", entity.ruleId);
                persistableBundle.putString("code", entity.errorCode);
                persistableBundle.putString("type", entity.ruleType);
                persistableBundle.putString("logType", entity.logType);
                persistableBundle.putString("msgId", msgId);
                persistableBundle.putString("prdIds", prdIds);
                // With the fixed job ID 397, a new schedule replaces any pending job that has the
                // same ID. The job runs 1 to 2 seconds after scheduling, on any network, and is
                // not kept across reboots.
                JobInfo.Builder builder = new JobInfo.Builder(397, serviceComponent)
                        .setExtras(persistableBundle)
                        .setMinimumLatency(1000)
                        .setOverrideDeadline(2000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresDeviceIdle(false)
                        .setPersisted(false);

                JobInfo jobInfo = builder.build();
                JobScheduler jobScheduler = (JobScheduler) ReportLogSDK.getInstance().getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                int jobStatus = jobScheduler.schedule(jobInfo);
                if (jobStatus == JobScheduler.RESULT_SUCCESS) {
                    LogUtil.info(TAG, "Job scheduled");
                } else {
                    LogUtil.info(TAG, "Job scheduling failed");
                }

                // Only type "2" rules report the schedule result, using the JobScheduler result
                // code as the status.
                if ("2".equals(entity.ruleType) && (ReportLogSDK.getInstance().getHaInfo() != null)) {
                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                    hashMap.put("action", "updateLogRealJob");
                    hashMap.put("status", jobStatus + "");
                    hashMap.put("msg", "Job scheduled status");
                    ReportLogSDK.getInstance().getHaInfo().report(hashMap);
                }
            }
        });
    }
}
