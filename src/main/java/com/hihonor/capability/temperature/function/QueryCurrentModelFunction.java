/*
 * Returns a user's most recent valid records, up to a requested count, optionally narrowed to one
 * device.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.ArrayList;
import java.util.List;

public class QueryCurrentModelFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "getCurrentModel";
    public static final String DATA_LIMIT = "key_data_limit";
    private static final int ONE_SECOND = 1000;

    @Override
    public Bundle call(Bundle request) {
        String deviceId = request.getString(DEVICE_ID);
        String userId = request.getString(USER_ID);
        // Defaults to 1 when the key is absent.
        int dataLimit = request.getInt(DATA_LIMIT, 1);
        // 单位为s
        long currentSeconds = System.currentTimeMillis() / ONE_SECOND;
        List<TempDataModel> modes;
        // A null or empty deviceId selects the DAO overload that filters by userId only.
        if (TextUtils.isEmpty(deviceId)) {
            modes = mTempDao.getCurrentModelList(userId, dataLimit, currentSeconds);
        } else {
            modes = mTempDao.getCurrentModelList(deviceId, userId, dataLimit, currentSeconds);
        }
        // Invalid rows are removed after the DAO has applied dataLimit, so fewer than dataLimit
        // records can come back.
        modes.removeIf(model -> !model.isValid());
        ArrayList<TempDataModel> data = new ArrayList<>(modes);
        Bundle response = createResponse(0);
        response.putParcelableArrayList("data", data);
        return response;
    }
}
