/*
 * Holds in-progress dfx records in memory between a stage's start and its report, shared by the
 * manager classes through one singleton. Callers build keys as an id followed by a stage suffix.
 * getData peeks without removing, removeData hands a record to a single caller, and setData
 * replaces any existing record.
 */
package com.hihonor.hwddmp.ddmpdfx.dfxmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.ddmpdfx.data.BaseDfxData;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps pending dfx report data in memory.
 */
public class ReportDataManager {
    private static final String TAG = ReportDataManager.class.getSimpleName();
    /**
     * ConcurrentHashMap rejects null keys and values, so each method returns early on a null or
     * empty key, and setData also returns early on null data. When removeData calls race on one
     * key, only one of them receives the record.
     */
    private final Map<String, BaseDfxData> DATA_MAP = new ConcurrentHashMap<>();

    /**
     * constructor
     *
     */
    public ReportDataManager() {
    }

    /**
     * singleton
     *
     * @return reportDataManager
     */
    public static ReportDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 查询数据
     *
     * @param deviceId 查询的key
     * @return result
     */
    public BaseDfxData getData(@NonNull String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "getData: dataKey is empty");
            return null;
        }
        return DATA_MAP.get(deviceId);
    }

    /**
     * 删除数据并返回
     *
     * @param deviceId 删除的key
     * @return result
     */
    public BaseDfxData removeData(@NonNull String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "removeData: dataKey is empty");
            return null;
        }
        return DATA_MAP.remove(deviceId);
    }

    /**
     * 更新dfx数据
     *
     * @param key  查询的key
     * @param data 要更新的数据
     */
    public void setData(String key, BaseDfxData data) {
        if (data == null) {
            LogUtil.e(TAG, "data is null");
            return;
        }

        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "indexKey is empty");
            return;
        }
        DATA_MAP.put(key, data);
    }

    public static final class InstanceHolder {
        static final ReportDataManager INSTANCE = new ReportDataManager();

        private InstanceHolder() {
        }
    }
}
