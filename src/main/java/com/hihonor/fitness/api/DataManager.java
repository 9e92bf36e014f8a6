package com.hihonor.fitness.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Sport data of the health app.
 */
public interface DataManager {
    int connect(Context context, ServiceConnectionListener listener);

    int disConnect();

    Response<Integer> getServiceApiLevel();

    void getTodaySportData(List<Integer> types, HealthDataCallback listener);

    /**
     * Result of a data request.
     */
    interface HealthDataCallback {
        void onSuccess(Bundle bundle);

        void onFail(int errorCode, String errorMsg);
    }
}
