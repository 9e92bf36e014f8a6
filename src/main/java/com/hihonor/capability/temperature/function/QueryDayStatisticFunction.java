/*
 * Builds per-day statistics for a device and user over a time range. It fetches records, for all
 * types or for one, and groups them by the day start that TimeUtil derives from each measureTime.
 * Each DayStatisticModel then computes its own figures from its group.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

import com.hihonor.capability.temperature.model.DayStatisticModel;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.capability.temperature.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryDayStatisticFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "getDayStatisticModel";

    /**
     * Null or empty input yields an empty list, so the response always carries a list under
     * "data".
     */
    private ArrayList<DayStatisticModel> calculateDayStatistic(List<TempDataModel> models) {
        if (models == null || models.isEmpty()) {
            return new ArrayList<>();
        }
        // Map用于分组，有序
        Map<Long, DayStatisticModel> hashMap = new LinkedHashMap<>();
        for (TempDataModel model : models) {
            long measureTime = model.getMeasureTime();
            long dayStart = TimeUtil.getDayStart(measureTime);
            DayStatisticModel day = hashMap.get(dayStart);
            if (day == null) {
                day = new DayStatisticModel();
                day.setTimestamp(dayStart);
                hashMap.put(dayStart, day);
            }
            day.getDataList().add(model);
        }
        // 装入list再做统计
        ArrayList<DayStatisticModel> list = new ArrayList<>(hashMap.values());
        // calculate runs only after grouping is finished, so each day sees its complete list.
        for (DayStatisticModel statistic : list) {
            statistic.calculate();
        }
        return list;
    }


    @Override
    public Bundle call(Bundle request) {
        long startTime = request.getLong(START_TIME);
        long endTime = request.getLong(END_TIME);
        int measureType = request.getInt(MEASURE_TYPE, DEFAULT_MEASURE_TYPE);
        String deviceId = request.getString(DEVICE_ID);
        String userId = request.getString(USER_ID);
        List<TempDataModel> models;
        // -1, which is also the default for an absent key, means no type filter. Records are
        // grouped as the DAO returns them, with no isValid filtering.
        if (measureType == -1) {
            models = mTempDao.queryTempModels(startTime, endTime, deviceId, userId);
        } else {
            models = mTempDao.queryTempModelsByType(startTime, endTime, measureType, deviceId, userId);
        }
        ArrayList<DayStatisticModel> data = calculateDayStatistic(models);
        Bundle response = createResponse(0);
        response.putParcelableArrayList("data", data);
        return response;
    }
}
