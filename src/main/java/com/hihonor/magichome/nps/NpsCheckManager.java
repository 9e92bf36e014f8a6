/*
 * Decides whether to show an NPS survey for one device, and later sends the user's answers.
 * `startCheck` moves work off the main thread and stops when the device reports OUC NPS ability.
 * Otherwise `doRun` records an activation time and either reuses the stored batch windows (if
 * under 7 days old) or fetches them. It then works out which batch window the device's age falls
 * in, takes the survey from the local table or the server, and `doOpen` applies cancel-time limits
 * before opening a survey screen or a translucent dialog. All steps share the singleton's
 * `deviceInfo`, DAO, handler and `pendingCallback`, so `init` must run first; outcomes go back
 * through `DeviceCallback`, `NPSQuestionnaireListener`, the event bus and handler message 1.
 */
package com.hihonor.magichome.nps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NpsDataEvent;
import com.hihonor.magichome.activity.NpsActivity;
import com.hihonor.magichome.activity.NpsH5DetailActivity;
import com.hihonor.magichome.activity.TranslucentActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.nps.bean.IntervalReqBean;
import com.hihonor.magichome.nps.bean.IntervalResBean;
import com.hihonor.magichome.nps.bean.NpsDeviceInfo;
import com.hihonor.magichome.nps.bean.SearchReqBean;
import com.hihonor.magichome.nps.bean.SearchResBean;
import com.hihonor.magichome.nps.bean.SubmitReqBean;
import com.hihonor.magichome.nps.bean.SubmitResBean;
import com.hihonor.magichome.nps.bean.SurveyContentBean;
import com.hihonor.magichome.nps.bean.SurveyDataBean;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.rn.listener.NPSQuestionnaireListener;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Singleton whose public mutable fields are replaced by each `init` call, so every check or
 * submission uses whatever device and handler were set most recently.
 */
public class NpsCheckManager {

    private static final String TAG = NpsCheckManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in `getInstance` never publishes a half-built
     * instance to another thread.
     */
    public static volatile NpsCheckManager instance;

    /**
     * Set by `init`. Most methods dereference it without a null check; only the sn/model getters,
     * `getNpsId` and `reportDeviceEvent` guard against null.
     */
    public NpsDeviceInfo deviceInfo;

    /**
     * Created in `init` if absent, and also in the stale-batch deletion path of
     * `findMatchingBatch`; every lookup is keyed by the device node id.
     */
    public QuestionInvestigationDaoImpl questionInvestigationDao = null;

    /**
     * Stored by `startCheck` and completed later by `eventObserver` when the translucent dialog
     * reports its outcome; a newer `startCheck` overwrites it.
     */
    public DeviceCallback<Boolean> pendingCallback = null;

    /**
     * Main-looper handler, used only to delay the home repository refresh by one second after a
     * survey has been stored.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives submit results as message `what` 1; when it is null, `publishSubmitEvent` drops the
     * result without sending anything.
     */
    public NpsActivity.MyHandler mHandler;

    /**
     * Strips every period from a version string, e.g. "1.2.3" becomes "123". Null or empty input
     * returns null, which both request builders treat as a missing version and use to abort.
     */
    public static String removeDots(String src) {
        LogUtil.info(TAG, "removeStringDot src= " + src);
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        String des = src.replaceAll("\\.", "");
        LogUtil.info(TAG, "removeStringDot des= " + des);
        return des;
    }

    /**
     * Whole days elapsed since an epoch-millisecond string, truncated by integer division. A
     * timestamp 36 hours old gives 1; a timestamp under a day in the future gives 0.
     */
    public static long getDaysSince(String oldTimeStr) {
        long oldTime = StringUtils.toLong(oldTimeStr);
        long currentTime = System.currentTimeMillis();
        return (currentTime - oldTime) / 86400000L;
    }

    /**
     * Returns null for empty input. Input without any digit becomes the fixed value "10000". Any
     * input containing a digit is returned unchanged, not reduced to its digits: "V1.0.2" stays
     * "V1.0.2", while "beta" becomes "10000".
     */
    public static String normalizeFirmwareVersion(String firmwareVersion) {
        if (TextUtils.isEmpty(firmwareVersion)) {
            LogUtil.error(TAG, "getDeviceFirmwareVersion firmware is null");
            return null;
        }
        // Used only to test whether any digit is present; the result itself is not returned.
        String numericPart = firmwareVersion.replaceAll("\\D", "");
        if (TextUtils.isEmpty(numericPart)) {
            return "10000";
        }
        return firmwareVersion;
    }

    /**
     * Error handler for the interval request; reports code -100 to the callback and tells the
     * listener that no questionnaire will be shown.
     */
    public static void onIntervalRequestFailure(DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getInterval onRequestFailure ", throwable.getMessage());
        if (callback != null) {
            callback.onFail("-100", "getInterval onRequestFailure " + throwable.getMessage());
        }
        if (listener != null) {
            listener.onNpsQuestionnaire(false, false);
        }
    }

    /**
     * Error handler for the delayed jump scheduled in `doOpen`; it only logs.
     */
    public static void logJumpError(Throwable throwable) throws Throwable {
        LogUtil.logException(TAG, "jump to TranslucentActivity", throwable);
    }

    /**
     * Posted by `handleSurveyResponse` one second after a survey is stored, so the home screen
     * reloads the updated investigation row.
     */
    public static void refreshHomeRepository() {
        HomeRepository.getInstance(HonorApplication.getInstance()).refreshQuestionInvestigationData();
    }

    /**
     * Returns null and logs when `init` has not supplied device info; callers treat an empty model
     * as a reason to abort.
     */
    public final String getDeviceModel() {
        if (deviceInfo == null) {
            LogUtil.error(TAG, "getDeviceModel mCurrentDevice is null");
            return null;
        }
        return deviceInfo.getModel();
    }

    /**
     * Same null guard as `getDeviceModel`; an empty serial number stops the interval, survey and
     * submit paths early.
     */
    public final String getDeviceSn() {
        if (deviceInfo == null) {
            LogUtil.error(TAG, "getDeviceSpecialInfo mCurrentDevice is null");
            return null;
        }
        return deviceInfo.getSn();
    }

