/*
 * Deletes one record sent as a Parcelable under "data". It returns 1003 without touching the DAO
 * when that record is absent, and 0 after the delete.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

import com.hihonor.capability.temperature.model.TempDataModel;

public class DeleteSingleModelFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "deleteSingleTempModel";

    @Override
    public Bundle call(Bundle request) {
        TempDataModel model = request.getParcelable("data");
        if(model == null) {
            return createResponse(1003);
        }
        mTempDao.deleteTempModel(model);
        return createResponse(0);
    }
}
