/*
 * Reports database changes to a caller: it observes the DAO's state LiveData and sends a code-0
 * response carrying the emitted value through the callback on every emission.
 */
package com.hihonor.capability.temperature.function;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.LogUtil;

public class DatabaseStateFunction extends BaseTempFunction {
    public static final String FUNCTION_NAME = "getDatabaseState";
    private static final String TAG = "kit_temperature";

    @Override
    public void call(Bundle request, Callback callback) {

        // observeForever has to be called on the main thread, so registration is posted, and call
        // returns before the observer exists.
        runOnUiThread(() -> mTempDao.getDatabaseState()
                .observeForever(model -> {
                    Bundle response = createResponse(0);
                    response.putParcelable("data", model);
                    try {
                        callback.onResponse(response);
                    } catch (RemoteException e) {
                        LogUtil.error(TAG, "execute RemoteException");
                    }
                }));
    }
}
