/*
 * Tracks the config-network, connect and verify stages of a link operation for big-data reporting.
 * Each record method stores a new MLinkDfxData in the shared ReportDataManager under the trace id
 * plus a stage suffix (config, connect or verify), replacing any record with that key. The
 * matching report method removes the record, stamps its end time and result, and sends two events:
 * the common entrance map and a stage-specific result map. A report call must follow a record call
 * with the same trace id. Otherwise, or on a second report, removeData yields null and nothing is
 * sent.
 */
package com.hihonor.hwddmp.ddmpdfx.dfxmanager;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.data.BaseDfxData;
import com.hihonor.hwddmp.ddmpdfx.data.MLinkDfxData;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.LinkedHashMap;

public class MLinkDfxManager {
    /**
     * 35000 ms, or 35 seconds: the window in which a repeated blelink connect failure is marked as
     * a repeat.
     */
    private static final int REPEAT_INTERVAL_TIME_MS = 35000;
    private static final String TAG = MLinkDfxManager.class.getSimpleName();
    /**
     * Static state shared by all callers. It holds the key (error code followed by trace id) and
     * the epoch-millisecond time of the last blelink connect failure, and only reportConnectFail
     * replaces it.
     */
    private static Pair<String, Long> mLastErrorCode = new Pair<>("", 0L);

    private MLinkDfxManager() {
    }

    /**
     * Sends one event through BigDataReporter with the context from SystemUtils. Every report
     * method calls this twice: entrance map first, then result map.
     */
    private static void doReport(EventType bigDataEvent, LinkedHashMap<String, String> data) {
        BigDataReporter.doReport(SystemUtils.getMyContext(), bigDataEvent, data);
    }

    public static MLinkDfxManager getInstance() {
        return SInstanceHolder.INSTANCE;
    }

    /**
     * True when the concatenated key equals the stored one and under 35 seconds have passed. For
     * example, errorCode 12 and id "t1" give key "12t1". If that key was stored 20000 ms ago the
     * result is true; at 40000 ms it is false.
     */
    private static boolean isRepeatError(int errorCode, String deviceId) {
        return (mLastErrorCode.first.equals(errorCode + deviceId))
                && (System.currentTimeMillis() - mLastErrorCode.second < 35000);
    }

    /**
     * Starts the config-network stage. A later call with the same trace id overwrites this record
     * before it is reported.
     */
    public void recordConfigNetEntrance(@NonNull String traceId, @NonNull String deviceId,
                                        @NonNull String cookie) {
        LogUtil.i(TAG, "recordConfigNetEntrance");
        MLinkDfxData data = new MLinkDfxData(traceId, deviceId, cookie, "config");
        String key = traceId + "config";
        ReportDataManager.getInstance().setData(key, data);
    }

    /**
     * Parameter order differs from the other record methods: cookie comes before deviceId here.
     */
    public void recordConnectEntrance(String traceId, String cookie, String deviceId) {
        LogUtil.i(TAG, "record connect entrance.");
        MLinkDfxData data = new MLinkDfxData(traceId, deviceId, cookie, "connect");
        String key = traceId + "connect";
        ReportDataManager.getInstance().setData(key, data);
    }

    public void recordVerifyEntrance(@NonNull String traceId, @NonNull String deviceId,
                                     @NonNull String cookie) {
        LogUtil.i(TAG, "recordVerifyEntrance");
        MLinkDfxData data = new MLinkDfxData(traceId, deviceId, cookie, "verify");
        String key = traceId + "verify";
        ReportDataManager.getInstance().setData(key, data);
    }

