/*
 * Decides, for devices shown on the home screen, whether an NPS survey red point should appear,
 * and keeps each device's survey batch current. refreshInvestigation walks the stored
 * investigation rows for the given node ids. For each row it either reuses a survey already saved
 * in SurveyInfoTableManager or asks the server through querySurvey, and it writes results back
 * through the shared investigationDao. Server replies are handled in RxJava callbacks that count
 * down a CountDownLatch made for each refresh; the worker thread waits on it for up to 10 seconds
 * before asking HomeRepository to reload the investigation data. checkIntervalBatch runs
 * separately and fetches a fresh batch for every row, but only when more than 10 days have passed
 * since the stored batch timestamp.
 */
package com.hihonor.magichome.nps;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.nps.bean.IntervalReqBean;
import com.hihonor.magichome.nps.bean.IntervalResBean;
import com.hihonor.magichome.nps.bean.SearchReqBean;
import com.hihonor.magichome.nps.bean.SearchResBean;
import com.hihonor.magichome.nps.bean.SurveyContentBean;
import com.hihonor.magichome.nps.bean.SurveyDataBean;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TimeUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 主页进行nps查询.该功能被主页调用
 */
public class HomeCheckNpsStatusHandle {
    private static final String TAG = "HomeCheckNpsStatusHandle";

    /**
     * Held weakly so this handle does not keep the context alive; if the context has been
     * collected by the end of a refresh, the HomeRepository reload is skipped.
     */
    public WeakReference<Context> contextRef;
    /**
     * Shared by every read and write in this class, including the updates made from the RxJava
     * reply handlers.
     */
    public QuestionInvestigationDaoImpl investigationDao;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HomeCheckNpsStatusHandle(@NonNull Context context, QuestionInvestigationDaoImpl dao) {
        contextRef = new WeakReference<>(context);
        investigationDao = dao;
        // A caller may pass null, and a dao is then built from the given context.
        if (investigationDao == null) {
            investigationDao = new QuestionInvestigationDaoImpl(context);
        }
    }

    /**
     * 遍历探讨表，如果有设备需要查询NPS，则进行查询
     *
     * @param nodeIds 需要查询的设备NodeId列表
     */
    public void refreshInvestigation(List<String> nodeIds) {
        // A call on the main thread only hands the work to the pool and returns at once, because
        // the rest reads the database and blocks on the latch for up to 10 seconds.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> refreshInvestigationOnWorker(nodeIds));
            return;
        }
        LogUtil.logInfo(TAG, "home nps-> refreshInvestigation start");
        // With a null or empty node list nothing can match, so the refresh ends early and
        // HomeRepository is not reloaded.
        if (ArrayUtils.isEmptyCollection(nodeIds)) {
            LogUtil.logWarn(TAG, "home nps-> nodeIds is null");
            return;
        }
        List<QuestionInvestigationEntity> allEntities = investigationDao.getAll();
        if (ArrayUtils.isEmptyCollection(allEntities)) {
            LogUtil.logWarn(TAG, "home nps-> allEntities is null");
            return;
        }
        // The latch starts at one count per stored row, so 3 rows give a count of 3. Rows skipped
        // here for a missing node or batch count down at once, and the query methods count down as
        // they finish.
        CountDownLatch latch = new CountDownLatch(allEntities.size());
        for (QuestionInvestigationEntity entity : allEntities) {
            // Only rows whose node id appears in the caller's list are refreshed.
            if (!nodeIds.contains(entity.getNodeId())) {
                LogUtil.logInfo(TAG, "home nps-> !contains " + SecurityUtil.maskEdges(entity.getNodeId())
                    + ", " + entity.getSurveyId());
                latch.countDown();
                continue;
            }
            // This is the number of hours since the last home query, stored as a millisecond
            // timestamp string by setHomeQueryTime. For example, 11 hours passes the check below
            // and exactly 10 does not, so rows queried within the last 10 hours are left as they
            // are.
            long diffHour = TimeUtil.hoursSince(entity.getHomeQueryTime());
            LogUtil.logInfo(TAG, "home nps-> refreshInvestigation to queryNpsSurvey, diffHour=" + diffHour
                + ", " + entity.getSurveyId() + ", " + SecurityUtil.maskEdges(entity.getNodeId()));

            if (diffHour > 10) {

                // A result of -1 from resolveBatch marks a row with no usable batch, and that row
                // is skipped.
                int batchInt = NpsCheckManager.getInstance().resolveBatch(entity);
                if (batchInt == -1) {
                    LogUtil.logWarn(TAG, "home nps-> refreshInvestigation onContinue getInterval not have batch "
                        + SecurityUtil.maskEdges(entity.getNodeId()));
                    latch.countDown();
                    continue;
                }

                int cancelBatch = entity.getCancelBatch();
                LogUtil.logInfo(TAG, "doRun onContinue cancelBatch = " + cancelBatch);

                // When the row's cancelBatch equals the current batch, no survey query is made for
                // this row.
                if (cancelBatch == batchInt) {
                    LogUtil.logError(TAG, "doRun onContinue cancelBatch == batchInt");
                    continue;
                }
                LogUtil.logInfo(TAG, "home nps-> batchInt= " + batchInt);
                queryNpsSurvey(batchInt, entity, latch);
            }
        }
        try {
            // The reload below runs once every count reaches zero or after 10 seconds, whichever
            // comes first, so replies that arrive later are not part of this reload. An interrupt
            // is only logged, and the method carries on.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.logErrorWithThrowable(TAG, "home nps-> refreshInvestigation await interrupted", e);
        }

