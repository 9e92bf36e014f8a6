/*
 * Returns the valid records in a time range for a device and user, either for one measure type or
 * for all types.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.ArrayList;
import java.util.List;

public class QueryDataModelsFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "queryDataModels";

    @Override
    public Bundle call(Bundle request) {
        long startTime = request.getLong(START_TIME);
        long endTime = request.getLong(END_TIME);
        // An absent key falls back to DEFAULT_MEASURE_TYPE (-1), which the check below routes to
        // the untyped query; any other value goes to queryTempModelsByType.
        int measureType = request.getInt(MEASURE_TYPE, DEFAULT_MEASURE_TYPE);
        String deviceId = request.getString(DEVICE_ID);
        String userId = request.getString(USER_ID);
        List<TempDataModel> models;
        if (measureType == -1) {
            models = mTempDao.queryTempModels(startTime, endTime, deviceId, userId);
        } else {
            models = mTempDao.queryTempModelsByType(startTime, endTime, measureType, deviceId, userId);
        }
        // removeIf changes the list returned by the DAO; the result is then copied, because
        // putParcelableArrayList needs an ArrayList.
        models.removeIf(model -> !model.isValid());
        ArrayList<TempDataModel> data = new ArrayList<>(models);
        Bundle response = createResponse(0);
        response.putParcelableArrayList("data", data);
        return response;
    }
}
