/*
 * Deletes the records that match a time range, a measure type, a device and a user, and picks the
 * DAO method according to a flag.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

public class DeleteMultipleModelFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "deleteMultipleTempModel";
    public static final String KEY_DELETE_COMPLETE = "deleteComplete";
    //执行完全删除
    public static final int DELETE_COMPLETE = 1;
    //执行软删除
    public static final int DELETE_SOFT = 0;

    @Override
    public Bundle call(Bundle request) {
        long startTime = request.getLong(START_TIME);
        long endTime = request.getLong(END_TIME);
        String deviceId = request.getString(DEVICE_ID);
        String userId = request.getString(USER_ID);
        int measureType = request.getInt(MEASURE_TYPE);
        // An absent flag defaults to DELETE_COMPLETE, which calls deleteLocalData; only an
        // explicit DELETE_SOFT (0) calls deleteCloudData. Code 0 is returned whether or not any
        // rows matched.
        int deleteComplete = request.getInt(KEY_DELETE_COMPLETE, DELETE_COMPLETE);
        if (deleteComplete == DELETE_COMPLETE) {
            mTempDao.deleteLocalData(startTime, endTime, measureType, deviceId, userId);
        } else {
            mTempDao.deleteCloudData(startTime, endTime, measureType, deviceId, userId);
        }
        return createResponse(0);
    }
}