    /**
     * Builds the submit body from `deviceInfo` and the stored survey row. It returns null when the
     * serial number, model, firmware or version is missing, and `postSubmitRequest` turns a null
     * into a failure event.
     */
    public final SubmitReqBean buildSubmitRequest(ArrayList<SubmitReqBean.AnswersBean> answers,
            String surveyId) {
        SubmitReqBean reqBean = new SubmitReqBean();
        String sn = getDeviceSn();
        if (TextUtils.isEmpty(sn)) {
            LogUtil.error(TAG, "submitNpsSurvey specialInfo is null");
            return null;
        }
        LogUtil.info(TAG, "submit survey use ", SecurityUtil.anonymize(sn));

        reqBean.setSn(sn);

        // The times value comes from the survey table, where `handleSurveyResponse` saved the
        // batch number; -1 means no row was found and falls back to 1.
        int currentTime = SurveyInfoTableManager.getTimesBySurveyId(surveyId);
        if (currentTime == -1) {
            LogUtil.error(TAG, "submitNpsSurvey currentTime is null invalid");
            currentTime = 1;
        }
        reqBean.setTimes(currentTime);

        String model = getDeviceModel();
        if (TextUtils.isEmpty(model)) {
            LogUtil.error(TAG, "submitNpsSurvey model is null");
            return null;
        }
        reqBean.setModel(model);

        reqBean.setChannel("1");

        // Normalized in the same way as in `requestSurvey`, so the submit and search requests
        // describe the device's firmware identically.
        String firmware = normalizeFirmwareVersion(deviceInfo.getFirmwareVersion());
        if (TextUtils.isEmpty(firmware)) {
            LogUtil.error(TAG, "submitNpsSurvey firmwareVersion is null");
            return null;
        }
        reqBean.setFirmware(firmware);

        // The version falls back to the firmware when no plugin version is set, then its dots are
        // removed. For example, an empty plugin version with firmware "2.0.1" sends "201".
        String cVer = deviceInfo.getPluginVersion();
        LogUtil.info(TAG, "submitNpsSurvey cVer " + cVer);
        String pluginVersion = "";
        if (!TextUtils.isEmpty(cVer)) {
            pluginVersion = cVer;
        } else {
            pluginVersion = firmware;
        }
        pluginVersion = removeDots(pluginVersion);
        if (TextUtils.isEmpty(pluginVersion)) {
            LogUtil.warn(TAG, "submitNpsSurvey cVer is null");
            return null;
        }
        reqBean.setVersion(pluginVersion);
        reqBean.setOs(String.valueOf(BuildConfigUtil.getInstance().getAppId()));
        reqBean.setAppID(getNpsId());
        reqBean.setChannel("1");
        reqBean.setLanguage(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
        reqBean.setSurveyID(surveyId);
        reqBean.setCountryCode(Server.appInfo.get().getCountryCode());
        // Answers are sent as one JSON string; if serialization throws, the answers field stays
        // unset and the bean is still returned and posted.
        try {
            String answersStr = JSON.toJSONString(answers);
            reqBean.setAnswers(answersStr);
        } catch (JSONException e1) {
            LogUtil.logException(TAG, "JSONException for transfer JSONObject", e1);
        }
        return reqBean;
    }

    /**
     * Applies display limits to a survey that has been found and opens it. A manual click skips
     * the limits. An automatic check is refused with -202 when the last cancel was under 24 hours
     * ago, or when 7 or more days have passed since the first cancel.
     */
    public final void doOpen(SurveyDataBean surveyDataBean, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        LogUtil.info(TAG, "doOpen execute");
        String dialogCancelTimeStr = null;
        String dialogFirstCancelTimeStr = null;
        long dialogFirstCancelTimeL = 0;
        // Besides reading the cancel times, this informs the listener. A manual click only saves
        // the manual flag. For a batch number above 0, the listener gets (true, true) when no
        // earlier manual click is stored and (true, false) when one is.
        QuestionInvestigationEntity questionInvestigationEntity =
                questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
        if (questionInvestigationEntity != null) {
            dialogCancelTimeStr = questionInvestigationEntity.getDialogCancelTime();
            dialogFirstCancelTimeStr = questionInvestigationEntity.getDialogFirstCancelTime();
            if (deviceInfo.isManualClick()) {
                questionInvestigationEntity.setManualClick(true);
                questionInvestigationDao.update(questionInvestigationEntity);
            } else if (listener != null && questionInvestigationEntity.getBatchNumber() > 0
                    && !questionInvestigationEntity.isManualClick) {
                listener.onNpsQuestionnaire(true, true);
            } else if (listener != null && questionInvestigationEntity.getBatchNumber() > 0
                    && questionInvestigationEntity.isManualClick) {
                listener.onNpsQuestionnaire(true, false);
            }
        }
        // Age of the first cancel in days. It stays 0 when no first cancel is stored, so the 7-day
        // refusal below cannot trigger.
        if (!StringUtil.isEmpty(dialogFirstCancelTimeStr)) {
            try {
                dialogFirstCancelTimeL = getDaysSince(dialogFirstCancelTimeStr);
            } catch (NumberFormatException e) {
                LogUtil.logException(TAG, "dialogFirstCancelTimeL format failed", e);
                if (callback != null) {
                    callback.onFail("-1", "dialogFirstCancelTimeL doOpen format failed");
                }
                return;
            }
        }
        // Cancel limits apply only once a cancel time exists. For example, a cancel 30 hours ago
        // with the first cancel 3 days ago passes; a cancel 2 hours ago on an automatic check
        // returns -202; a manual click always passes.
        if (!StringUtil.isEmpty(dialogCancelTimeStr)) {
            long dialogCancelTime;
            try {
                dialogCancelTime = Long.parseLong(dialogCancelTimeStr);
            } catch (NumberFormatException e) {
                LogUtil.logException(TAG, "format failed", e);
                if (callback != null) {
                    callback.onFail("-1", "doOpen format failed");
                }
                return;
            }
            long diff = System.currentTimeMillis() - dialogCancelTime;
            if (deviceInfo.isManualClick() || diff >= 86400000L) {
                if (!deviceInfo.isManualClick() && dialogFirstCancelTimeL >= 7) {
                    LogUtil.info(TAG, "doOpen nps dialog has shown today");
                    if (callback != null) {
                        callback.onFail("-202", "doOpen nps dialog has shown today");
                    }
                    return;
                }
            } else {
                LogUtil.info(TAG, "doOpen nps dialog has shown today");
                if (callback != null) {
                    callback.onFail("-202", "doOpen nps dialog has shown today");
                }
                return;
            }
        } else {
            LogUtil.info(TAG, "doOpen when first check");
        }
        LogUtil.info(TAG, "isManualClick to jump " + deviceInfo.isManualClick());
        // A manual click opens the full survey screen at once and reports success(false). An
        // automatic check instead shows the translucent dialog, whose outcome later reaches
        // `pendingCallback` through `eventObserver`.
        if (deviceInfo.isManualClick()) {
            openNpsActivity(surveyDataBean, listener);
            if (callback != null) {
                callback.onSuccess(false);
            }
        } else {
            // The top activity is captured now, before the delay, so the jump can skip the dialog
            // if that activity has started finishing in the meantime.
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // Emits once after 500 ms. The timer runs on a new thread and the result is observed
            // on the main thread, where the activity start happens; the disposable is only logged
            // and not kept.
            Disposable disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        jumpToTranslucentActivity(activity, surveyDataBean, aLong);
                    }, throwable -> {
                        logJumpError(throwable);
                    });
            LogUtil.debug(TAG, "jump to TranslucentActivity disposable " + disposable.isDisposed());
        }

    }

    /**
     * Each entry has the form "batchNo:start-end" in days since activation, and the first window
     * that contains the device's age gives the batch number; otherwise -1. Empty entries and
     * entries without a colon are skipped, but any other malformed entry stops the whole search.
     * Example: "1:1-7;2:30-40" at 35 days returns 2.
     */
    public final int findMatchingBatch(QuestionInvestigationEntity questionInvestigationEntity,
            String[] batches, int length) {
        String activeTime = "";
        if (questionInvestigationEntity != null) {
            activeTime = questionInvestigationEntity.getActiveTime();
        }
        if (TextUtils.isEmpty(activeTime)) {
            LogUtil.error(TAG, "getBatch activeTime isEmpty");
            return -1;
        }
        long diffDay = getDaysSince(activeTime);
        // Iterates up to the given length, which `resolveBatch` passes as `batches.length`.
        for (int index = 0; index < length; index++) {
            String batch = batches[index];
            if (TextUtils.isEmpty(batch)) {
                continue;
            }

            if (!batch.contains(":")) {
                continue;
            }

            String[] loopFindBatchSplit = batch.split(":");
            if (loopFindBatchSplit.length != 2) {
                LogUtil.error(TAG, "loopFindBatch sizeColon != VALIDE_SPLIT_BATCH_SIZE");
                return -1;
            }

            int batchInt = StringUtils.toInt(loopFindBatchSplit[0]);
            String interval = loopFindBatchSplit[1];
            if (TextUtils.isEmpty(interval) || !interval.contains("-")) {
                LogUtil.error(TAG, "loopFindBatch interval iiEmpty or == indexOf -");
                return -1;
            }

            String[] rangeParts = interval.split("-");
            if (rangeParts.length != 2) {
                LogUtil.error(TAG, "loopFindBatch sizeMinus != VALIDE_SPLIT_BATCH_SIZE");
                return -1;
            }
            int small = StringUtils.toInt(rangeParts[0]);
            int big = StringUtils.toInt(rangeParts[1]);
            // A bound of 0 is rejected, so a window must start at day 1 or later to be usable at
            // all.
            if (small == 0 || big == 0) {
                LogUtil.error(TAG, "loopFindBatch small == DEFAULT_BATCH or big = DEFAULT_BATCH");
                return -1;
            }
            LogUtil.info(TAG, "home nps-> diffDay--->" + diffDay + "   small " + small + " big " + big);

            // past the last batch window: drop the stored survey and entity
            if (index == (length - 1)) {
                // For example, at 45 days with a last window of 30-40, the cached survey is
                // deleted and the entity removal runs on a pool thread. The method still returns
                // -1 afterwards.
                if (diffDay > big) {
                    if (questionInvestigationDao == null) {
                        questionInvestigationDao =
                                new QuestionInvestigationDaoImpl(HonorApplication.getInstance());
                    }
                    SurveyInfoTableManager.deleteBySurveyId(questionInvestigationEntity.surveyId);
                    ThreadPoolManager.getInstance().execute(() -> {
                        deleteEntity(questionInvestigationEntity);
                    });
                }
            }
            // Both bounds are inclusive: with 30-40, days 30 and 40 both select the batch.
            if (diffDay >= small && diffDay <= big) {
                LogUtil.info(TAG,
                        "loopFindBatch diffDay >= small and diffDay <= big, batchInt = " + batchInt);
                return batchInt;
            } else {
                LogUtil.info(TAG,
                        "loopFindBatch diffDay <= small or diffDay >= big, batchInt = " + batchInt);
            }
        }
        return -1;
    }

    /**
     * Deletes the investigation row by node id; it is called on a pool thread from
     * `findMatchingBatch`.
     */
    public final void deleteEntity(QuestionInvestigationEntity questionInvestigationEntity) {
        questionInvestigationDao.delete(questionInvestigationEntity.getNodeId());
    }

    /**
     * Continuation for the asynchronous requests: the interval path passes null and the survey
     * path passes the fetched `SurveyDataBean`.
     */
    public interface NpsCallback {

        void onResult(Object result);
    }

    /**
     * Double-checked locking: the unsynchronized first test avoids locking once the instance
     * exists, and the second test inside the lock stops two threads from both creating one.
     */
    public static NpsCheckManager getInstance() {
        if (instance == null) {
            synchronized (NpsCheckManager.class) {
                if (instance == null) {
                    instance = new NpsCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before `startCheck` or `submitNpsSurvey`, because they read these fields. It
     * replaces the device and handler for all later calls and creates the DAO only once.
     */
    public void init(NpsDeviceInfo specialInfo, NpsActivity.MyHandler handler) {
        deviceInfo = specialInfo;
        mHandler = handler;
        if (questionInvestigationDao == null) {
            questionInvestigationDao = new QuestionInvestigationDaoImpl(HonorApplication.getInstance());
        }
    }

    /**
     * Requests the batch windows for this device. A missing serial number notifies only the
     * listener, not the callback. The request is subscribed on the IO scheduler, and nothing is
     * reported if `RestAPIManager` returns no flowable.
     */
    public final void requestInterval(NpsCallback resultCallback, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        IntervalReqBean reqBean = new IntervalReqBean();

        String sn = getDeviceSn();
        if (TextUtils.isEmpty(sn)) {
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            LogUtil.error(TAG, "getInterval specialInfo is null");
            return;
        }
        reqBean.setSn(sn);
        reqBean.setChannelCode("1");
        reqBean.setLangCode(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
        reqBean.setSiteCode(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
        reqBean.setNpsId(getNpsId());

        LogUtil.debug(TAG, "home batch-> getInterval reqBean is " + new Gson().toJson(reqBean));
        Flowable<IntervalResBean> flowable = RestAPIManager.getInstance().queryNpsInterval(reqBean);
        if (flowable != null) {
            flowable.subscribeOn(Schedulers.io()).subscribe(intervalResBean -> {
                onIntervalSuccess(resultCallback, callback, listener, intervalResBean);
            }, throwable -> {
                onIntervalRequestFailure(callback, listener, throwable);
            });
        }
    }

    /**
     * Runs on the IO thread. A null response bean produces no callback or listener call at all.
     */
    public final void onIntervalSuccess(NpsCallback resultCallback, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener, IntervalResBean intervalResBean) throws Throwable {
        LogUtil.info(TAG, "getInterval onRequestSuccess ");
        if (intervalResBean != null) {
            LogUtil.info(TAG, "getInterval onRequestSuccess ");
            LogUtil.debug(TAG,
                    "home batch-> getInterval intervalResBean is " + new Gson().toJson(intervalResBean));
            // The bean's own response code is passed in as the status code.
            handleIntervalResponse(intervalResBean.getResponseCode(), intervalResBean,
                    resultCallback, callback, listener);
        }
    }

    /**
     * Checks the interval response and stores the batch string and the update time on the node's
     * row, then continues through `resultCallback`. `checkHasPreInterval` later reads that update
     * time to reuse the stored windows for up to 7 days.
     */
    public final void handleIntervalResponse(int statusCode, IntervalResBean resBean,
            NpsCallback resultCallback, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        if (statusCode != 200) {
            LogUtil.error(TAG, "getInterval statusCode " + statusCode);
            if (callback != null) {
                callback.onFail(String.valueOf(statusCode), "getInterval statusCode " + statusCode);
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
        } else {
            if (resBean == null) {
                LogUtil.error(TAG, "get JSONException resBean is null");
                if (callback != null) {
                    callback.onFail("-1", "get JSONException resBean is null");
                }
                if (listener != null) {
                    listener.onNpsQuestionnaire(false, false);
                }
                return;
            }
            int responseCode = resBean.getResponseCode();
            if (responseCode != 200) {
                LogUtil.error(TAG, "getInterval response code =  " + responseCode);
                if (callback != null) {
                    callback.onFail(String.valueOf(responseCode),
                            "getInterval response code =  " + responseCode);
                }
                if (listener != null) {
                    listener.onNpsQuestionnaire(false, false);
                }
                return;
            }

            IntervalResBean.IntervalResponseDataBean intervalData = resBean.getResponseData();
            if (intervalData == null) {
                LogUtil.warn(TAG, "handleGetIntervalSuccess intervalData is null");
                if (callback != null) {
                    callback.onFail("-1", "handleGetIntervalSuccess intervalData is null");
                }
                if (listener != null) {
                    listener.onNpsQuestionnaire(false, false);
                }
                return;
            }

            // A missing batch is stored as an empty string; `resolveBatch` then returns -1 and the
            // check ends with -201.
            String batch2 = intervalData.getBatch();
            if (TextUtils.isEmpty(batch2)) {
                batch2 = "";
            }
            LogUtil.debug(TAG, "home nps-> dao batch= " + batch2);
            QuestionInvestigationEntity questionInvestigationEntity =
                    questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
            if (questionInvestigationEntity == null) {
                questionInvestigationEntity = fillEntity(null);
                questionInvestigationEntity.setBatch(batch2);
                questionInvestigationEntity.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                questionInvestigationDao.insert(questionInvestigationEntity);
            } else {
                fillEntity(questionInvestigationEntity);
                questionInvestigationEntity.setUpdateTime(
                        String.valueOf(System.currentTimeMillis()));
                questionInvestigationEntity.setBatch(batch2);
                questionInvestigationDao.update(questionInvestigationEntity);
            }
            // Reached only on the success path, and with a null argument; the continuation reads
            // the stored batch back from the database instead of using the result.
            resultCallback.onResult(null);
        }
    }

    /**
     * Copies the device's identity fields onto the given entity, or onto a new one when given
     * null. Batch, time and cancel fields are left as they are. The caller must still insert or
     * update the entity.
     */
    public final QuestionInvestigationEntity fillEntity(
            QuestionInvestigationEntity questionInvestigationEntity) {
        if (questionInvestigationEntity == null) {
            questionInvestigationEntity = new QuestionInvestigationEntity();
        }
        questionInvestigationEntity.setNodeId(deviceInfo.getNodeId());
        questionInvestigationEntity.setNpsId(deviceInfo.getNpsId());
        questionInvestigationEntity.setSn(deviceInfo.getSn());
        questionInvestigationEntity.setModelName(deviceInfo.getModel());
        questionInvestigationEntity.setDevType(deviceInfo.getDevType());
        questionInvestigationEntity.setFirmwareVersion(deviceInfo.getFirmwareVersion());
        questionInvestigationEntity.setPluginVersion(deviceInfo.getPluginVersion());
        return questionInvestigationEntity;
    }

    /**
     * The batch string must contain ';' even when it has a single window: "1:1-7" gives -1, while
     * "1:1-7;" works because `split` drops trailing empty strings.
     */
    public int resolveBatch(QuestionInvestigationEntity questionInvestigationEntity) {
        String batch = null;
        if (questionInvestigationEntity != null) {
            batch = questionInvestigationEntity.getBatch();
            LogUtil.info(TAG, "home nps-> getBatch batch " + batch);
        }
        if (TextUtils.isEmpty(batch)) {
            LogUtil.error(TAG, "getBatch batch isEmpty");
            return -1;
        }

        if (!batch.contains(";")) {
            LogUtil.error(TAG, "getBatch has not ;");
            return -1;
        }
        String[] batches = batch.split(";");
        int length = batches.length;

        return findMatchingBatch(questionInvestigationEntity, batches, length);

    }

    /**
     * Turns the stored windows into a batch number and continues to the survey lookup. No window
     * gives -201 and a listener refusal. A batch the user already cancelled (`cancelBatch` equal
     * to it) gives -201 without notifying the listener.
     */
    public final void checkSurveyByBatch(DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        QuestionInvestigationEntity questionInvestigationEntity =
                questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
        int batchInt = resolveBatch(questionInvestigationEntity);
        if (batchInt == -1) {
            LogUtil.error(TAG, "doRun onContinue getInterval not have batch");
            if (callback != null) {
                callback.onFail("-201", "doRun onContinue getInterval not have batch");
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }

        if (questionInvestigationEntity != null) {
            int cancelBatch = questionInvestigationEntity.getCancelBatch();
            LogUtil.info(TAG, "doRun onContinue cancelBatch = " + cancelBatch);
            if (cancelBatch == batchInt) {
                LogUtil.error(TAG, "doRun onContinue cancelBatch == batchInt");
                if (callback != null) {
                    callback.onFail("-201", "doRun onContinue getInterval not have batch");
                }
                return;
            }
        }
        LogUtil.info(TAG, "doRun onContinue goToCheckSurveyByTimesReally");
        goToCheckSurvey(batchInt, callback, listener);
    }

    /**
     * True means the stored batch windows can be reused. A changed serial number refreshes the
     * identity fields first. A missing update time, or one 7 or more days old, returns false; in
     * the stale case the cached survey is also deleted. For example, 8 days gives false and leads
     * to `requestInterval`.
     */
    public final boolean checkHasPreInterval() {
        boolean cacheValid = true;
        String updateTimeStr = null;
        QuestionInvestigationEntity questionInvestigationEntity =
                questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
        if (questionInvestigationEntity != null) {
            updateTimeStr = questionInvestigationEntity.getUpdateTime();
            if (!TextUtils.equals(deviceInfo.getSn(), questionInvestigationEntity.getSn())) {
                fillEntity(questionInvestigationEntity);
                LogUtil.info(TAG, "checkHasPreInterval questionInvestigationDao update");
                questionInvestigationDao.update(questionInvestigationEntity);
            }
        }
        if (TextUtils.isEmpty(updateTimeStr)) {
            LogUtil.info(TAG, "checkHasPreInterval updateTime is empty");
            return false;
        }
        long nowDay = getDaysSince(updateTimeStr);
        LogUtil.info(TAG, "home nps-> checkHasPreInterval diffDays " + nowDay);
        if (nowDay >= 7) {
            if (questionInvestigationEntity != null) {
                LogUtil.info(TAG,
                        "home nps-> checkHasPreInterval deleteBySurveyId " + questionInvestigationEntity.getSurveyId());
                SurveyInfoTableManager.deleteBySurveyId(questionInvestigationEntity.getSurveyId());
            }
            cacheValid = false;
        }
        return cacheValid;
    }

    /**
     * Forwards to `checkMsgInDb` with the same arguments.
     */
    public final void goToCheckSurvey(int batchInt, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        checkMsgInDb(batchInt, callback, listener);
    }

    /**
     * Prefers a survey cached in the table. With none cached, the server is searched if no search
     * was ever made, on a manual click, or when the last search is more than one whole day old. A
     * search 30 hours ago gives diffDay 1, so no search is made and no callback or listener is
     * invoked.
     */
    public final void checkMsgInDb(int batchInt, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        String searchTime = null;
        SurveyInfoEntity surveyInfoEntity = null;
        QuestionInvestigationEntity questionInvestigationEntity =
                questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
        if (questionInvestigationEntity != null) {
            surveyInfoEntity = SurveyInfoTableManager.getEntityBySurveyId(questionInvestigationEntity.getSurveyId());
        }
        if (surveyInfoEntity == null) {
            LogUtil.info(TAG, "checkMsgInDb not have survey table");
            if (questionInvestigationEntity != null) {
                searchTime = questionInvestigationEntity.getSearchTime();
            }
            if (TextUtils.isEmpty(searchTime)) {
                LogUtil.info(TAG, "checkMsgInDb searchTime is null go To Search Survey From Network");
                searchSurveyFromServer(batchInt, callback, listener);
                return;
            }
            long diffDay = getDaysSince(searchTime);
            LogUtil.info(TAG, "diffDay&batchInt= " + diffDay + ", " + batchInt);
            if (deviceInfo.isManualClick() || diffDay > 1L) {
                searchSurveyFromServer(batchInt, callback, listener);
            } else {
                LogUtil.info(TAG, "checkMsgInDb diffDay not more than one day");
            }
        } else {
            String npsContent = surveyInfoEntity.getNpsContent();
            String surveyUrl = surveyInfoEntity.getSurveyUrl();
            if (TextUtils.isEmpty(npsContent) && TextUtils.isEmpty(surveyUrl)) {
                LogUtil.error(TAG, "MSG_CHECK_HAS_SURVEY_IN _DB surveyInfo&surveyUrl is null");
                if (callback != null) {
                    callback.onFail("-1", "MSG_CHECK_HAS_SURVEY_IN _DB surveyInfo&surveyUrl is null");
                }
                if (listener != null) {
                    listener.onNpsQuestionnaire(false, false);
                }
                return;
            }
            try {
                SurveyDataBean surveyDataBean = new SurveyDataBean();
                surveyDataBean.setId(surveyInfoEntity.getSurveyId());
                LogUtil.debug(TAG, "checkMsgInDb surveyUrl= " + SecurityUtil.anonymizeUrl(surveyUrl));
                // A stored survey URL wins over stored content; otherwise the cached JSON content
                // is parsed back into a bean and tagged with the survey id.
                if (!TextUtils.isEmpty(surveyUrl)) {
                    surveyDataBean.setSurveyUrl(surveyUrl);
                } else {
                    SurveyContentBean surveyContentBean =
                            JSON.parseObject(npsContent, SurveyContentBean.class);
                    if (surveyContentBean == null) {
                        LogUtil.error(TAG, "checkMsgInDb surveyContentBean is null ");
                        if (callback != null) {
                            callback.onFail("-1", "checkMsgInDb surveyContentBean is null");
                        }
                        if (listener != null) {
                            listener.onNpsQuestionnaire(false, false);
                        }
                        return;
                    }
                    surveyContentBean.setSurveyId(surveyInfoEntity.getSurveyId());
                    surveyDataBean.setNpsContent(surveyContentBean);
                }
                // The batch is recorded on the device info before opening, and the device info
                // travels with the intents started later.
                deviceInfo.setCurrentBatch(batchInt);
                doOpen(surveyDataBean, callback, listener);
            } catch (JSONException ignore) {
                LogUtil.logException(TAG, "checkMsgInDb JSONException ", ignore);
            }
        }
    }

    /**
     * The batch number is sent as the request's times value; `handleSurveyResponse` saves it, and
     * `buildSubmitRequest` reads it back when the answers are submitted.
     */
    public final void searchSurveyFromServer(int times, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        LogUtil.info(TAG, "openSurveyFromServer");
        requestSurvey(times, result -> {
            onSurveyFetched(callback, listener, result);
        }, callback, listener);
    }

    /**
     * Builds the survey search from the same device fields as the submit request. Missing sn,
     * model or version refuses through the listener. A missing firmware returns without notifying
     * either the listener or the callback.
     */
    public final void requestSurvey(int currentTime, NpsCallback nextCallback,
            DeviceCallback<Boolean> callback, NPSQuestionnaireListener listener) {
        SearchReqBean reqBean = new SearchReqBean();

        String sn = getDeviceSn();
        if (TextUtils.isEmpty(sn)) {
            LogUtil.error(TAG, "getSurvey specialInfo is null");
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }
        reqBean.setSn(sn);

        String model = getDeviceModel();
        if (TextUtils.isEmpty(model)) {
            LogUtil.error(TAG, "getSurvey model is null");
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }

        reqBean.setModel(model);
        // The keyword is filled with the model only for device type "001".
        if (StringUtil.isEqual(deviceInfo.getDevType(), "001")) {
            reqBean.setKeyword(model);
        }

        String firmware = normalizeFirmwareVersion(deviceInfo.getFirmwareVersion());
        if (TextUtils.isEmpty(firmware)) {
            LogUtil.error(TAG, "getSurvey firmwareVersion is null");
            return;
        }

        reqBean.setFirmware(firmware);
        String cVer = deviceInfo.getPluginVersion();
        LogUtil.info(TAG, "getSurvey pluginVersion " + cVer);
        String pluginVersion = "";
        if (!TextUtils.isEmpty(cVer)) {
            pluginVersion = cVer;
        } else {
            pluginVersion = firmware;
        }
        pluginVersion = removeDots(pluginVersion);

        if (TextUtils.isEmpty(pluginVersion)) {
            LogUtil.warn(TAG, "getSurvey cVer is null");
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }
        reqBean.setVersion(pluginVersion);
        reqBean.setOs(String.valueOf(BuildConfigUtil.getInstance().getAppId()));
        reqBean.setAppID(getNpsId());
        reqBean.setChannel("1");
        reqBean.setCountryCode(Server.appInfo.get().getCountryCode());
        reqBean.setLanguage(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
        reqBean.setTimes(currentTime);

        LogUtil.debug(TAG, "home nps-> getSurvey ResBean is " + new Gson().toJson(reqBean));
        Flowable<SearchResBean> flowable = RestAPIManager.getInstance().searchNps(reqBean);
        if (flowable != null) {
            // Subscribed on the IO scheduler; both handlers run off the main thread.
            flowable.subscribeOn(Schedulers.io()).subscribe(searchResBean -> {
                onSurveySuccess(currentTime, nextCallback, callback, listener, searchResBean);
            }, throwable -> {
                onSurveyRequestFailure(callback, listener, throwable);
            });
        }
    }

    /**
     * A null response bean is only logged, so neither the callback nor the listener hears back.
     */
    public final void onSurveySuccess(int currentTime, NpsCallback resultCallback,
            DeviceCallback<Boolean> callback, NPSQuestionnaireListener listener,
            SearchResBean searchResBean) throws Throwable {
        if (searchResBean != null) {
            LogUtil.debug(TAG,
                    "home nps-> getSurvey searchResBean is " + new Gson().toJson(searchResBean));
            handleSurveyResponse(currentTime, searchResBean.getResponseCode(), searchResBean,
                    resultCallback, callback, listener);
        } else {
            LogUtil.error(TAG, "getSurvey searchResBean is null");
        }
    }

    /**
     * Error handler for the survey search; reports -100 and a listener refusal.
     */
    public static void onSurveyRequestFailure(DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener, Throwable throwable) throws Throwable {
        LogUtil.logException(TAG, "getFeedBackGetSurvey error ", throwable);
        if (callback != null) {
            callback.onFail("-100", "getFeedBackGetSurvey error " + throwable.getMessage());
        }
        if (listener != null) {
            listener.onNpsQuestionnaire(false, false);
        }
    }

    /**
     * Processes the search result. The search time is saved as soon as the status is 200, even if
     * no survey comes back, so `checkMsgInDb` waits before asking again. A valid survey is cached,
     * linked to the node's row and passed to `nextCallback`.
     */
    public final void handleSurveyResponse(int times, int statusCode, SearchResBean resBean,
            NpsCallback nextCallback, DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener) {
        if (statusCode != 200) {
            LogUtil.error(TAG, "getSurvey statusCode " + statusCode);
            if (callback != null) {
                callback.onFail(String.valueOf(statusCode), "getSurvey statusCode error");
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }

        QuestionInvestigationEntity questionInvestigationEntity =
                questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
        if (questionInvestigationEntity == null) {
            questionInvestigationEntity = fillEntity(null);
            questionInvestigationEntity.setSearchTime(String.valueOf(System.currentTimeMillis()));
            questionInvestigationDao.insert(questionInvestigationEntity);
        } else {
            fillEntity(questionInvestigationEntity);
            questionInvestigationEntity.setSearchTime(String.valueOf(System.currentTimeMillis()));
            questionInvestigationDao.update(questionInvestigationEntity);
        }

        SurveyDataBean surveyDataBean = resBean.getResponseData();
        if (surveyDataBean == null) {
            LogUtil.warn(TAG, "surveyDataBean is null");
            if (callback != null) {
                callback.onFail("-1", "surveyDataBean is null");
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }

        SurveyContentBean surveyContentBean = surveyDataBean.getNpsContent();
        String npsUrl = surveyDataBean.getSurveyUrl();
        if (null == surveyContentBean && TextUtils.isEmpty(npsUrl)) {
            LogUtil.warn(TAG, "surveyContentBean&surveyUrl is null");
            if (callback != null) {
                callback.onFail("-1", "surveyContentBean&surveyUrl is null");
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }

        String surveyId = surveyDataBean.getId();
        if (TextUtils.isEmpty(surveyId)) {
            LogUtil.warn(TAG, "surveyId is null");
            if (callback != null) {
                callback.onFail("-1", "surveyId is null");
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            return;
        }
        // The times value stored here is the batch number; `buildSubmitRequest` reads it back by
        // survey id.
        SurveyInfoEntity surveyInfoEntity = new SurveyInfoEntity();
        surveyInfoEntity.setSurveyId(surveyId);
        surveyInfoEntity.setTimes(times);

        LogUtil.debug(TAG, "home nps-> npsUrl= " + SecurityUtil.anonymizeUrl(npsUrl));
        // Only one survey form is kept: with a URL the content is stored empty, otherwise the
        // content is stored as JSON and the URL is empty.
        if (!TextUtils.isEmpty(npsUrl)) {
            surveyInfoEntity.setNpsContent("");
            surveyInfoEntity.setSurveyUrl(npsUrl);
        } else {
            try {
                if (surveyContentBean == null) {
                    LogUtil.warn(TAG, "home nps-> insertSurvey surveyContentBean is null");
                    if (listener != null) {
                        listener.onNpsQuestionnaire(false, false);
                    }
                    return;
                }
                surveyContentBean.setSurveyId(surveyId);
                surveyInfoEntity.setSurveyUrl("");
                surveyInfoEntity.setNpsContent(JSON.toJSONString(surveyContentBean));
            } catch (JSONException e) {
                LogUtil.logException(TAG, "setInfo failed by json error", e);
                if (listener != null) {
                    listener.onNpsQuestionnaire(false, false);
                }
            }
        }

        SurveyInfoTableManager.saveEntityAsync(surveyInfoEntity);
        LogUtil.info(TAG, "home nps-> dao update setSurveyId= " + surveyId);
        // The row now points at the new survey and carries a red-point flag.
        questionInvestigationEntity.setHomeQueryTime(String.valueOf(System.currentTimeMillis()));
        questionInvestigationEntity.setSurveyId(surveyId);
        questionInvestigationEntity.setHasRedPoint(true);

        deviceInfo.setCurrentBatch(times);
        // A newer batch resets the manual flag and the first cancel time, so `doOpen`'s limits
        // start over. For example, stored batch 1 with times 2 becomes 2 with both reset; times 1
        // again leaves them unchanged.
        if (questionInvestigationEntity.getBatchNumber() < times) {
            questionInvestigationEntity.setBatchNumber(times);
            questionInvestigationEntity.setManualClick(false);
            questionInvestigationEntity.setDialogFirstCancelTime("");
        }
        questionInvestigationDao.update(questionInvestigationEntity);
        // The home repository reload is delayed one second through the main handler.
        mainHandler.postDelayed(NpsCheckManager::refreshHomeRepository, 1000);
        nextCallback.onResult(surveyDataBean);
    }

    /**
     * Only a `SurveyDataBean` result moves on to `doOpen`; any other result ends the check without
     * a callback.
     */
    public final void onSurveyFetched(DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener, Object result) {
        if (result instanceof SurveyDataBean) {
            SurveyDataBean surveyDataBean = (SurveyDataBean) result;
            doOpen(surveyDataBean, callback, listener);
        }
    }

    /**
     * Reads the secure setting "user_experience_involved". Only the value 1 counts as open; a
     * missing setting or an exception leaves 0 and returns false.
     */
    public final boolean isUserExperimentOpen() {
        LogUtil.info("isOucUserExperimentOpen!");
        int status = 0;
        try {
            status = Settings.Secure.getInt(
                    HonorApplication.getInstance().getContentResolver(),
                    "user_experience_involved", 0);
            LogUtil.info("isOucUserExperimentOpen status : " + status);
        } catch (Exception e) {
            LogUtil.error(TAG, "isOucUserExperimentOpen error = " + e.getMessage());
        }
        return status == 1;
    }

    /**
     * Gives the consumer TRUE only when the product sort equals "0", the user-experience setting
     * is open and the OUC package reports a non-empty NPS ability; every other case gives FALSE.
     */
    public final void checkOucSupportBySort(Consumer<Boolean> consumer, int status, String productSort) {
        LogUtil.warn(TAG, "checkOUCSupport productSort is " + productSort);
        if (StringUtil.isEmpty(productSort)) {
            LogUtil.warn(TAG, "checkOUCSupport productSort is null!");
            if (consumer != null) {
                consumer.accept(Boolean.FALSE);
            }
            return;
        }
        if (!StringUtil.isEqual(productSort, "0")) {
            LogUtil.warn(TAG, "checkOUCSupport productSort is not self device!");
            if (consumer != null) {
                consumer.accept(Boolean.FALSE);
            }
            return;
        }
        if (!isUserExperimentOpen()) {
            LogUtil.warn(TAG, "checkOUCSupport userExperimentOpen is false!");
            if (consumer != null) {
                consumer.accept(Boolean.FALSE);
            }
            return;
        }
        String ouc = getOucNpsAbility();
        if (StringUtil.isEmpty(ouc)) {
            LogUtil.warn(TAG, "checkOUCSupport isOUCSupportNps is null!");
            if (consumer != null) {
                consumer.accept(Boolean.FALSE);
            }
        } else {
            LogUtil.info(TAG, "checkOUCSupport isOUCSupportNps is " + ouc);
            if (consumer != null) {
                consumer.accept(Boolean.TRUE);
            }
        }
    }

    /**
     * Reads the "nps-ability" meta-data of the package "com.hihonor.ouc". A missing package makes
     * `getApplicationInfo` throw `NameNotFoundException`, and missing meta-data leaves `metaData`
     * null; both end in the catch block and return an empty string, as does an absent key.
     */
    public String getOucNpsAbility() {
        LogUtil.info(TAG, "isOUCSupportNps");
        try {
            PackageManager packageManager = HonorApplication.getInstance().getPackageManager();
            if (packageManager == null) {
                LogUtil.warn("isOUCSupportNps packageManager is null!");
                return "";
            }
            ApplicationInfo app = packageManager
                    .getApplicationInfo("com.hihonor.ouc",
                            PackageManager.GET_META_DATA);
            if (null == app) {
                LogUtil.warn(TAG, "isOUCSupportNps ouc not exist");
                return "";
            }
            Object supportOUC = app.metaData.get("nps-ability");
            if (supportOUC == null) {
                LogUtil.info("nps-ability is null");
                return "";
            } else {
                LogUtil.debug("nps-ability value is " + supportOUC);
                return supportOUC.toString();
            }
        } catch (Exception e) {
            LogUtil.error("isOUCSupportNps exception: " + e.getMessage());
            LogUtil.info("isOUCSupportNps is end, return null");
        }
        return "";
    }

    /**
     * When the device reports OUC ability, the check stops with -201, a listener refusal and a
     * reported event; otherwise the database and network flow continues in `doRun`.
     */
    public final void onOucSupportResult(DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener, Boolean support) {
        if (support) {
            LogUtil.warn(TAG, "doCheck support OUC, return!");
            if (callback != null) {
                callback.onFail("-201", "doCheck current device support OUC");
            }
            if (listener != null) {
                listener.onNpsQuestionnaire(false, false);
            }
            reportDeviceEvent("030001101", "nps_support_ouc", deviceInfo);
        } else {
            doRun(callback, listener);
        }
    }

    /**
     * A device that is not a Honor device answers FALSE at once. Otherwise the product sort is
     * looked up asynchronously by product id, and the answer reaches the consumer from that
     * lookup's callback.
     */
    public final void checkOucSupport(Consumer<Boolean> consumer) {
        LogUtil.info(TAG, "checkOUCSupport");
        if (!SysUtil.isHonorDevice()) {
            LogUtil.warn(TAG, "checkOUCSupport is not honor phone!");
            if (consumer != null) {
                consumer.accept(Boolean.FALSE);
            }
            return;
        }

        ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                .getValueAsync(deviceInfo.getProdId(), DisplayConfigKey.PRODUCT_SORT,
                        "checkOUCSupport", (status, productSort) -> {
                            checkOucSupportBySort(consumer, status, productSort);
                        });
    }

    /**
     * Entry point of a check. The callback is stored for the dialog outcome. On the main thread
     * the method calls itself again on a pool thread, because the later steps read the database
     * and the package manager.
     */
    public void startCheck(DeviceCallback<Boolean> callback, NPSQuestionnaireListener listener) {
        pendingCallback = callback;
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                startCheck(callback, listener);
            });
        } else {
            checkOucSupport(support -> {
                onOucSupportResult(callback, listener, support);
            });
        }
    }

    /**
     * Gives the row an activation time if it has none: the device's own value, or the current
     * time, so ages measured by `findMatchingBatch` start at 0. It then reports an event and
     * either uses the stored windows or fetches fresh ones first.
     */
    public final void doRun(DeviceCallback<Boolean> callback, NPSQuestionnaireListener listener) {
        QuestionInvestigationEntity questionInvestigationEntity =
                questionInvestigationDao.getByNodeId(deviceInfo.getNodeId());
        String activeTime = null;
        if (questionInvestigationEntity != null) {
            activeTime = questionInvestigationEntity.getActiveTime();
        }
        if (TextUtils.isEmpty(activeTime)) {
            LogUtil.info(TAG, "set DB_KEY_NPS_ACTIVE_TIME");
            String activeTimeValue;
            if (StringUtil.isEmpty(deviceInfo.getActiveTime())) {
                activeTimeValue = String.valueOf(System.currentTimeMillis());
            } else {
                activeTimeValue = deviceInfo.getActiveTime();
            }
            if (questionInvestigationEntity == null) {
                questionInvestigationEntity = fillEntity(null);
                questionInvestigationEntity.setActiveTime(activeTimeValue);
                questionInvestigationDao.insert(questionInvestigationEntity);
            } else {
                fillEntity(questionInvestigationEntity);
                questionInvestigationEntity.setActiveTime(activeTimeValue);
                questionInvestigationDao.update(questionInvestigationEntity);
            }
        }
        reportDeviceEvent("030001102", "nps_support_magichome_desc", deviceInfo);

        if (checkHasPreInterval()) {
            LogUtil.info(TAG, "doRun check in dataBase");
            checkSurveyByBatch(callback, listener);
        } else {
            requestInterval(result -> {
                onIntervalFetched(callback, listener, result);
            }, callback, listener);
        }
    }

    /**
     * Ignores the null result and re-reads the windows just stored by `handleIntervalResponse`.
     */
    public final void onIntervalFetched(DeviceCallback<Boolean> callback,
            NPSQuestionnaireListener listener, Object result) {
        LogUtil.info(TAG, "doRun onContinue goToCheckSurveyByTimes");
        checkSurveyByBatch(callback, listener);
    }

    /**
     * Skips the dialog when the captured top activity is finishing. A null activity still opens
     * it, with a null plugin activity name. The observer is registered after the start so the
     * dialog's outcome can reach `pendingCallback`.
     */
    public final void jumpToTranslucentActivity(Activity activity, SurveyDataBean surveyDataBean,
            Long aLong) throws Throwable {
        String topActivityName = null;
        if (activity != null) {
            topActivityName = activity.getClass().getName();
            LogUtil.info(TAG, "topActivity= " + topActivityName + ", " + activity.isFinishing());
            if (activity.isFinishing()) {
                LogUtil.warn(TAG, "activity_is_finishing");
                return;
            }
        }
        Context context = HonorApplication.getInstance();
        Intent intent = new Intent(context, TranslucentActivity.class);
        intent.putExtra("pluginActivityName", topActivityName);
        // Required because the activity is started from the application context rather than an
        // activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("survey_content", surveyDataBean);
        intent.putExtra("nps_device_info", deviceInfo);
        intent.putExtra("from", "from_nps");
        IntentHelper.startActivitySafely(context, intent, TAG);
        // The observer unregisters itself after the first event it receives, so each shown dialog
        // is matched with one outcome.
        SimpleEventBus.registerAll(eventObserver, "event_nps_question_investigation");
        reportDeviceEvent("030001103", "nps_magichome_dialog_show_desc", deviceInfo);
    }

    /**
     * Uses the device's NPS id when set; otherwise a fixed default id.
     */
    public String getNpsId() {
        String npsId = "9";
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getNpsId())) {
            npsId = deviceInfo.getNpsId();
        }
        return npsId;
    }

    /**
     * Opens the web survey screen when a URL exists, and the native survey screen with the parsed
     * content otherwise. `universalNPS` is true exactly when a listener was supplied.
     */
    public final void openNpsActivity(SurveyDataBean response, NPSQuestionnaireListener listener) {
        LogUtil.info(TAG, "openNpsActivity");
        Context context = HonorApplication.getInstance();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(response.getSurveyUrl())) {
            intent.setClass(context, NpsH5DetailActivity.class);
            setNpsH5Intent(intent, response);
        } else {
            intent.setClass(context, NpsActivity.class);
            intent.putExtra("nps_surveyContentBean", response.getNpsContent());
        }
        intent.putExtra("nps_device_info", deviceInfo);

        if (listener != null) {
            intent.putExtra("universalNPS", true);
        } else {
            intent.putExtra("universalNPS", false);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafely(context, intent, TAG);
        reportDeviceEvent("030001104", "nps_magichome_open_desc", deviceInfo);
    }

    /**
     * The flag is appended with '&', so a URL ending in "?id=5" becomes "?id=5&postMessage=true".
     */
    public final void setNpsH5Intent(Intent intent, SurveyDataBean response) {
        intent.putExtra("surveyId", response.getId());
        intent.putExtra("surveyUrl", response.getSurveyUrl() + "&postMessage=true");
        LogUtil.info(TAG, "setNpsH5Intent surveyId= " + response.getId());
        LogUtil.debug(TAG, "setNpsH5Intent surveyUrl= " + response.getSurveyUrl());
    }

    /**
     * Null answers publish a failure at once. A null context publishes nothing, because
     * `publishSubmitEvent` needs it for the failure text. Otherwise building and posting run on a
     * pool thread.
     */
    public void submitNpsSurvey(ArrayList<SubmitReqBean.AnswersBean> submitBean, Context context,
            String surveyId) {
        if (submitBean == null) {
            publishSubmitEvent(null, context);
            LogUtil.error(TAG, "submitNpsSurvey submitBean is null");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "submitNpsSurvey context is null");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            submitInBackground(submitBean, surveyId, context);
        });
    }

    /**
     * A null request from `buildSubmitRequest` is passed on unchanged, and `postSubmitRequest`
     * turns it into a failure event.
     */
    public final void submitInBackground(ArrayList<SubmitReqBean.AnswersBean> submitBean,
            String surveyId, Context context) {
        SubmitReqBean reqBean = buildSubmitRequest(submitBean, surveyId);
        postSubmitRequest(context, reqBean);
    }

    /**
     * Subscribed without `subscribeOn`, unlike the interval and survey requests, so the
     * subscription happens on the calling pool thread.
     */
    public final void postSubmitRequest(Context context, SubmitReqBean reqBean) {
        if (context == null) {
            LogUtil.error(TAG, "postSubmitRequest context is null");
            return;
        }
        if (reqBean == null) {
            publishSubmitEvent(null, context);
            LogUtil.error(TAG, "postSubmitRequest reqBean is null");
            return;
        }
        LogUtil.debug(TAG, "postSubmitRequest reqBean= " + new Gson().toJson(reqBean));
        Flowable<SubmitResBean> flowable = RestAPIManager.getInstance().submitNps(reqBean);
        if (flowable != null) {
            flowable.subscribe(submitResBean -> {
                onSubmitSuccess(context, submitResBean);
            }, throwable -> {
                onSubmitFailure(context, throwable);
            });
        }
    }

    /**
     * A null response bean publishes nothing; a non-null one is checked by its own response code.
     */
    public final void onSubmitSuccess(Context context, SubmitResBean submitResBean) throws Throwable {
        LogUtil.info(TAG, "postSubmitRequest onRequestSuccess ");
        if (submitResBean != null) {
            LogUtil.debug(TAG,
                    "postSubmitRequest submitResBean= " + new Gson().toJson(submitResBean));
            handleSubmitResponse(submitResBean.getResponseCode(), submitResBean, context);
        }
    }

    /**
     * Network errors become a failure event carrying the localized failure text.
     */
    public final void onSubmitFailure(Context context, Throwable throwable) throws Throwable {
        LogUtil.logException(TAG, "postSubmitRequest onRequestFailure ", throwable);
        publishSubmitEvent(null, context);
    }

    /**
     * A non-200 code or a missing bean publishes a failure; otherwise the server bean itself is
     * passed on.
     */
    public final void handleSubmitResponse(int statusCode, SubmitResBean submitResBean,
            Context context) {
        if (statusCode != 200) {
            publishSubmitEvent(null, context);
            LogUtil.error(TAG, "handleSubmitSuccess statusCode " + statusCode);
            return;
        }

        if (submitResBean == null) {
            LogUtil.error(TAG, "handleSubmitSuccess response is not String ");
            publishSubmitEvent(null, context);
            return;
        }
        publishSubmitEvent(submitResBean, context);
    }

    /**
     * A null result is replaced by a bean carrying the localized "submit failed" text, so the
     * handler always receives a bean as message 1. Nothing is sent without a context or a handler.
     */
    public final void publishSubmitEvent(SubmitResBean submitResBean, Context context) {
        if (context == null) {
            LogUtil.error(TAG, "publishSubmitEvent context is null");
            return;
        }
        if (mHandler == null) {
            LogUtil.error(TAG, "publishSubmitEvent handler is null");
            return;
        }
        if (submitResBean == null) {
            submitResBean = new SubmitResBean();
            submitResBean.setResponseDesc(context.getString(R.string.settings_nps_submit_failed));
        }
        Message message = Message.obtain();
        message.what = 1;
        message.obj = submitResBean;
        mHandler.sendMessage(message);
    }

    /**
     * Builds an ordered map of the event tag, description and device identity and hands it to
     * `HAUtil`. The parameter hides the field of the same name; every caller passes the field.
     */
    public final void reportDeviceEvent(String eventTag, String eventDesc, NpsDeviceInfo deviceInfo) {
        LogUtil.info(TAG, "reportDeviceEvent");
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "reportDeviceEvent npsDeviceInfo is null");
            return;
        }
        LinkedHashMap<String, String> eventInfo = new LinkedHashMap<>();
        eventInfo.put("eventTag", eventTag);
        eventInfo.put("eventDesc", eventDesc);
        eventInfo.put("npsId", deviceInfo.getNpsId());
        eventInfo.put("prd_id", deviceInfo.getProdId());
        eventInfo.put("devType", deviceInfo.getDevType());
        eventInfo.put("sn", deviceInfo.getSn());
        eventInfo.put("model", deviceInfo.getModel());
        eventInfo.put("firmwareVersion", deviceInfo.getFirmwareVersion());
        HAUtil.reportEvent(eventInfo);

    }

    /**
     * Maps the dialog's outcome, carried in the event's `surveyId`: 1 reports success(false), 2
     * reports success(true), and 3 reports cancellation as -204. It unregisters after any event,
     * including a null one, and other values complete nothing.
     */
    public final IObserver<NpsDataEvent> eventObserver = new IObserver<NpsDataEvent>() {
        @Override
        public void watchedEventOccur(NpsDataEvent event) {
            LogUtil.info(TAG, "watchedEventOccur!");
            if (event == null) {
                LogUtil.warn(TAG, "NpsDataEvent event is null!");
                SimpleEventBus.unregisterAll(eventObserver, "event_nps_question_investigation");
                return;
            }
            int callType = event.surveyId;
            LogUtil.info(TAG, "watchedEventOccur callBackType = " + callType);
            switch (callType) {
                case 1:
                    if (pendingCallback != null) {
                        pendingCallback.onSuccess(false);
                    }
                    break;
                case 2:
                    if (pendingCallback != null) {
                        pendingCallback.onSuccess(true);
                    }
                    break;
                case 3:
                    if (pendingCallback != null) {
                        pendingCallback.onFail("-204", "doOpen nps dialog cancel!");
                    }
                    break;
                default:
                    break;
            }
            SimpleEventBus.unregisterAll(eventObserver, "event_nps_question_investigation");
        }
    };
}
