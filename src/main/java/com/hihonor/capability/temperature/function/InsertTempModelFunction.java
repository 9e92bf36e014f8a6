/*
 * Stores the batch sent by TempDataManagerImpl.insertDataModelList, answering 1003 when "data" is
 * null or empty.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.List;

public class InsertTempModelFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "insertTempModel";

    /**
     * 插入数据
     **/
    @Override
    public Bundle call(Bundle request) {
        List<TempDataModel> models = request.getParcelableArrayList("data");
        if (models == null || models.isEmpty()) {
            return createResponse(1003);
        }
        // Invalid models are removed in place before the insert. If every model is invalid, the
        // DAO receives an empty list and code 0 is still returned.
        models.removeIf(model -> !model.isValid());
        mTempDao.insertTempModels(models);
        return createResponse(0);
    }
}
