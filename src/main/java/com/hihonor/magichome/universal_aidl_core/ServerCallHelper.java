/*
 * Server-side helpers that match ClientProxy's bundle layout. They read the function name a client
 * stored under FUNCTION_NAME_KEY, build a reply carrying a result code and that name, and deliver
 * a reply through the client's Callback.
 */
package com.hihonor.magichome.universal_aidl_core;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class ServerCallHelper {
    private static final String TAG = "ServerCallHelper";

    public static Bundle buildServerResultBundle(String functionName, int resultCode) {
        Bundle resultData = new Bundle();
        resultData.putInt(Constant.RESULT_CODE_KEY, resultCode);
        resultData.putString(Constant.FUNCTION_NAME_KEY, functionName);
        return resultData;
    }

    public static String getFunctionName(Bundle data, ClassLoader loader) {
        data.setClassLoader(loader);
        return data.getString(Constant.FUNCTION_NAME_KEY);
    }

    public static void sendResponse(Callback callback, Bundle resultData) {
        try {
            callback.onResponse(resultData);
        } catch (RemoteException e) {
            Log.e(TAG, "onResponse RemoteException: " + e.getMessage());
        }
    }
}
