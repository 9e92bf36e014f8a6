/*
 * Fetches a bound child's usage statistics through StatisticsRequestClient, stores each response
 * in local database helpers, and then reloads the stat card so that results reach subscribers as
 * event-bus events. processMessage picks which requests to send. Each request method builds a PDU
 * with the destination user id, IM id and trace id, and passes it to the client together with one
 * of the listener fields. Each statistics listener takes a lock on the QueryStatCardDataTask
 * class. It stamps every returned record with the requesting ids and saves it. Most of them then
 * submit a QueryStatCardDataTask, whose callbacks post DeviceBindingEvent or IconLoadFinishEvent.
 */
package com.hihonor.parentcontrol.parentaar.exportdata.dataprocess;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.KeyActionTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.ConcentrationRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DelayUseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.FocusTimeDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.KeyActionDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MonthReportDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.NotFocusedRecordDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SightProtectDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInstalledInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SightPostureInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatReqPduBuilder;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatisticsRequestPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.CodeResultEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.DeviceBindingEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.ResultCodeEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.helper.RestrictStatHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.AppListListener;
import com.hihonor.parentcontrol.parentaar.interfaces.EventListener2;
import com.hihonor.parentcontrol.parentaar.interfaces.StatisticsListener;
import com.hihonor.parentcontrol.parentaar.logic.client.StatisticsRequestClient;
import com.hihonor.parentcontrol.parentaar.task.QueryStatCardDataTask;
import com.hihonor.parentcontrol.parentaar.task.ReqTransferStation;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;

/**
 * Message-driven processor for the statistics message ids 112 to 114; canHandle gates which
 * messages reach processMessage. The listener fields are created once per instance and reused for
 * every request, so concurrent responses share them.
 */
public class StatInfoDataProcess extends BaseDataProcess {
    /**
     * Log tag used by every log line here, including the ones inside the anonymous listeners.
     */
    public static final String TAG = "StatInfoDataProcess";

