package com.hihonor.hwddmp.health.callback;

import com.hihonor.hwddmp.health.data.HealthData;

import java.util.List;

/**
 * History data of a health device, or why it could not be read.
 */
public interface HistoryDataCallback {
    void onHistoryData(String uuid, List<HealthData> data);

    void onFailed(String uuid, int errorCode, String errorMsg);
}