    /**
     * Completes a config record as failed. The cookie string is stored as both the error code and
     * the fun result, the numeric errorCode goes into the config state, and stepInfo becomes the
     * exception info.
     */
    public void reportConfigNetFail(String cookie, int errorCode, String stepInfo, String traceId) {
        LogUtil.i(TAG, "reportConfigNetFail");
        String key = traceId + "config";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            mLinkDfxData.setEndTime(System.currentTimeMillis());
            mLinkDfxData.setErrorCode(cookie);
            mLinkDfxData.setExceptionInfo(stepInfo);
            mLinkDfxData.setConfigState(errorCode);
            mLinkDfxData.setFunResult(cookie);
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONFIG_NETWORK, mLinkDfxData.getResultMap());
        }
    }

    /**
     * data and msdpDfxData are the same object, so both reported maps include the end time and the
     * fun result "1".
     */
    public void reportConfigNetSuccess(String traceId) {
        LogUtil.i(TAG, "reportConfigNetSuccess.");
        String key = traceId + "config";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData msdpDfxData = (MLinkDfxData) data;
            msdpDfxData.setEndTime(System.currentTimeMillis());
            msdpDfxData.setFunResult("1");
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, data.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONFIG_NETWORK, data.getResultMap());
        }
    }

    /**
     * Completes a connect record as failed, with the fun result mapped by BigDataErrorCodeMapper
     * from the record's module and errorCode.
     */
    public void reportConnectFail(int errorCode, String stepInfo, String traceId) {
        LogUtil.i(TAG, "reportConnectFail");
        String key = traceId + "connect";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            mLinkDfxData.setEndTime(System.currentTimeMillis());
            mLinkDfxData.setErrorCode(String.valueOf(errorCode));
            mLinkDfxData.setExceptionInfo(stepInfo);
            String resultCode = BigDataErrorCodeMapper.getErrorCode(mLinkDfxData.getModule(), errorCode);
            mLinkDfxData.setFunResult(resultCode);
            // Only blelink records take part in repeat detection. A failure with the same code and
            // trace id within 35 seconds of the previous one is still reported, but its fun result
            // is replaced by "110007". The stored key and time are updated on every blelink
            // failure, so in a run of identical failures each under 35 seconds apart, every
            // failure after the first is marked.
            if ("blelink".equals(mLinkDfxData.getModule())) {
                if (isRepeatError(errorCode, traceId)) {
                    LogUtil.e(TAG, "repeat report fail");
                    mLinkDfxData.setFunResult("110007");
                }
                mLastErrorCode = new Pair<>(errorCode + traceId, System.currentTimeMillis());
            }
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONNECT, mLinkDfxData.getResultMap());
        }
    }

    public void reportConnectSuccess(String traceId) {
        LogUtil.i(TAG, "reportConnectSuccess ");
        String key = traceId + "connect";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            long now = System.currentTimeMillis();
            mLinkDfxData.setFunResult("1");
            mLinkDfxData.setEndTime(now);
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONNECT, mLinkDfxData.getResultMap());
        }
    }

    /**
     * Shelf variant of connect failure: the caller's cookie becomes the fun result directly, with
     * no code mapping and no repeat detection.
     */
    public void reportShelfConnectFail(int errZcode, String cookie, String exceptionInfo,
                                       String traceId) {
        LogUtil.i(TAG, "reportShelfConnectFail");
        String key = traceId + "connect";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            mLinkDfxData.setEndTime(System.currentTimeMillis());
            mLinkDfxData.setErrorCode(String.valueOf(errZcode));
            mLinkDfxData.setExceptionInfo(exceptionInfo);
            mLinkDfxData.setFunResult(cookie);
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_CONNECT, mLinkDfxData.getResultMap());
        }
    }

    /**
     * Shelf variant of verify failure: the cookie is the fun result, and the error code is kept as
     * its decimal string.
     */
    public void reportShelfVerifyFail(int errorCode, String cookie, String stepInfo,
                                      String traceId) {
        LogUtil.i(TAG, "reportShelfVerifyFail");
        String key = traceId + "verify";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            mLinkDfxData.setEndTime(System.currentTimeMillis());
            mLinkDfxData.setErrorCode(String.valueOf(errorCode));
            mLinkDfxData.setFunResult(cookie);
            mLinkDfxData.setExceptionInfo(stepInfo);
            LogUtil.i(TAG, "reportVerifyFail traceId: " + mLinkDfxData.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_VERIFY, mLinkDfxData.getResultMap());
        }
    }

    /**
     * The fun result is mapped from the record's module and errorCode, in the same way as
     * reportConnectFail.
     */
    public void reportVerifyFail(int errorCode, String stepInfo, String traceId) {
        LogUtil.i(TAG, "reportVerifyFail");
        String key = traceId + "verify";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            mLinkDfxData.setEndTime(System.currentTimeMillis());
            mLinkDfxData.setErrorCode(String.valueOf(errorCode));
            String resultCode = BigDataErrorCodeMapper.getErrorCode(data.getModule(), errorCode);
            mLinkDfxData.setFunResult(resultCode);
            mLinkDfxData.setExceptionInfo(stepInfo);
            LogUtil.i(TAG, "reportVerifyFail traceId: " + mLinkDfxData.getTraceId());
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_VERIFY, mLinkDfxData.getResultMap());
        }
    }

    public void reportVerifySuccess(String traceId) {
        LogUtil.i(TAG, "reportVerifySuccess ");
        String key = traceId + "verify";
        BaseDfxData data = ReportDataManager.getInstance().removeData(key);
        if (data instanceof MLinkDfxData) {
            MLinkDfxData mLinkDfxData = (MLinkDfxData) data;
            mLinkDfxData.setEndTime(System.currentTimeMillis());
            mLinkDfxData.setFunResult("1");
            doReport(EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, mLinkDfxData.getEntranceMap());
            doReport(EventType.BIG_DATA_DEVICE_VERIFY, mLinkDfxData.getResultMap());
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    public static final class SInstanceHolder {
        static final MLinkDfxManager INSTANCE = new MLinkDfxManager();

        private SInstanceHolder() {
        }
    }
}