        Context context = contextRef.get();
        if (context == null) {
            LogUtil.logWarn(TAG, "home nps-> refreshInvestigation context is null");
            return;
        }
        LogUtil.logInfo(TAG, "home nps-> refreshInvestigation end");
        // Reloading after the wait lets the home data pick up the red points and times written by
        // the query callbacks.
        HomeRepository.getInstance(context).refreshQuestionInvestigationData();
    }

    /**
     * This is the task run by the pool. Because it runs off the main thread, refreshInvestigation
     * goes straight to the work instead of handing off again.
     */
    public final void refreshInvestigationOnWorker(List<String> nodeIds) {
        refreshInvestigation(nodeIds);
    }

    /**
     * Prefers a survey already saved under the row's surveyId. If that survey has content or a
     * URL, the row gets a red point and a fresh home query time with no network call. With no
     * saved survey, it falls through to querySurvey, which counts the latch down itself.
     */
    public final void queryNpsSurvey(int batch, QuestionInvestigationEntity entity, CountDownLatch latch) {
        SurveyInfoEntity surveyInfoEntity = SurveyInfoTableManager.getEntityBySurveyId(entity.getSurveyId());
        if (surveyInfoEntity == null) {
            LogUtil.logInfo(TAG, "home nps-> queryNpsSurvey have not survey table "
                + SecurityUtil.maskEdges(entity.getNodeId()) + ", " + entity.getSurveyId());
            querySurvey(batch, entity, latch);
        } else {
            LogUtil.logInfo(TAG, "home nps-> queryNpsSurvey have survey table "
                + SecurityUtil.maskEdges(entity.getNodeId()) + ", " + entity.getSurveyId());

            String jsonString = surveyInfoEntity.getNpsContent();
            String npsUrl = surveyInfoEntity.getSurveyUrl();
            // A saved survey with neither content nor URL cannot be shown, so the row is left
            // unchanged.
            if (TextUtils.isEmpty(jsonString) && TextUtils.isEmpty(npsUrl)) {
                LogUtil.logWarn(TAG, "home nps-> queryNpsSurvey _DB surveyInfo&surveyUrl is null");
                latch.countDown();
                return;
            }
            // Writing the home query time here restarts the 10-hour check in refreshInvestigation
            // for this row.
            entity.setHomeQueryTime(String.valueOf(System.currentTimeMillis()));
            entity.setHasRedPoint(true);
            investigationDao.update(entity);
            LogUtil.logDebug(TAG, "home nps-> queryNpsSurvey _DB surveyInfoEntity is "
                + new Gson().toJson(surveyInfoEntity));
            LogUtil.logDebug(TAG, "home nps-> queryNpsSurvey _DB pointEntity is "
                + new Gson().toJson(entity));
            latch.countDown();
        }
    }

    /**
     * 向服务端查询问卷
     *
     * @param times 批次
     */
    public final void querySurvey(int times, QuestionInvestigationEntity entity, CountDownLatch latch) {
        // The search request is built from the row. If the sn, the normalized firmware or the
        // version is missing, the method counts down once and sends no request.
        final SearchReqBean reqBean = new SearchReqBean();
        String sn = entity.getSn();
        if (TextUtils.isEmpty(sn)) {
            LogUtil.logWarn(TAG, "home nps-> querySurvey sn is null");
            latch.countDown();
            return;
        }
        reqBean.setSn(sn);
        String model = entity.getModelName();
        reqBean.setModel(model);

        String devType = entity.getDevType();

        // Device type "001" also sends the model as the search keyword; other types leave the
        // keyword unset.
        if (StringUtil.isSameString(devType, "001")) {
            reqBean.setKeyword(model);
        }
        String versionFirmware = NpsCheckManager.normalizeFirmwareVersion(
            entity.getFirmwareVersion());
        if (TextUtils.isEmpty(versionFirmware)) {
            LogUtil.logWarn(TAG, "home nps-> querySurvey firmwareVersion is null");
            latch.countDown();
            return;
        }
        reqBean.setFirmware(versionFirmware);

        reqBean.setOs(String.valueOf(BuildConfigUtil.getInstance().getAppId()));

        String cVer = entity.getPluginVersion();
        LogUtil.logWarn(TAG, "home nps-> querySurvey cVer is " + cVer);
        // With no plugin version, the normalized firmware version is used before dots are removed,
        // so a row that has only firmware still yields a version.
        if (TextUtils.isEmpty(cVer)) {
            cVer = versionFirmware;
        }
        cVer = NpsCheckManager.removeDots(cVer);
        if (TextUtils.isEmpty(cVer)) {
            LogUtil.logWarn(TAG, "home nps-> querySurvey cVer is null");
            latch.countDown();
            return;
        }
        reqBean.setVersion(cVer);
        String npsId = entity.getNpsId();
        // Rows without an NPS id use "9" as the app id, the same default that queryBatchFromServer
        // applies.
        if (TextUtils.isEmpty(npsId)) {
            npsId = "9";
        }
        reqBean.setAppID(npsId);

        reqBean.setChannel("1");
        reqBean.setCountryCode(Server.appInfo.get().getCountryCode());
        reqBean.setLanguage(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
        // times carries the batch from resolveBatch, and handleSurveySuccess later compares it
        // with the row's batchNumber.
        reqBean.setTimes(times);
        LogUtil.logDebug(TAG, "home nps-> getSurvey ResBean is " + new Gson().toJson(reqBean));
        // 网络请求
        Flowable<SearchResBean> disposable = RestAPIManager.getInstance().
            searchNps(reqBean);
        if (disposable != null) {
            // The request is subscribed on the io scheduler, so this method returns before any
            // reply. The latch is then counted down from the handlers, and the returned Disposable
            // is only logged.
            Disposable searchDisposable = disposable.subscribeOn(Schedulers.io()).
                subscribe(searchResBean -> onSurveySearchResult(times, entity, latch, searchResBean),
                    throwable -> onSurveyQueryError(latch, throwable)
                );
            LogUtil.logInfo(TAG, "home nps-> querySurvey disposable->"
                + searchDisposable.isDisposed());
        }
    }

    /**
     * A null reply counts the latch down here; otherwise handleSurveySuccess owns the count-down.
     */
    public final void onSurveySearchResult(int times, QuestionInvestigationEntity entity,
        CountDownLatch latch, SearchResBean searchResBean) throws Throwable {
        if (searchResBean != null) {
            LogUtil.logDebug(TAG, "home nps-> getSurvey searchResBean is "
                + new Gson().toJson(searchResBean));
            handleSurveySuccess(times, searchResBean, entity, latch);
        } else {
            LogUtil.logWarn(TAG, "home nps-> querySurvey searchResBean is null");
            latch.countDown();
        }
    }

    /**
     * An error from the search Flowable still counts the latch down, so the waiting refresh is not
     * held for this row.
     */
    public static void onSurveyQueryError(CountDownLatch latch, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "home nps-> querySurvey error ", throwable);
        latch.countDown();
    }

    public final void handleSurveySuccess(int times, SearchResBean searchResBean,
        QuestionInvestigationEntity entity, CountDownLatch latch) {
        // A row is updated only by code 200 with a data body and a non-empty survey id. Each
        // rejection counts the latch down once and returns.
        int responseCode = searchResBean.getResponseCode();
        if (responseCode != 200) {
            LogUtil.logWarn(TAG, "home nps-> querySurvey handleSurveySuccess statusCode "
                + responseCode + ", " + SecurityUtil.maskUnderscoreSeparated(entity.getNodeId()));
            latch.countDown();
            return;
        }

        SurveyDataBean surveyContentBean = searchResBean.getResponseData();
        if (surveyContentBean == null) {
            LogUtil.logWarn(TAG, "home nps-> querySurvey handleSurveySuccess surveyContentBean is null");
            latch.countDown();
            return;
        }
        String surveyId = surveyContentBean.getId();
        if (TextUtils.isEmpty(surveyId)) {
            LogUtil.logWarn(TAG, "home nps-> querySurvey handleSurveySuccess surveyId is null");
            latch.countDown();
            return;
        }

        // 有定制化问卷内容或者跳转URL则显示小红点
        SurveyContentBean content = surveyContentBean.getNpsContent();
        // If the survey has neither content nor URL, the row is left as it was. Both branches
        // reach the single count-down at the end.
        if (content != null || !TextUtils.isEmpty(surveyContentBean.getSurveyUrl())) {
            insertSurvey(times, surveyContentBean);
            // One timestamp serves as both updateTime and homeQueryTime, so the 10-hour check
            // restarts from this reply.
            String timeStr = String.valueOf(System.currentTimeMillis());
            entity.setUpdateTime(timeStr);
            entity.setHomeQueryTime(timeStr);
            entity.setSurveyId(surveyId);
            entity.setHasRedPoint(true);
            // 每次批次更新的时候，该设备显示上一次手动或自动点击的状态，都更新到显示。
            if (entity.getBatchNumber() < times) {
                entity.setBatchNumber(times);
                entity.setManualClick(false);
                entity.setDialogFirstCancelTime("");
            }
            LogUtil.logDebug(TAG, "home nps-> querySurvey handleSurveySuccess update is "
                + new Gson().toJson(entity));
            investigationDao.update(entity);
            LogUtil.logInfo(TAG, "home nps-> querySurvey handleSurveySuccess updated " + surveyId);
        } else {
            LogUtil.logWarn(TAG, "home nps-> querySurvey handleSurveySuccess survey is null");
        }
        latch.countDown();
    }

    /**
     * Saves the survey so queryNpsSurvey can reuse it later. A URL takes precedence over content,
     * and whichever field is not used is stored as an empty string.
     */
    public final void insertSurvey(int times, SurveyDataBean data) {
        SurveyContentBean surveyContent = data.getNpsContent();
        String surveyUrl = data.getSurveyUrl();
        String surveyId = data.getId();
        SurveyInfoEntity surveyInfoEntity = new SurveyInfoEntity();
        surveyInfoEntity.setSurveyId(surveyId);
        surveyInfoEntity.setTimes(times);
        LogUtil.logDebug(TAG, "home nps-> insertSurvey npsUrl= "
            + SecurityUtil.maskUnderscoreSeparated(surveyUrl));

        if (!TextUtils.isEmpty(surveyUrl)) {
            surveyInfoEntity.setNpsContent("");
            surveyInfoEntity.setSurveyUrl(surveyUrl);
        } else {
            try {
                // When both the URL and the content are missing, nothing is saved.
                if (surveyContent == null) {
                    LogUtil.logWarn(TAG, "home nps-> insertSurvey surveyContentBean is null");
                    return;
                }
                // The content is stamped with the survey id before fastjson serializes it into the
                // entity.
                surveyContent.setSurveyId(surveyId);
                surveyInfoEntity.setSurveyUrl("");
                surveyInfoEntity.setNpsContent(JSON.toJSONString(surveyContent));
            } catch (JSONException e) {
                LogUtil.logErrorWithThrowable(TAG, "home nps-> insert Survey setInfo failed by json error", e);
            }
        }
        LogUtil.logDebug(TAG, "home nps-> insert Survey table is "
            + new Gson().toJson(surveyInfoEntity));
        LogUtil.logInfo(TAG, "home nps-> insert Survey table " + surveyId);
        SurveyInfoTableManager.saveEntityAsync(surveyInfoEntity);
    }

    /**
     * 检查诸如间隔批次。
     */
    public void checkIntervalBatch() {
        // Guards the public field, which may be null here even though the constructor always sets
        // it.
        if (investigationDao == null) {
            LogUtil.logWarn(TAG, "mQuestionInvestigationDao is null");
            return;
        }

        String timeStamp = PrefManager.getStringPref(HonorApplication.getAppContext(),
            PrefType.PREF_KEY_NPS_UPDATE_BATCH_TIME);
        // This counts the days since the last successful batch update read from preferences. The
        // check continues only past 10 days, so 11 days fetches and 10 does not. The timestamp is
        // rewritten only in updateIntervalBatch after a good reply, so a failed round stays due on
        // the next call.
        long diffDay = TimeUtil.daysSince(timeStamp);
        LogUtil.logInfo(TAG, "home batch-> updateIntervalBatch diffDay " + diffDay);
        if (diffDay <= 10) {
            return;
        }

        List<QuestionInvestigationEntity> entityDbList = investigationDao
            .getAll();
        if (ListUtil.isEmpty(entityDbList)) {
            LogUtil.logWarn(TAG, "home batch-> updateIntervalBatch entityDbList is empty");
            return;
        }
        // Null rows are skipped. Every other row sends its own request, and nothing here waits for
        // the replies.
        for (int i = 0; i < entityDbList.size(); i++) {
            QuestionInvestigationEntity entity = entityDbList.get(i);
            if (entity == null) {
                continue;
            }
            LogUtil.logDebug(TAG, "home batch-> updateIntervalBatch " + entity.getSurveyId()
                + ", " + entity.getBatch());
            queryBatchFromServer(entity);
        }
    }

    /**
     * A row without an sn sends no interval request. Rows without an NPS id fall back to "9".
     */
    public final void queryBatchFromServer(QuestionInvestigationEntity entity) {
        IntervalReqBean reqBean = new IntervalReqBean();
        reqBean.setChannelCode("1");
        reqBean.setLangCode(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));
        reqBean.setSiteCode(ApkUtil.getUiLanguage(HonorApplicationUtil.getContext()));

        String sn = entity.getSn();
        if (TextUtils.isEmpty(sn)) {
            LogUtil.logWarn(TAG, "home batch-> queryBatchFromServer sn is null");
            return;
        }
        reqBean.setSn(sn);

        String npsId = entity.getNpsId();
        if (TextUtils.isEmpty(npsId)) {
            npsId = "9";
        }
        reqBean.setNpsId(npsId);
        LogUtil.logDebug(TAG, "home batch-> getInterval reqBean is "
            + new Gson().toJson(reqBean));
        // 网络请求
        Flowable<IntervalResBean> disposable = RestAPIManager.getInstance().
            queryNpsInterval(reqBean);
        if (disposable != null) {
            // Subscribed on the io scheduler. The reply goes to updateIntervalBatch, and errors
            // are only logged, leaving the row's batch unchanged.
            Disposable queryDisposable = disposable.subscribeOn(Schedulers.io()).
                subscribe(intervalResBean -> updateIntervalBatch(entity, intervalResBean),
                    throwable -> onIntervalBatchFailure(throwable)
                );
            LogUtil.logDebug(TAG, "disposable->" + queryDisposable);
        }
    }

    /**
     * Only a non-null reply with code 200 and a data body writes the batch to the row and restarts
     * the 10-day timer. Any other reply is logged and ignored.
     */
    public final void updateIntervalBatch(QuestionInvestigationEntity entity, 
        IntervalResBean intervalResBean) throws Throwable {
        if (intervalResBean == null) {
            LogUtil.logWarn(TAG, "home batch-> updateIntervalBatch intervalResBean is null");
            return;
        }
        LogUtil.logDebug(TAG, "home batch-> getInterval intervalResBean is "
            + new Gson().toJson(intervalResBean));

        int responseCode = intervalResBean.getResponseCode();
        if (responseCode != 200) {
            LogUtil.logWarn(TAG, "home batch-> updateIntervalBatch response code =  "
                + responseCode + ", " + intervalResBean.getResponseDesc());
            return;
        }

        IntervalResBean.IntervalResponseDataBean intervalData = intervalResBean
            .getResponseData();
        if (intervalData == null) {
            LogUtil.logWarn(TAG, "home batch-> updateIntervalBatch intervalData is null");
            return;
        }

        String batch = intervalData.getBatch();
        LogUtil.logInfo(TAG, "home batch-> updateIntervalBatch onRequestSuccess batch= " + batch);
        entity.setBatch(batch);
        investigationDao.update(entity);
        // Written after each successful row, so the shared timer restarts as soon as any one row
        // succeeds.
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(),PrefType.PREF_KEY_NPS_UPDATE_BATCH_TIME,
            String.valueOf(System.currentTimeMillis()));
    }

    public static void onIntervalBatchFailure(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "home batch-> updateIntervalBatch onRequestFailure ", throwable);
    }

}
