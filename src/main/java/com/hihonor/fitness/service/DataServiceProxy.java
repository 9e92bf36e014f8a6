/*
 * Passes today-data requests to the health data service installed by DataServiceBinder and relays
 * the remote result to the caller's callback. requestTodayData checks the API level and its
 * arguments, turns the type list into an int array and calls getTodayData with a Stub. The Stub
 * forwards onFail and onSuccess unchanged to the caller, logging anything the caller's code
 * throws.
 */
package com.hihonor.fitness.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.health.provider.HealthDataTodayCallback;
import com.health.provider.IHealthDataService;
import com.hihonor.fitness.api.DataManager;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.utils.LogUtil;

import java.util.List;
import java.util.Objects;

public class DataServiceProxy {
    private static final String TAG = "DataServiceProxy";
    /**
     * Singleton; volatile so the double-checked lock in getInstance publishes a fully built
     * object.
     */
    public static volatile DataServiceProxy instance;
    /**
     * Written by setHealthDataService, which DataServiceBinder calls on connect, disconnect and
     * unbind.
     */
    public IHealthDataService healthDataService;

    public static DataServiceProxy getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (DataServiceProxy.class) {
                if (Objects.isNull(instance)) {
                    instance = new DataServiceProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Null is accepted and logged as a warning, marking that no connection is available.
     */
    public final void setHealthDataService(IHealthDataService iHealthDataService) {
        healthDataService = iHealthDataService;
        if (iHealthDataService == null) {
            LogUtil.warn(TAG, "null health data service");
        }
    }

    public final void requestTodayData(List<Integer> list, final DataManager.HealthDataCallback healthDataCallback)
            throws WearKitException {
        // The API-level check comes first, so an unsupported version throws code 15 even when the
        // arguments are bad.
        if (!ApiLevelManager.getInstance().isTodayDataSupported()) {
            LogUtil.error(TAG, "registerManyItem failed as health version is low");
            throw new WearKitException(15);
        }
        // A null list or callback throws code 5, and an empty list throws the same code.
        if (list == null || healthDataCallback == null) {
            LogUtil.error(TAG, "typeList or healthDataCallback is null");
            throw new WearKitException(5);
        }
        if (list.isEmpty()) {
            LogUtil.error(TAG, "typeList content is null");
            throw new WearKitException(5);
        }
        // Unboxes the list, for example [1, 4] becomes {1, 4}; a null element would throw
        // NullPointerException here, before the try.
        int[] intList = list.stream().mapToInt(Integer::intValue).toArray();
        try {
            // The Stub's methods are invoked by the remote side, and exceptions from the caller's
            // code are logged instead of being passed back through the binder.
            healthDataService.getTodayData(intList, new HealthDataTodayCallback.Stub() {
                @Override
                public final void onFail(int errCode, String errMsg) {
                    LogUtil.error(TAG, "onFail errCode:" + errCode + " errMsg:" + errMsg);
                    try {
                        healthDataCallback.onFail(errCode, errMsg);
                    } catch (Exception e1) {
                        ExceptionLogger.logException(e1, new StringBuilder("getTodayData onFail Exception:"),
                                TAG);
                    }
                }

                @Override
                public final void onSuccess(Bundle bundle) {
                    try {
                        healthDataCallback.onSuccess(bundle);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder("getTodayData onSuccess Exception:"),
                                TAG);
                    }
                }
            });
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getTodayData RemoteException:" + e.getMessage());
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("getTodayData Exception:"), TAG);
        }
    }
}
