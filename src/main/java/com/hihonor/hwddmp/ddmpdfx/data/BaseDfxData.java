package com.hihonor.hwddmp.ddmpdfx.data;

import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;

import java.util.LinkedHashMap;

/**
 * 基础质量数据
 */
public abstract class BaseDfxData {
    /** UDID: 设备标识 */
    protected String mDeviceId;
    /** 设备名 */
    protected String mDeviceName;
    /** STAGE: 阶段标识 */
    protected String mStage;
    /** Device honor prd: 设备产品id */
    protected String mProId;
    /** Device Ability Module: 设备能力 */
    protected String mModule;
    /** 阶段内子类型 */
    protected String mStageSubType;
    /** 阶段类型跟具体阶段映射表 */
    protected String mStageType;
    /** trace ID 唯一完整穿透 */
    protected String mTraceId;
    /** 操作开始时间 */
    protected long mStartTime;
    /** 操作结束时间 */
    protected long mEndTime;
    /** 操作结果 */
    protected String mFunResult;
    /** 错误码 */
    protected String mErrorCode;
    /** 异常信息 */
    protected String mExceptionInfo;
    /** 配网阶段状态 */
    protected int mConfigState;
    /** 埋点上报状态 */
    private boolean mIsReported;

    /**
     * 获取DeviceId
     *
     * @return String
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * 获取DeviceName
     *
     * @return String
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * 获取EndTime
     *
     * @return long
     */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * 获取埋点LinkedHashMap
     *
     * @return LinkedHashMap {@link LinkedHashMap}
     */
    public LinkedHashMap<String, String> getEntranceMap() {
        // Insertion order is the field order of the entrance record. Values may be null when a
        // field was never set.
        LinkedHashMap<String, String> entranceMap = new LinkedHashMap<>();
        entranceMap.put("stage", mStage);
        entranceMap.put("device_honor_prd", mProId);
        entranceMap.put("device_name", mDeviceName);
        entranceMap.put("device_ability_module", mModule);
        entranceMap.put("trace_id", mTraceId);
        return entranceMap;
    }

    /**
     * 获取ErrorCode
     *
     * @return String
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取ExceptionInfo
     *
     * @return String
     */
    public String getExceptionInfo() {
        return mExceptionInfo;
    }

    /**
     * 获取FunResult
     *
     * @return String
     */
    public String getFunResult() {
        return mFunResult;
    }

    /**
     * 获取Module
     *
     * @return String
     */
    public String getModule() {
        return mModule;
    }

    /**
     * 获取ProId
     *
     * @return String
     */
    public String getProId() {
        return mProId;
    }

    /**
     * 获取Result LinkedHashMap
     *
     * @return LinkedHashMap {@link LinkedHashMap}
     */
    public LinkedHashMap<String, String> getResultMap() {
        LinkedHashMap<String, String> detailMap = new LinkedHashMap<>();
        detailMap.put("device_honor_prd", mProId);
        detailMap.put("device_ability_module", mModule);
        detailMap.put("device_name", mDeviceName);
        detailMap.put("start_time", String.valueOf(mStartTime));
        detailMap.put("end_time", String.valueOf(mEndTime));
        detailMap.put("device_func_result", mFunResult);
        // The raw device id never enters this map; only the output of hideUdid does.
        detailMap.put("udid_hash", BigDataReporter.hideUdid(mDeviceId));
        detailMap.put("trace_id", mTraceId);

        // 非必填
        if (!TextUtils.isEmpty(mExceptionInfo)) {
            detailMap.put("exception_info", mExceptionInfo);
        }
        if (!TextUtils.isEmpty(mErrorCode)) {
            detailMap.put("errorcode", mErrorCode);
        }
        // Adds a duration only when end is after start. For example, start 1000 and end 1500 give
        // "500", while an unset end of 0 leaves the key out.
        if (mEndTime > mStartTime) {
            detailMap.put("total_cost_time", String.valueOf(mEndTime - mStartTime));
        }
        // mStage must be non-null here, because a switch on a null String throws
        // NullPointerException. Stages other than the three below add no type key.
        switch (mStage) {
            case "connect":
                detailMap.put("connect_type", mStageType);
                break;
            case "config":
                detailMap.put("config_type", mStageType);
                // 0 is the unset value, so a config state of 0 is never reported.
                if (mConfigState != 0) {
                    detailMap.put("config_state", String.valueOf(mConfigState));
                }
                break;
            case "verify":
                detailMap.put("verify_type", mStageType);
                break;
            default:
                break;
        }
        return detailMap;
    }

    /**
     * 获取Stage
     *
     * @return String
     */
    public String getStage() {
        return mStage;
    }

    /**
     * 获取StageSubType
     *
     * @return String
     */
    public String getStageSubType() {
        return mStageSubType;
    }

    /**
     * 获取StageType
     *
     * @return String
     */
    public String getStageType() {
        return mStageType;
    }

    /**
     * 获取StartTime
     *
     * @return long
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * 获取TraceId
     *
     * @return String
     */
    public String getTraceId() {
        return mTraceId;
    }

    /**
     * 返回埋点是是否上报
     *
     * @return boolean
     */
    public boolean isReported() {
        // Only a flag: it changes only through setReported, and building the maps does not touch
        // it.
        return mIsReported;
    }

    /**
     * 设置ConfigState
     *
     * @param configState configState
     */
    public void setConfigState(int configState) {
        this.mConfigState = configState;
    }

    /**
     * 设置DeviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * 设置DeviceName
     *
     * @param deviceName deviceName
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * 设置EndTime
     *
     * @param endTime endTime
     */
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * 设置ErrorCode
     *
     * @param errorCode errorCode
     */
    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * 设置exceptionInfo
     *
     * @param exceptionInfo exceptionInfo
     */
    public void setExceptionInfo(String exceptionInfo) {
        this.mExceptionInfo = exceptionInfo;
    }

    /**
     * 设置funResult
     *
     * @param funResult funResult
     */
    public void setFunResult(String funResult) {
        this.mFunResult = funResult;
    }

    /**
     * 设置Module - 能力
     *
     * @param module module
     */
    public void setModule(String module) {
        this.mModule = module;
    }

    /**
     * 设置ProId
     *
     * @param proId proId
     */
    public void setProId(String proId) {
        this.mProId = proId;
    }

    /**
     * 设置是否上报
     *
     * @param isReported isReported
     */
    public void setReported(boolean isReported) {
        this.mIsReported = isReported;
    }

    /**
     * 设置Stage - 具体阶段名称
     *
     * @param stage stage
     */
    public void setStage(String stage) {
        this.mStage = stage;
    }

    /**
     * 设置StageSubType
     *
     * @param stageSubType stageSubType
     */
    public void setStageSubType(String stageSubType) {
        this.mStageSubType = stageSubType;
    }

    /**
     * 设置StageType - 阶段跟具体阶段映射
     *
     * @param stageType stageType
     */
    public void setStageType(String stageType) {
        this.mStageType = stageType;
    }

    /**
     * 设置StartTime
     *
     * @param startTime startTime
     */
    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    /**
     * 设置TraceId
     *
     * @param traceId traceId
     */
    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }
}
