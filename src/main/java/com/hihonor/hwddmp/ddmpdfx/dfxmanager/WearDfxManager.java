/*
 * Tracks connect and verify stages of wearable devices for big-data reporting, keeping records in
 * the shared ReportDataManager. Verify is a plain start/report pair. A connect record stays stored
 * across failures: each failure updates it in place. While the reconnect count is zero, a failure
 * also starts a 150-second timer whose task removes and reports the record. A success, or a
 * non-retry connect entrance for the same key, cancels that timer and reports the record at once.
 * mConnTimeoutTaskMap links each id to its pending task.
 */
package com.hihonor.hwddmp.ddmpdfx.dfxmanager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.data.BaseDfxData;
import com.hihonor.hwddmp.ddmpdfx.data.WearDfxData;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WearDfxManager {
    private static final String TAG = WearDfxManager.class.getSimpleName();

    /**
     * 150000 ms, or 150 seconds, from a first-attempt connect failure until the timer reports the
     * pending connect record.
     */
    private static final int CONNECT_REPORT_TIMEOUT = 150000;

    private static final int CONNECT_OP_TYPE_USER_TRIGGER = 1;

    private static final int CONNECT_OP_TYPE_DEVICE_TRIGGER = 2;

    private static final int CONNECT_OP_TYPE_CLIENT_TRIGGER = 3;

    /**
     * The only op type this class checks: a retry entrance reuses the pending connect record
     * instead of reporting and replacing it.
     */
    private static final int CONNECT_OP_TYPE_RETRY = 4;

    /**
     * A single background thread named after the class, so the timeout tasks run one at a time.
     */
    private final Timer mTimer = new Timer(TAG);

    /**
     * Maps an id to its pending timeout task so stopConnectTimeoutReport can cancel it. The task
     * also removes its own entry after reporting.
     */
    private final Map<String, ConnectReportTimeoutTask> mConnTimeoutTaskMap = new ConcurrentHashMap<>();

    private WearDfxManager() {
    }

    /**
     * Adds one failure to the exception info as nested JSON, keyed first by reconnect count, then
     * by step id. Example: empty existedInfo, count 0, step 7 and info "a" give {"0":{"7":"a"}}. A
     * later call with 1, 9 and "b" gives {"0":{"7":"a"},"1":{"9":"b"}}. A second failure with the
     * same count replaces that count's entry. If existedInfo is not valid JSON, the error text is
     * returned instead.
     */
    private String combineExceptionInfo(int stepId, String stepInfo, String existedInfo,
                                        int reconnectTimes) {
        try {
            JSONObject json;
            if (TextUtils.isEmpty(existedInfo)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(existedInfo);
            }
            JSONObject nextStageInfo = new JSONObject();
            nextStageInfo.put(String.valueOf(stepId), stepInfo);
            json.put(String.valueOf(reconnectTimes), nextStageInfo);
            return json.toString();
        } catch (JSONException e) {
            String jsonError = "combineExceptionInfo json parse error: " + e.getMessage();
            LogUtil.e(TAG, jsonError);
            return jsonError;
        }
    }

    private static void doReport(EventType bigDataEvent, LinkedHashMap<String, String> data) {
        BigDataReporter.doReport(SystemUtils.getMyContext(), bigDataEvent, data);
    }

    public static WearDfxManager getInstance() {
        return SInstanceHolder.INSTANCE;
    }

    /**
     * Schedules a one-shot report after 150 s and records the task. An existing map entry for the
     * id is overwritten, which is why callers stop the old task first.
     */
    private void startTimeoutTask(String traceId) {
        LogUtil.i(TAG, "start timeout timer");
        ConnectReportTimeoutTask task = new ConnectReportTimeoutTask(traceId);
        mTimer.schedule(task, CONNECT_REPORT_TIMEOUT);
        mConnTimeoutTaskMap.put(traceId, task);
    }

    /**
     * Cancels and forgets the id's task; purge drops cancelled tasks from the timer queue. Does
     * nothing when no task is stored.
     */
    private void stopConnectTimeoutReport(String traceId) {
        ConnectReportTimeoutTask timeoutTask = mConnTimeoutTaskMap.remove(traceId);
        if (timeoutTask != null) {
            LogUtil.i(TAG, "stop timeout timer");
            timeoutTask.cancel();
            mTimer.purge();
        }
    }

    public void recordConnectBtEndTime(String traceIdHash) {
        BaseDfxData data = ReportDataManager.getInstance().getData(traceIdHash + "connect");
        if (data instanceof WearDfxData) {
            LogUtil.i(TAG, "recordConnectBtEndTime success");
            WearDfxData wearDfxData = (WearDfxData) data;
            wearDfxData.setBtEndTime(System.currentTimeMillis());
        }
    }

    /**
     * A retry on an existing WearDfxData only resets the connect start time and raises the retry
     * count, keeping the record and its timer. Any other entrance with a pending record first
     * cancels that record's timer and reports it as it stands, then stores a new record carrying
     * the op type.
     */
    public void recordConnectEntrance(DeviceInfo deviceInfo, int connectOpType) {
        String key = deviceInfo.getDeviceId() + "connect";
        BaseDfxData dfxData = ReportDataManager.getInstance().getData(key);
        if (dfxData != null) {
            if (connectOpType == CONNECT_OP_TYPE_RETRY && dfxData instanceof WearDfxData) {
                LogUtil.i(TAG, "recordConnectEntrance connectOpType: " + connectOpType);
                WearDfxData wearDfxData = (WearDfxData) dfxData;
                wearDfxData.setConnectStartTime(System.currentTimeMillis());
                wearDfxData.increaseRetryTime();
                return;
            }
            stopConnectTimeoutReport(deviceInfo.getDeviceId());
            LogUtil.i(TAG, "recordConnectEntrance traceId: " + dfxData.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, dfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONNECT, dfxData.getResultMap());
            ReportDataManager.getInstance().removeData(key);
        }
        WearDfxData wearDfxData = new WearDfxData(deviceInfo, "connect");
        wearDfxData.setConnectOpType(connectOpType);
        ReportDataManager.getInstance().setData(key, wearDfxData);
    }

    public void recordVerifyEntrance(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "recordVerifyEntrance");
        WearDfxData wearDfxData = new WearDfxData(deviceInfo, "verify");
        String key = deviceInfo.getDevIdHash() + "verify";
        ReportDataManager.getInstance().setData(key, wearDfxData);
    }

    /**
     * Updates the stored record without removing it, so later failures add to its exception info
     * and the timer or a success sends it. The code is mapped with the fixed module name
     * "mbblink".
     */
    public void reportConnectFail(Context context, String traceIdHash, int errorCode,
                                  String stepInfo, String moduleVersion) {
        BaseDfxData data = ReportDataManager.getInstance().getData(traceIdHash + "connect");
        if (data instanceof WearDfxData) {
            WearDfxData wearDfxData = (WearDfxData) data;
            LogUtil.i(TAG, "reportConnectFail reconnectTimes: " + wearDfxData.getReconnectTimes());
            long now = System.currentTimeMillis();
            wearDfxData.setEndTime(now);
            wearDfxData.setConnectEndTime(now);
            wearDfxData.setErrorCode(String.valueOf(errorCode));
            wearDfxData.setStageType(moduleVersion);
            String funResult = BigDataErrorCodeMapper
                    .getErrorCode("mbblink", errorCode);
            wearDfxData.setFunResult(funResult);
            wearDfxData.setExceptionInfo(
                    combineExceptionInfo(errorCode, stepInfo, wearDfxData.getExceptionInfo(),
                            wearDfxData.getReconnectTimes()));
            // Stopping before starting keeps a single task per id when the first attempt fails
            // more than once.
            if (wearDfxData.getReconnectTimes() == 0) {
                stopConnectTimeoutReport(traceIdHash);
                startTimeoutTask(traceIdHash);
            }
        }
    }

    /**
     * The timer is cancelled before the record is removed so the task cannot also report it. If
     * the timer already fired, removeData returns null and nothing is sent.
     */
    public void reportConnectSuccess(String traceIdHash, String moduleVersion) {
        stopConnectTimeoutReport(traceIdHash);
        BaseDfxData data = ReportDataManager.getInstance().removeData(traceIdHash + "connect");
        if (data instanceof WearDfxData) {
            WearDfxData wearDfxData = (WearDfxData) data;
            long now = System.currentTimeMillis();
            wearDfxData.setConnectEndTime(now);
            wearDfxData.setFunResult("1");
            wearDfxData.setEndTime(now);
            wearDfxData.setStageType(moduleVersion);
            LogUtil.i(TAG, "recordConnectEntrance traceId: " + wearDfxData.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, wearDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONNECT, wearDfxData.getResultMap());
        }
    }

    /**
     * Accepts any BaseDfxData, not only WearDfxData, and maps the code with the fixed "mbblink"
     * module.
     */
    public void reportVerifyFail(String traceIdHash, int errorCode, String stepInfo,
                                 String moduleVersion) {
        BaseDfxData data = ReportDataManager.getInstance().removeData(traceIdHash + "verify");
        if (data != null) {
            data.setStageType(moduleVersion);
            data.setEndTime(System.currentTimeMillis());
            data.setErrorCode(String.valueOf(errorCode));
            String funResult = BigDataErrorCodeMapper
                    .getErrorCode("mbblink", errorCode);
            data.setFunResult(funResult);
            data.setExceptionInfo(stepInfo);
            LogUtil.i(TAG, "reportVerifyFail traceId: " + data.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, data.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_VERIFY, data.getResultMap());
        }
    }

    public void reportVerifySuccess(Context context, String traceIdHash, String moduleVersion) {
        BaseDfxData data = ReportDataManager.getInstance().removeData(traceIdHash + "verify");
        if (data != null) {
            data.setEndTime(System.currentTimeMillis());
            data.setStageType(moduleVersion);
            data.setFunResult("1");
            LogUtil.i(TAG, "reportVerifySuccess traceId: " + data.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, data.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_VERIFY, data.getResultMap());
        }
    }

    public static final class SInstanceHolder {
        static final WearDfxManager INSTANCE = new WearDfxManager();

        private SInstanceHolder() {
        }
    }

    /**
     * An inner class, so run can clear its own entry in mConnTimeoutTaskMap. run executes on the
     * timer thread. A null record there means a success or a new entrance already reported it.
     */
    public class ConnectReportTimeoutTask extends TimerTask {
        private final String mTraceId;

        public ConnectReportTimeoutTask(String traceId) {
            mTraceId = traceId;
        }

        @Override
        public void run() {
            BaseDfxData dfxData = ReportDataManager.getInstance()
                    .removeData(mTraceId + "connect");
            if (dfxData == null) {
                LogUtil.i(TAG, "data already reported");
                return;
            }
            LogUtil.i(TAG, "ConnectReportTimeoutTask traceId: " + dfxData.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, dfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONNECT, dfxData.getResultMap());
            mConnTimeoutTaskMap.remove(mTraceId);
        }
    }
}
