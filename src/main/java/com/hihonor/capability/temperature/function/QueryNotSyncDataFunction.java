/*
 * Returns every record the DAO reports as not yet synced for a user, copied into an ArrayList
 * under "data" with code 0 and no isValid filtering.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.ArrayList;

public class QueryNotSyncDataFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "queryNotSyncData";

    @Override
    public Bundle call(Bundle request) {
        String userId = request.getString(USER_ID);
        ArrayList<TempDataModel> data = new ArrayList<>(mTempDao.queryTempModelsNotSync(userId));
        Bundle response = createResponse(0);
        response.putParcelableArrayList("data", data);
        return response;
    }
}
