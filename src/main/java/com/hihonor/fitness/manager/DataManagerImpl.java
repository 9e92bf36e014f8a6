/*
 * Implements DataManager by routing every call through the DataServiceBinder singleton: connect
 * stores the listener and binds, disConnect unbinds, and the query methods bind again before
 * reading the service version or handing a today-data request to DataServiceProxy. Failures come
 * back as error codes or error responses rather than exceptions: a WearKitException gives its own
 * code and a SecurityException maps to 21.
 */
package com.hihonor.fitness.manager;

import android.content.Context;

import com.hihonor.fitness.api.DataManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.ServiceConnectionListener;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.service.DataServiceBinder;
import com.hihonor.fitness.service.DataServiceProxy;
import com.hihonor.fitness.utils.LogUtil;

import java.util.List;

/**
 * DataManagerImpl
 */
public class DataManagerImpl extends BaseManager implements DataManager {
    private static final String TAG = DataManagerImpl.class.getSimpleName();

    /**
     * instance
     */
    public static volatile DataManagerImpl instance;

    /**
     * DataManagerImpl
     *
     * @param context context
     */
    public DataManagerImpl(Context context) {
        super(context);
    }

    /**
     * connect
     *
     * @param context  context
     * @param listener listener
     * @return int
     */
    @Override
    public final int connect(final Context context,
                             final ServiceConnectionListener listener) {
        int errorCode = 0;
        try {
            // Setting the listener before binding means the binder already holds it when
            // bindHealthDataService runs.
            DataServiceBinder.getInstance().connectionListener = listener;
            // Binds with the application context kept by BaseManager, not with the context
            // argument.
            DataServiceBinder.getInstance().bindHealthDataService(this.context);
        } catch (WearKitException e) {
            errorCode = e.getErrorCode();
        } catch (SecurityException e) {
            errorCode = 21;
        }
        // 0 means binding returned without throwing; any other value is the caught error code.
        return errorCode;
    }

    /**
     * disConnect
     *
     * @return int
     */
    @Override
    public final int disConnect() {
        int errorCode = 0;
        try {
            DataServiceBinder.getInstance().unbindHealthDataService(this.context);
        } catch (WearKitException e) {
            errorCode = e.getErrorCode();
        } catch (SecurityException e) {
            errorCode = 21;
        }

        return errorCode;
    }

    /**
     * getServiceApiLevel
     *
     * @return integerResponse
     */
    @Override
    public final Response<Integer> getServiceApiLevel() {
        Response<Integer> integerResponse = new Response<>();
        try {
            // Binding runs before serverVersion is read, so a bind failure returns an error
            // response and no version is set.
            DataServiceBinder.getInstance().bindHealthDataService(this.context);
            integerResponse.setData(DataServiceBinder.getInstance().serverVersion);
            integerResponse.setSuccess(true);

            return integerResponse;
        } catch (WearKitException e) {
            return integerResponse.setUpError(e.getErrorCode());
        } catch (SecurityException e) {
            return integerResponse.setUpError(21);
        }
    }

    /**
     * getTodaySportData
     *
     * @param types    types
     * @param listener getTodaySportData
     */
    @Override
    public final void getTodaySportData(final List<Integer> types,
                                        final HealthDataCallback listener) {
        LogUtil.info(TAG, "getTodaySportData begin type:" + types);
        int errorCode = 0;
        String errorMsg = "";
        // needCallback is cleared only after requestTodayData returns normally, so onFail is
        // called here only when binding or sending threw; once the request is handed off,
        // reporting is left to it.
        boolean needCallback = true;
        try {
            DataServiceBinder.getInstance().bindHealthDataService(this.context);
            DataServiceProxy.getInstance().requestTodayData(types, listener);
            needCallback = false;
        } catch (WearKitException wearKitException) {
            errorCode = wearKitException.getErrorCode();
            // getMessage may be null, so errorMsg can reach onFail as null.
            errorMsg = wearKitException.getMessage();
            LogUtil.error(TAG, "getTodaySportData errorCode:" + errorCode);
        } catch (SecurityException securityException) {
            errorCode = 21;
            errorMsg = securityException.getMessage();
            LogUtil.error(TAG, "getTodaySportData errorCode:" + errorCode);
        }
        // A null listener just skips the failure callback, and anything thrown by the listener's
        // onFail is logged so it does not escape getTodaySportData.
        if (needCallback && listener != null) {
            try {
                listener.onFail(errorCode, errorMsg);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("onFail Exception:"), TAG);
            }
        }
    }
}
