/*
 * Builds quality-report records for wearable links. Each instance holds a stage, the device id and
 * name, the fixed module "mbblink", an empty product id, a start time and a random trace id. While
 * the connection proceeds, callers record timings and retries through the setters and
 * increaseRetryTime. getResultMap then extends the base result map with Bluetooth and link cost
 * times, the reconnect count and the operation type, but only for the "connect" stage.
 */
package com.hihonor.hwddmp.ddmpdfx.data;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * 可穿戴埋点类
 */
public class WearDfxData extends BaseDfxData {
    private static final String TAG = "WearDfxData";
    private long mConnectStartTime;
    private long mConnectEndTime;
    /**
     * A value of -1 means the Bluetooth phase has not ended; calculateCostTime skips both cost
     * entries while this stays negative.
     */
    private long mBtEndTime = -1;

    private int mReconnectTimes;

    // 触发链接的操作类型
    private int mConnectOpType;
    /**
     * These keys are added to the result map only when the stage is "connect".
     */
    private static final String RECONNECT_TIMES = "reconnect_times";
    private static final String CONNECT_OP_TYPE = "connect_op_type";
    private static final String BT_TIME_COST = "bt_time_cost";
    private static final String MBB_TIME_COST = "mbb_time_cost";

    /**
     * 构造方法。
     *
     * @param stage 阶段
     * @param devInfo devInfo
     */
    public WearDfxData(@NonNull DeviceInfo devInfo, @NonNull String stage) {
        this.mStage = stage;
        this.mDeviceId = devInfo.getDeviceId();
        this.mDeviceName = devInfo.getDeviceName();
        this.mModule = "mbblink";
        this.mProId = "";
        this.mStartTime = System.currentTimeMillis();
        // Connect timing starts when the object is created, so bt_time_cost is measured from
        // creation unless setConnectStartTime moves the start.
        this.mConnectStartTime = mStartTime;
        // A UUID with its dashes removed gives a new 32-character hex trace id for each instance.
        this.mTraceId = UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 构造方法。
     *
     * @param devInfo devInfo
     * @param stage stage
     */
    public WearDfxData(@NonNull com.hihonor.hwddmp.discover.DeviceInfo devInfo, @NonNull String stage) {
        this.mStage = stage;
        // This constructor stores the device id hash, and mConnectStartTime stays 0 until
        // setConnectStartTime is called; bt_time_cost is measured from that field.
        this.mDeviceId = devInfo.getDevIdHash();
        this.mDeviceName = devInfo.getDeviceName();
        this.mModule = "mbblink";
        this.mProId = "";
        this.mStartTime = System.currentTimeMillis();
        this.mTraceId = UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 计算耗时
     *
     * @param eventMap 上报的数据
     */
    private void calculateCostTime(LinkedHashMap<String, String> eventMap) {
        if (mBtEndTime < 0) {
            LogUtil.i(TAG, "not bt end time");
            return;
        }
        // Splits connect time at the Bluetooth end point, so setBtEndTime and setConnectEndTime
        // are expected before reporting: start 1000, Bluetooth end 1800 and connect end 2500 give
        // bt_time_cost 800 and mbb_time_cost 700.
        long btCostTime = mBtEndTime - mConnectStartTime;
        long mbbCostTime = mConnectEndTime - mBtEndTime;
        eventMap.put(BT_TIME_COST, String.valueOf(btCostTime));
        eventMap.put(MBB_TIME_COST, String.valueOf(mbbCostTime));
    }

    /**
     * 获取ConnectOpType
     *
     * @return int
     */
    public int getConnectOpType() {
        return mConnectOpType;
    }

    /**
     * 获取ConnectStartTime
     *
     * @return long
     */
    public long getConnectStartTime() {
        return mConnectStartTime;
    }

    /**
     * 获取ReconnectTimes
     *
     * @return int
     */
    public int getReconnectTimes() {
        return mReconnectTimes;
    }

    /**
     * 获取Result LinkedHashMap
     *
     * @return LinkedHashMap {@link LinkedHashMap}
     */
    @Override
    public LinkedHashMap<String, String> getResultMap() {
        // The base map switches on mStage, so the stage must be non-null; the extra fields follow
        // the base entries in insertion order.
        LinkedHashMap<String, String> eventMap = super.getResultMap();
        if ("connect".equals(mStage)) {
            calculateCostTime(eventMap);
            eventMap.put(RECONNECT_TIMES, String.valueOf(mReconnectTimes));
            eventMap.put(CONNECT_OP_TYPE, String.valueOf(mConnectOpType));
        }
        return eventMap;
    }

    /**
     * 增加重连次数
     */
    public void increaseRetryTime() {
        // Adds one per call; setReconnectTimes overwrites the running count.
        mReconnectTimes++;
    }

    /**
     * 设置BtEndTime
     *
     * @param btEndTime btEndTime
     */
    public void setBtEndTime(long btEndTime) {
        this.mBtEndTime = btEndTime;
    }

    /**
     * 设置ConnectEndTime
     *
     * @param connectEndTime connectEndTime
     */
    public void setConnectEndTime(long connectEndTime) {
        this.mConnectEndTime = connectEndTime;
    }

    /**
     * 设置ConnectOpType
     *
     * @param connectOpType connectOpType
     */
    public void setConnectOpType(int connectOpType) {
        this.mConnectOpType = connectOpType;
    }

    /**
     * 设置ConnectStartTime
     *
     * @param connectStartTime connectStartTime
     */
    public void setConnectStartTime(long connectStartTime) {
        this.mConnectStartTime = connectStartTime;
    }

    /**
     * 设置ReconnectTimes
     *
     * @param reconnectTimes reconnectTimes
     */
    public void setReconnectTimes(int reconnectTimes) {
        this.mReconnectTimes = reconnectTimes;
    }
}
