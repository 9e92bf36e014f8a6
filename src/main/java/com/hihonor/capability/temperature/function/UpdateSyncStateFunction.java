/*
 * Handles the "updateSyncState" call: reads "userId" from the Bundle, has mTempDao flag that
 * user's unsynced temperature rows as synced, then returns createResponse(0).
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;

/**
 * Update sync state function
 */
public class UpdateSyncStateFunction extends BaseTempFunction {
    /**
     * Function name
     */
    public static final String FUNCTION_NAME = "updateSyncState";

    @Override
    public Bundle call(Bundle params) {
        String userId = params.getString("userId");
        mTempDao.updateSyncState(userId);
        return createResponse(0);
    }
}
