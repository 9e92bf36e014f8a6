/*
 * Builds per-hour statistics for a device and user over a time range, across all measure types.
 * Records are bucketed by the hour start TimeUtil derives from each measureTime, and each
 * HourStatisticModel computes its own figures once its bucket is complete.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

import com.hihonor.capability.temperature.model.HourStatisticModel;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.capability.temperature.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryHourStatisticFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "getHourStatisticModel";

    private ArrayList<HourStatisticModel> calculateHourStatistic(List<TempDataModel> models) {
        // Map用于分组，有序
        Map<Long, HourStatisticModel> hashMap = new LinkedHashMap<>();

        // An empty list produces an empty result.
        for (TempDataModel model : models) {
            long measureTime = model.getMeasureTime();
            long hourStart = TimeUtil.getHourStart(measureTime);
            HourStatisticModel hour = hashMap.get(hourStart);
            if (hour == null) {
                hour = new HourStatisticModel();
                hour.setTimestamp(hourStart);
                hashMap.put(hourStart, hour);
            }
            hour.getDataList().add(model);
        }
        // 装入list再做统计
        ArrayList<HourStatisticModel> list = new ArrayList<>(hashMap.values());
        for (HourStatisticModel statistic : list) {
            statistic.calculate();
        }
        return list;
    }

    @Override
    public Bundle call(Bundle request) {
        long startTime = request.getLong(START_TIME);
        long endTime = request.getLong(END_TIME);
        String deviceId = request.getString(DEVICE_ID);
        String userId = request.getString(USER_ID);
        // No measure type is read, so the untyped query is always used.
        List<TempDataModel> models = mTempDao.queryTempModels(startTime, endTime, deviceId, userId);
        ArrayList<HourStatisticModel> data = calculateHourStatistic(models);
        Bundle response = createResponse(0);
        response.putParcelableArrayList("data", data);
        return response;
    }
}