    /**
     * Handles both responses from requestPhoneUsage: the today request and the seven-day request
     * share this listener, so it runs once per response. Each run posts its own sticky
     * CodeResultEvent and triggers its own stat card refresh. Each record is written to two
     * stores, phone usage and month report.
     */
    private final StatisticsListener mOnGetPhoneUsage = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            // Posted before the lock and before the empty check, with code 0, so subscribers learn
            // that a response arrived even when it carries no data. The error path posts code 1
            // instead.
            EventBusUtil.postStickyEvent(new CodeResultEvent(userId, imId, "USAGE_RESPONSE", 0, false));
            // Every statistics listener here synchronizes on this same class object, so saves from
            // different responses and the refresh that follows them do not interleave with each
            // other.
            synchronized (QueryStatCardDataTask.class) {
                // A null or empty list saves nothing, but the refresh still runs so the card
                // reloads from whatever was stored earlier.
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetPhoneUsage onResponse -> get empty statistics, query old data");
                    refreshStatCardData(StatInfoDataProcess.this, userId, imId);
                    return;
                }
                Logger2.info(TAG, "mOnGetPhoneUsage onResponse -> statistics.size:" + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetPhoneUsage onResponse -> get null statistic info");
                        continue;
                    }
                    Logger2.info(TAG, "mOnGetPhoneUsage StatisticsInfo " + info);
                    // The ids from the request overwrite whatever the response carried, so saved
                    // rows are always keyed to the child this request was sent for.
                    info.setStudentId(userId);
                    info.setImId(imId);
                    PhoneUsageDbHelper.getInstance().saveUsageStatInfo(info);
                    MonthReportDbHelper.getInstance().saveUsageStatInfo(info);
                }
                // The refresh runs once after the whole list is saved, not once per record.
                refreshStatCardData(StatInfoDataProcess.this, userId, imId);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetPhoneUsage onError -> code:" + errorCode);
            // The specific errorCode is only logged; the event carries 1 for any failure.
            EventBusUtil.postStickyEvent(new CodeResultEvent(userId, imId, "USAGE_RESPONSE", 1, false));
        }
    };

    /**
     * Saves the installed, uninstalled and no-launcher app lists in one call, then posts
     * AppListEvent. It expects a non-null response, because the three getters are called before
     * any check.
     */
    private final AppListListener mOnGetAppList = new AppListListener() {
        @Override
        public void onAppList(String userId, String imId, AppListResponsePdu response) {
            List<AppInstalledInfo> appListInfo = response.getAppListInfo();
            List<AppInstalledInfo> uninstalledAppListInfo = response.getUninstalledAppListInfo();
            List<AppInstalledInfo> noLauncherAppListInfo = response.getNoLauncherAppListInfo();
            synchronized (QueryStatCardDataTask.class) {
                AppListDbHelper.getInstance().saveAppListInfo(userId, imId, appListInfo, uninstalledAppListInfo,
                        noLauncherAppListInfo);
                // Posted inside the lock, after saveAppListInfo has been called.
                EventBusUtil.postEvent(new AppListEvent());
            }
        }

        @Override
        public void onError(int errorCode) {
            // Failure is only logged; no event is posted, so subscribers get no signal for a
            // failed app list request.
            Logger2.error(TAG, "mOnGetAppList onError -> code:" + errorCode);
        }
    };

    /**
     * Response handler for requestAppUsage, the plain app usage request sent when the extra
     * variant is not supported. Unlike the stat card listeners, it refreshes through
     * refreshAppUsageByType with APP_USAGE_TYPE, which runs a task that has an export type set.
     */
    private final StatisticsListener mOnGetAppUsage = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetAppUsage onResponse -> get empty statistics, query old data");
                    // Even with no new data, the app-usage task is still submitted so the view
                    // reloads from stored rows.
                    refreshAppUsageByType(StatInfoDataProcess.this, userId, imId, UsageType.APP_USAGE_TYPE);
                    return;
                }
                Logger2.info(TAG, "mOnGetAppUsage onResponse -> statistics.size:" + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetAppUsage onResponse -> get null statistic info");
                        continue;
                    }
                    Logger2.info(TAG, "mOnGetAppUsage StatisticsInfo " + info);
                    info.setStudentId(userId);
                    info.setImId(imId);
                    AppUsageDbHelper2.getInstance().saveUsageStatInfo(info);
                }
                refreshAppUsageByType(StatInfoDataProcess.this, userId, imId, UsageType.APP_USAGE_TYPE);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetAppUsage onError -> code:" + errorCode);
        }
    };

    /**
     * Response handler for requestAppUsageExtra. Each record fans out to four stores in a fixed
     * order: extra usage rows, delay-use tables, ignored packages, and restrict statistics written
     * through the application context.
     */
    private final StatisticsListener mOnGetAppUsageExtra = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetAppUsageExtra onResponse -> get empty statistics, query old data");
                    refreshAppUsageByType(StatInfoDataProcess.this, userId, imId, UsageType.APP_USAGE_TYPE);
                    return;
                }
                Logger2.info(TAG, "mOnGetAppUsageExtra onResponse -> statistics.size:" + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetAppUsageExtra onResponse -> get null statistic info");
                        continue;
                    }
                    Logger2.info(TAG, "mOnGetAppUsageExtra StatisticsInfo " + info);
                    info.setStudentId(userId);
                    info.setImId(imId);
                    AppUsageDbHelper2.getInstance().saveUsageExtraStatInfo(info);
                    // DelayUseDbHelper builds its tables from the same StatisticsInfo that was
                    // just saved as extra usage, so both see the ids stamped above.
                    DelayUseDbHelper.getInstance().buildTablesFromStatistics(info);
                    IgnorePkgDbHelper.getInstance().saveAppUsageExtra(info);
                    // The only store here that takes a Context; it uses the process-wide one from
                    // AppContextHolder rather than anything held by this class.
                    RestrictStatHelper.saveRestrictStat(AppContextHolder.getContext(), info);
                }
                // Finishes with the same app-usage refresh as the plain variant, so callers see
                // one refresh path whichever variant was requested.
                refreshAppUsageByType(StatInfoDataProcess.this, userId, imId, UsageType.APP_USAGE_TYPE);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetAppUsageExtra onError -> code:" + errorCode);
        }
    };

    /**
     * Response handler for the seven-day app usage track request. It saves each record as usage
     * detail and then reloads the stat card; unlike the usage listeners, it does not log each
     * record.
     */
    private final StatisticsListener mOnGetAppUsageTrack = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetAppUsageTrack onResponse -> get empty statistics, query old data");
                    refreshStatCardData(StatInfoDataProcess.this, userId, imId);
                    return;
                }
                Logger2.info(TAG, "mOnGetAppUsageTrack onResponse -> statistics.size:" + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetAppUsageTrack onResponse -> get null statistic info");
                        continue;
                    }
                    info.setStudentId(userId);
                    info.setImId(imId);
                    // Detail rows go to a separate save method from the per-app totals in
                    // mOnGetAppUsage, so the two requests fill different data in the same helper.
                    AppUsageDbHelper2.getInstance().saveUsageDetailStatInfo(info);
                }
                refreshStatCardData(StatInfoDataProcess.this, userId, imId);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetAppUsageTrack onError -> code:" + errorCode);
        }
    };

    /**
     * Response handler for the extended track request, chosen when BindAccountDbHelper reports
     * that support. Records are saved through the week-detail method instead of the plain detail
     * method.
     */
    private final StatisticsListener mOnGetAppUsageTrackExtend = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetAppUsageTrackExtend onResponse -> get empty statistics, query old data");
                    refreshStatCardData(StatInfoDataProcess.this, userId, imId);
                    return;
                }
                Logger2.info(TAG, "mOnGetAppUsageTrackExtend onResponse -> statistics.size:" + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetAppUsageTrackExtend onResponse -> get null statistic info");
                        continue;
                    }
                    info.setStudentId(userId);
                    info.setImId(imId);
                    AppUsageDbHelper2.getInstance().saveWeekUsageDetailStatInfo(info);
                }
                refreshStatCardData(StatInfoDataProcess.this, userId, imId);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetAppUsageTrack onError -> code:" + errorCode);
        }
    };

    /**
     * Response handler for requestSightProtect. After saving, it sends the local refresh.ui
     * broadcast before reloading the stat card. An empty response only reloads the card and sends
     * no broadcast.
     */
    private final StatisticsListener mOnGetSightProtect = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetSightProtect onResponse -> get empty statistics, query old data");
                    refreshStatCardData(StatInfoDataProcess.this, userId, imId);
                    return;
                }
                Logger2.info(TAG, "mOnGetSightProtect onResponse -> statistics.size:" + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetSightProtect onResponse -> get null statistic info");
                        continue;
                    }
                    info.setStudentId(userId);
                    info.setImId(imId);
                    SightProtectDbHelper.getInstance().saveStatInfo(info);
                }
                // The broadcast is sent before the stat card task is submitted, while the lock is
                // still held.
                notifyDataRefresh(StatInfoDataProcess.this);
                refreshStatCardData(StatInfoDataProcess.this, userId, imId);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetSightProtect onError -> code:" + errorCode);
        }
    };

    /**
     * Callback given to every QueryStatCardDataTask built here. Both outcomes become a
     * DeviceBindingEvent whose last argument is true on success and false on failure.
     */
    private final EventListener2 mStatCardQueryCallback = new EventListener2() {
        @Override
        public void onEvent(TimeAllowEvent timeAllowEvent, AppListEvent appListEvent, AppListEvent historyAppListEvent,
                            DataPairEvent dataPairEvent, String studentId, String imId) {
            Logger2.info(TAG, "onQueryStatCardDataSuccess.");
            EventBusUtil.postEvent(new DeviceBindingEvent(timeAllowEvent, appListEvent, historyAppListEvent,
                    dataPairEvent, studentId, imId, true));
        }

        @Override
        public void onEvent(int statCardErrorCode, String bindUserId, String bindImId) {
            Logger2.error(TAG, "onQueryStatCardDataFail:" + statCardErrorCode);
            // On failure, freshly constructed empty events stand in for the loaded ones, so
            // subscribers never receive null parts. The failure code itself is only logged.
            EventBusUtil.postEvent(new DeviceBindingEvent(new TimeAllowEvent(), new AppListEvent(),
                    new AppListEvent(), new DataPairEvent(), bindUserId, bindImId, false));
        }
    };

    /**
     * Response handler for requestMonthReport. It saves three kinds of posture data per record:
     * concentration records, focus times and not-focused records, each keyed by imId alone.
     */
    private final StatisticsListener mOnGetSightPostureImInfo = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetSightPostureImInfo onResponse -> get empty statistics, query old data");
                    refreshStatCardData(StatInfoDataProcess.this, userId, imId);
                    return;
                }
                Logger2.info(TAG, "mOnGetSightPostureImInfo onResponse -> statistics.size:"
                        + statisticsInfoList.size());
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetSightPostureImInfo onResponse -> get null statistic info");
                        continue;
                    }
                    Logger2.warn(TAG, "mOnGetSightPostureImInfo onResponse -> get statistic info " + info.toString());
                    info.setStudentId(userId);
                    info.setImId(imId);
                    // A record with no content, or with both ids empty, ends the whole method.
                    // Records after it are not saved, and neither the broadcast nor the stat card
                    // refresh runs, although earlier records stay saved.
                    if (info.getContent() == null
                            || (TextUtils.isEmpty(info.getStudentId()) && TextUtils.isEmpty(info.getImId()))) {
                        Logger2.error(TAG, "saveSightPostureImInfo -> get illegal statisticsInfo");
                        return;
                    }
                    // The posture info is read without a null check, so content is expected to
                    // always carry it.
                    SightPostureInfo sightPostureInfo = info.getContent().getSightPostureInfo();
                    ConcentrationRecordDbHelper.getInstance().saveRecords(sightPostureInfo.getConcentrationRecord(),
                            imId);
                    FocusTimeDbHelper.getInstance().saveFocusTimes(sightPostureInfo.getFocusTime(), imId);
                    NotFocusedRecordDbHelper.getInstance().saveNotFocusedRecords(sightPostureInfo.
                            getNotFocusedRecord(), imId);
                }
                notifyDataRefresh(StatInfoDataProcess.this);
                refreshStatCardData(StatInfoDataProcess.this, userId, imId);
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetSightProtect onError -> code:" + errorCode);
        }
    };

    /**
     * Passed to every QueryStatCardDataTask constructed here as its load-complete hook; each call
     * posts a single IconLoadFinishEvent.
     */
    private final AppListDbHelper.OnLoadCompleteListener mRefreshCallback = () -> {
        postRefreshEvent();
    };

    /**
     * Response handler for requestSightPostureImInfo. It saves key-action records and posts
     * ResultCodeEvent(1) only when the stored data visibly changed. An empty response returns
     * without any refresh or event.
     */
    private final StatisticsListener mOnGetChildRecord = new StatisticsListener() {
        @Override
        public void onStatistics(String userId, String imId, List<StatisticsInfo> statisticsInfoList) {
            synchronized (QueryStatCardDataTask.class) {
                if (statisticsInfoList == null || statisticsInfoList.isEmpty()) {
                    Logger2.error(TAG, "mOnGetChildRecord onResponse -> get empty statistics, query old data");
                    return;
                }
                Logger2.info(TAG, "mOnGetChildRecord onResponse -> statistics.size:"
                        + statisticsInfoList.size());
                // Snapshot taken before saving; it is compared with a second snapshot after the
                // loop to detect whether the saves changed anything.
                List<KeyActionTable> keyActionTableListStart =
                        KeyActionDbHelper.getInstance().queryMaxTime(userId, imId);
                for (StatisticsInfo info : statisticsInfoList) {
                    if (info == null) {
                        Logger2.warn(TAG, "mOnGetChildRecord onResponse -> get null statistic info");
                        continue;
                    }
                    Logger2.warn(TAG, "mOnGetChildRecord onResponse -> get statistic info " + info.toString());
                    info.setStudentId(userId);
                    info.setImId(imId);
                    if (info.getContent() == null
                            || (TextUtils.isEmpty(info.getStudentId()) && TextUtils.isEmpty(info.getImId()))) {
                        Logger2.error(TAG, "saveChildRecord -> get illegal statisticsInfo");
                        // This return exits before the second snapshot, so no change event is
                        // posted even when earlier records in the list were already saved.
                        return;
                    }
                    KeyActionDbHelper.getInstance().saveChildRecord(info);
                }
                List<KeyActionTable> keyActionTableListEnd =
                        KeyActionDbHelper.getInstance().queryMaxTime(userId, imId);
                // Change is detected when the end snapshot is non-empty and its size differs, or
                // when both snapshots are non-empty and their first entries' times differ. For
                // example, start empty and end with one row gives sizes 0 and 1, so an event is
                // posted. One row with time T in both snapshots only logs. An empty end snapshot
                // never posts.
                if ((!keyActionTableListEnd.isEmpty()
                        && keyActionTableListStart.size() != keyActionTableListEnd.size())
                        || (!keyActionTableListStart.isEmpty() && !keyActionTableListEnd.isEmpty()
                        && keyActionTableListStart.get(0).getTime() != keyActionTableListEnd.get(0).getTime())) {
                    EventBusUtil.postEvent(new ResultCodeEvent(1, userId, imId));
                } else {
                    Logger2.info(TAG, "mOnGetChildRecord keyActionTableEnd equal");
                }
                // Logged on both branches, so it does not by itself mean an event was posted.
                Logger2.info(TAG, "eventbus sender, notify key action data update");
            }
        }

        @Override
        public void onStatisticsCount(String userId, String imId, int errorCode) {
            Logger2.error(TAG, "mOnGetSightProtect onError -> code:" + errorCode);
        }
    };

    /**
     * Static entry point used by the anonymous listeners, which pass the outer instance
     * explicitly; it submits a fresh stat card task each time it is called.
     */
    public static void refreshStatCardData(StatInfoDataProcess instance, String userId, String imId) {
        instance.requestStatCardData(userId, imId);
    }

    /**
     * Sends every statistics request for one child. A single trace id is shared by the app usage,
     * app list, phone usage and track requests, while the sight protect, month report and child
     * record requests generate their own.
     */
    private void requestAllStatistics(String bindUserId, String bindImId) {
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "sendRequestAll -> traceId:" + traceId);
        // Capability flags stored per binding decide between the extra and plain app usage
        // requests, and between the extended and plain track requests. Exactly one of each pair is
        // sent.
        boolean isSupportAppUsageExtra = BindAccountDbHelper.getInstance().isSupportAppUsageExtra(bindUserId, bindImId);
        boolean isSupportAppUsageTrackExtend =
                BindAccountDbHelper.getInstance().isSupportAppUsageTrackExtend(bindUserId, bindImId);
        if (isSupportAppUsageExtra) {
            requestAppUsageExtra(bindUserId, bindImId, traceId);
        } else {
            requestAppUsage(bindUserId, bindImId, traceId);
        }
        requestAppList(bindUserId, bindImId, traceId);
        requestPhoneUsage(bindUserId, bindImId, traceId);
        if (isSupportAppUsageTrackExtend) {
            requestAppUsageTrackExtend(bindUserId, bindImId, traceId);
        } else {
            requestAppUsageTrack(bindUserId, bindImId, traceId);
        }
        requestSightProtect(bindUserId, bindImId);
        // Month report is requested only for bindings that report support; all other requests are
        // sent unconditionally.
        if (BindAccountDbHelper.getInstance().isSupportMonthReport(bindUserId, bindImId)) {
            requestMonthReport(bindUserId, bindImId);
        }
        requestSightPostureImInfo(bindUserId, bindImId);
    }

    /**
     * Builds a task wired to the shared query callback and refresh hook, then hands it to
     * ReqTransferStation.submitAfterToken, passing the task in both argument positions.
     */
    private void launchStatCardTask(String userId, String imId) {
        QueryStatCardDataTask task = new QueryStatCardDataTask(userId, imId, mStatCardQueryCallback, mRefreshCallback, false);
        ReqTransferStation.submitAfterToken(task, task);
    }

    /**
     * Sends two phone usage requests for the same child, with today granularity and with seven-day
     * granularity, sharing one trace id and one listener.
     */
    private void requestPhoneUsage(String bindUserId, String bindImId, String tranceId) {
        StatisticsRequestPdu todayPhoneUsagePdu = new StatisticsRequestPdu();
        StatReqPduBuilder.buildPhoneUsageStatType(todayPhoneUsagePdu);
        StatReqPduBuilder.buildToDayStatGran(todayPhoneUsagePdu);
        todayPhoneUsagePdu.setDstUserId(bindUserId);
        todayPhoneUsagePdu.setDstImId(bindImId);
        todayPhoneUsagePdu.setTraceId(tranceId);
        // Sending today's request first does not fix the order of the responses; each one is saved
        // on its own as it arrives.
        StatisticsRequestClient.getInstance().requestStatistics(todayPhoneUsagePdu, mOnGetPhoneUsage);

        StatisticsRequestPdu weekPhoneUsagePdu = new StatisticsRequestPdu();
        StatReqPduBuilder.buildPhoneUsageStatType(weekPhoneUsagePdu);
        StatReqPduBuilder.buildSevenDayStatGran(weekPhoneUsagePdu);
        weekPhoneUsagePdu.setDstUserId(bindUserId);
        weekPhoneUsagePdu.setDstImId(bindImId);
        weekPhoneUsagePdu.setTraceId(tranceId);
        StatisticsRequestClient.getInstance().requestStatistics(weekPhoneUsagePdu, mOnGetPhoneUsage);
    }

    /**
     * Accepts only message ids 112, 113 and 114; any other id is left for other processors.
     */
    @Override
    public boolean canHandle(Message msg) {
        switch (msg.what) {
            case 112:
            case 113:
            case 114:
                return true;
            default:
                return false;
        }
    }

    /**
     * Validates the bundle and dispatches on msg.what. One non-empty id is enough: for example, an
     * empty studentId with a non-empty imId passes the check.
     */
    @Override
    public void processMessage(Message msg) {
        int messageId = msg.what;
        BaseBundle bundle = msg.getData();
        if (bundle == null) {
            Logger2.warn(TAG, "processMessage -> bundle null");
            return;
        }
        String bindUserId = bundle.getString("studentId");
        String bindImId = bundle.getString("imId");
        // Rejects the message only when both ids are empty or null, because TextUtils.isEmpty
        // treats null as empty.
        if (TextUtils.isEmpty(bindUserId) && TextUtils.isEmpty(bindImId)) {
            Logger2.warn(TAG, "processMessage -> bindUserId null");
            return;
        }
        // Ids are masked down to their last four characters before logging.
        Logger2.info(TAG, "requestUsage -> bindUserId:"
                + StringUtils2.maskExceptLast4(bindUserId) + " bindImId:" + StringUtils2.maskExceptLast4(bindImId));
        // Only the 113 branch uses this trace id; 112 generates its own inside
        // requestAllStatistics, and the task-based branch uses none.
        String traceId = TraceIdUtils.generateTraceId();
        if (messageId == 112) {
            requestAllStatistics(bindUserId, bindImId);
        } else if (messageId == 113) {
            Logger2.info(TAG, "requestApplist -> traceId:" + traceId);
            requestAppList(bindUserId, bindImId, traceId);
        } else if (messageId == 114) {
            // 114 sends no network request; it only reloads app usage from stored data through the
            // export-typed task.
            launchAppUsageTask(bindUserId, bindImId, UsageType.APP_USAGE_TYPE);
        } else if (messageId == 119) {
            requestSightPostureImInfo(bindUserId, bindImId);
        }
    }

    /**
     * Builds the app list request by filling defaults first, then setting destination and trace
     * id, and routes the response to mOnGetAppList.
     */
    private void requestAppList(String bindUserId, String bindImId, String traceId) {
        Logger2.info(TAG, "requestApplist begin  ");

        AppListRequestPdu appListRequestPdu = new AppListRequestPdu();
        appListRequestPdu.buildDefaultPdu();
        appListRequestPdu.setDstUserId(bindUserId);
        appListRequestPdu.setDstImId(bindImId);
        appListRequestPdu.setTraceId(traceId);
        StatisticsRequestClient.getInstance().requestAppList(appListRequestPdu, mOnGetAppList);
    }

    /**
     * Plain seven-day track request, used when the binding does not support the extended track.
     */
    private void requestAppUsageTrack(String bindUserId, String bindImId, String traceId) {
        StatisticsRequestPdu detailAppUsagePdu = new StatisticsRequestPdu();
        detailAppUsagePdu.setDstUserId(bindUserId);
        detailAppUsagePdu.setDstImId(bindImId);
        detailAppUsagePdu.setTraceId(traceId);
        StatReqPduBuilder.buildAppUsageTrackStatType(detailAppUsagePdu);
        StatReqPduBuilder.buildSevenDayStatGran(detailAppUsagePdu);
        StatisticsRequestClient.getInstance().requestStatistics(detailAppUsagePdu, mOnGetAppUsageTrack);
    }

    /**
     * Extended seven-day track request; its response is saved through the week-detail path.
     */
    private void requestAppUsageTrackExtend(String bindUserId, String bindImId, String traceId) {
        StatisticsRequestPdu detailAppUsagePduExtend = new StatisticsRequestPdu();
        detailAppUsagePduExtend.setDstUserId(bindUserId);
        detailAppUsagePduExtend.setDstImId(bindImId);
        detailAppUsagePduExtend.setTraceId(traceId);
        StatReqPduBuilder.buildAppUsageTrackExtendStatType(detailAppUsagePduExtend);
        StatReqPduBuilder.buildSevenDayStatGran(detailAppUsagePduExtend);
        StatisticsRequestClient.getInstance().requestStatistics(detailAppUsagePduExtend, mOnGetAppUsageTrackExtend);
    }

    /**
     * Seven-day extra app usage request, whose response fans out to several stores in
     * mOnGetAppUsageExtra.
     */
    private void requestAppUsageExtra(String bindUserId, String bindImId, String traceId) {
        StatisticsRequestPdu expandAppUsagePdu = new StatisticsRequestPdu();
        expandAppUsagePdu.setDstUserId(bindUserId);
        expandAppUsagePdu.setDstImId(bindImId);
        expandAppUsagePdu.setTraceId(traceId);
        StatReqPduBuilder.buildAppUsageExtraStatType(expandAppUsagePdu);
        StatReqPduBuilder.buildSevenDayStatGran(expandAppUsagePdu);
        StatisticsRequestClient.getInstance().requestStatistics(expandAppUsagePdu, mOnGetAppUsageExtra);
    }

    /**
     * Plain seven-day app usage request, used when the binding does not support the extra variant.
     */
    private void requestAppUsage(String bindUserId, String bindImId, String traceId) {
        StatisticsRequestPdu appUsagePdu = new StatisticsRequestPdu();
        appUsagePdu.setDstUserId(bindUserId);
        appUsagePdu.setDstImId(bindImId);
        appUsagePdu.setTraceId(traceId);
        StatReqPduBuilder.buildAppUsageStatType(appUsagePdu);
        StatReqPduBuilder.buildSevenDayStatGran(appUsagePdu);
        StatisticsRequestClient.getInstance().requestStatistics(appUsagePdu, mOnGetAppUsage);
    }

    /**
     * Seven-day sight protect request with its own freshly generated and logged trace id,
     * independent of the shared one in requestAllStatistics.
     */
    private void requestSightProtect(String bindUserId, String bindImId) {
        StatisticsRequestPdu sightProtectPdu = new StatisticsRequestPdu();
        sightProtectPdu.setDstUserId(bindUserId);
        sightProtectPdu.setDstImId(bindImId);
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "requestSightProtect -> traceId:" + traceId);
        sightProtectPdu.setTraceId(traceId);
        StatReqPduBuilder.buildSightProtectStatType(sightProtectPdu);
        StatReqPduBuilder.buildSevenDayStatGran(sightProtectPdu);
        StatisticsRequestClient.getInstance().requestStatistics(sightProtectPdu, mOnGetSightProtect);
    }

    /**
     * Kept as an instance method so that the static refreshStatCardData can reach
     * launchStatCardTask through a passed instance.
     */
    private void requestStatCardData(String bindUserId, String bindImId) {
        launchStatCardTask(bindUserId, bindImId);
    }

    /**
     * Sends an in-process broadcast through LocalBroadcastManager with action refresh.ui and
     * strategyType set to dataRefresh, so only receivers registered in this app see it.
     */
    private void sendDataRefreshBroadcast() {
        Intent ansIntent = new Intent();
        ansIntent.setAction("refresh.ui");
        ansIntent.putExtra("strategyType", "dataRefresh");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(ansIntent);
    }

    /**
     * Static because it uses no instance state, which lets the mRefreshCallback lambda call it
     * directly.
     */
    private static void postRefreshEvent() {
        EventBusUtil.postEvent(new IconLoadFinishEvent());
    }

    /**
     * Called from listeners with the outer instance to send the local refresh broadcast.
     */
    public static void notifyDataRefresh(StatInfoDataProcess instance) {
        instance.sendDataRefreshBroadcast();
    }

    // 获取子女统计数据API requestSightPostureImInfo
    private void requestSightPostureImInfo(String bindUserId, String bindImId) {
        // Builds a seven-day child-record request, so the response is handled by mOnGetChildRecord
        // and compared against stored key actions.
        StatisticsRequestPdu sightPostureImIPdu = new StatisticsRequestPdu();
        sightPostureImIPdu.setDstUserId(bindUserId);
        sightPostureImIPdu.setDstImId(bindImId);
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "requestSightPostureImInfo -> traceId:" + traceId);
        sightPostureImIPdu.setTraceId(traceId);
        StatReqPduBuilder.buildChildRecordStatType(sightPostureImIPdu);
        StatReqPduBuilder.buildSevenDayStatGran(sightPostureImIPdu);
        StatisticsRequestClient.getInstance().requestStatistics(sightPostureImIPdu, mOnGetChildRecord);
    }

    // 获取月度报告
    private void requestMonthReport(String bindUserId, String bindImId) {
        // Builds the month report request with seven-day granularity; its response is saved as
        // posture data by mOnGetSightPostureImInfo.
        StatisticsRequestPdu sightPostureImIPdu = new StatisticsRequestPdu();
        sightPostureImIPdu.setDstUserId(bindUserId);
        sightPostureImIPdu.setDstImId(bindImId);
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "requestSightPostureImInfo -> traceId:" + traceId);
        sightPostureImIPdu.setTraceId(traceId);
        StatReqPduBuilder.buildSightProtectMonthReport(sightPostureImIPdu);
        StatReqPduBuilder.buildSevenDayStatGran(sightPostureImIPdu);
        StatisticsRequestClient.getInstance().requestStatistics(sightPostureImIPdu, mOnGetSightPostureImInfo);
    }

    /**
     * Export type passed to QueryStatCardDataTask. Only APP_USAGE_TYPE is passed anywhere here;
     * INVALID_TYPE is never used.
     */
    public enum UsageType {
        INVALID_TYPE,
        APP_USAGE_TYPE,
    }

    /**
     * Static entry point used by the app usage listeners to reload app usage through an
     * export-typed task.
     */
    public static void refreshAppUsageByType(StatInfoDataProcess instance, String userId, String imId,
                                             UsageType time) {
        instance.requestAppUsageByType(userId, imId,time);
    }

    /**
     * Instance-side counterpart of refreshAppUsageByType; it forwards the export type unchanged.
     */
    private void requestAppUsageByType(String userId, String imId, UsageType time){
        launchAppUsageTask(userId,imId, time);
    }

    /**
     * Builds the same kind of task as launchStatCardTask, but sets the export type before handing
     * it to submitAfterToken, so the type is already in place when the task is submitted.
     */
    private void launchAppUsageTask(String userId, String imId, UsageType exportType) {
        QueryStatCardDataTask task = new QueryStatCardDataTask(userId, imId, mStatCardQueryCallback, mRefreshCallback, false);
        task.setExportType(exportType);
        ReqTransferStation.submitAfterToken(task, task);
    }
}
