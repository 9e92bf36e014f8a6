/*
 * Turns each temperature-data call into a request Bundle addressed to
 * TempFunctionFactory.MODULE_NAME plus a function name. It runs the request through the inherited
 * execute and then returns either isSuccess of the response or the Parcelable list under "data".
 * Every method name built here is registered in TempFunctionFactory, and the function classes read
 * the same keys that are written here. The convenience methods delegate: insertDataModel to
 * insertDataModelList, getCurrentModel to getCurrentModelList with limit 1, and
 * getDayStatisticModel and getDataModels to their typed variants with -1. After onServiceReady,
 * one asynchronous subscription turns each database-change notification from the service into a
 * true posted on the LiveData returned by getDatabaseState.
 */
package com.hihonor.capability.temperature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.BaseManagerImpl;
import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.temperature.function.BaseTempFunction;
import com.hihonor.capability.temperature.function.DatabaseStateFunction;
import com.hihonor.capability.temperature.function.DeleteMultipleModelFunction;
import com.hihonor.capability.temperature.function.DeleteSingleModelFunction;
import com.hihonor.capability.temperature.function.InsertTempModelFunction;
import com.hihonor.capability.temperature.function.QueryCurrentModelFunction;
import com.hihonor.capability.temperature.function.QueryDataModelsFunction;
import com.hihonor.capability.temperature.function.QueryDayStatisticFunction;
import com.hihonor.capability.temperature.function.QueryHourStatisticFunction;
import com.hihonor.capability.temperature.function.QueryNotSyncDataFunction;
import com.hihonor.capability.temperature.function.TempFunctionFactory;
import com.hihonor.capability.temperature.model.DayStatisticModel;
import com.hihonor.capability.temperature.model.HourStatisticModel;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.capability.temperature.util.TempPrivacyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TempDataManagerImpl extends BaseManagerImpl implements TempDataManager {
    /**
     * Same tag as DatabaseStateFunction, so client-side and service-side messages can be filtered
     * together.
     */
    private static final String TAG = "kit_temperature";

    /**
     * Only ever set to true, so observers react to the fact that a post happened, not to the
     * value. Because postValue hands the value to the main thread, several posts made before that
     * thread runs reach observers as a single update.
     */
    private final MutableLiveData<Boolean> mCurrentTempModel = new MutableLiveData<>();

    public TempDataManagerImpl(Context context) {
        super(context);
    }

    public TempDataManagerImpl(Context context, String channelName) {
        super(context, channelName);
    }

    /**
     * The method string must equal a name registered in TempFunctionFactory; the module is always
     * the same for this class.
     */
    private Bundle createRequestBundle(String method) {
        return createRequestBundle(TempFunctionFactory.MODULE_NAME, method);
    }

    @Override
    public boolean insertDataModel(TempDataModel model) {
        // Reuses the batch path so a single model gets the same id assignment and request format.
        List<TempDataModel> modes = new ArrayList<>();
        modes.add(model);
        return insertDataModelList(modes);
    }

    @Override
    public boolean insertDataModelList(List<TempDataModel> modes) {
        // Null or empty input returns false without sending anything to the service.
        if (modes == null || modes.isEmpty()) {
            return false;
        }
        Bundle request = createRequestBundle(InsertTempModelFunction.FUNCTION_NAME);
        for (TempDataModel model : modes) {
            // A null or empty id is replaced by a random UUID on the caller's own object, so after
            // the call the caller's model carries the id that was sent.
            if (TextUtils.isEmpty(model.getId())) {
                model.setId(UUID.randomUUID().toString());
            }
            LogUtil.info(TAG, "get data from device, measureTime: " + model.getMeasureTime(), " measureType: " + model.getMeasureType());
        }
        // The copy is needed because putParcelableArrayList takes an ArrayList, whatever List type
        // was passed. The service drops models whose isValid is false and still answers with code
        // 0, so true does not mean every model was stored.
        request.putParcelableArrayList("data", new ArrayList<>(modes));
        Bundle response = execute(request);
        return isSuccess(response);
    }

    @Override
    public void onServiceReady() {
        // The database-state subscription is made only once the service is ready, because it goes
        // through enqueue to the service.
        registerTrackLiveData();
    }

    private void registerTrackLiveData() {
        // enqueue returns at once, and the callback can fire many times for one registration, once
        // per emission the service-side observer sees. The response payload is ignored; only the
        // notification itself is forwarded.
        enqueue(createRequestBundle(DatabaseStateFunction.FUNCTION_NAME), new Callback.Stub() {
            @Override
            public void onResponse(Bundle response) {
                LogUtil.info(TAG, "database state changed");
                mCurrentTempModel.postValue(true);
            }
        });
    }

    @Override
    public boolean updateSyncState(String userId) {
        // A literal, not a constant, so it must stay identical to the string TempFunctionFactory
        // registers for this function.
        Bundle request = createRequestBundle("updateSyncState");
        request.putString(BaseTempFunction.USER_ID, userId);
        Bundle response = execute(request);
        return isSuccess(response);
    }

    @Override
    public List<TempDataModel> getTempModelsNotSync(String userId) {
        Bundle request = createRequestBundle(QueryNotSyncDataFunction.FUNCTION_NAME);
        request.putString(BaseTempFunction.USER_ID, userId);
        Bundle response = execute(request);
        return response.getParcelableArrayList("data");
    }

    @Override
    public List<HourStatisticModel> getHourStatisticModel(long startTime, long endTime, String deviceId, String userId) {
        Bundle request = createRequestBundle(QueryHourStatisticFunction.FUNCTION_NAME);
        request.putLong(QueryHourStatisticFunction.START_TIME, startTime);
        request.putLong(QueryHourStatisticFunction.END_TIME, endTime);
        request.putString(QueryHourStatisticFunction.DEVICE_ID, deviceId);
        request.putString(QueryHourStatisticFunction.USER_ID, userId);
        Bundle response = execute(request);
        return response.getParcelableArrayList("data");
    }

    @Override
    public List<DayStatisticModel> getDayStatisticModel(long startTime, long endTime, String deviceId, String userId) {
        // DEFAULT_MEASURE_TYPE is -1, which makes QueryDayStatisticFunction run the DAO query
        // without a type filter.
        return getDayStatisticModelsByType(startTime, endTime, deviceId, userId, BaseTempFunction.DEFAULT_MEASURE_TYPE);
    }

    @Override
    public List<DayStatisticModel> getDayStatisticModelsByType(long startTime, long endTime, String deviceId, String userId, int measureType) {
        Bundle request = createRequestBundle(QueryDayStatisticFunction.FUNCTION_NAME);
        request.putLong(QueryDayStatisticFunction.START_TIME, startTime);
        request.putLong(QueryDayStatisticFunction.END_TIME, endTime);
        request.putInt(QueryDayStatisticFunction.MEASURE_TYPE, measureType);
        request.putString(QueryDayStatisticFunction.DEVICE_ID, deviceId);
        request.putString(QueryDayStatisticFunction.USER_ID, userId);
        Bundle response = execute(request);
        return response.getParcelableArrayList("data");
    }

    @Override
    public TempDataModel getCurrentModel(String deviceId, String userId) {
        // Asks the service for at most one row and unwraps it, returning null when the list is
        // null or empty.
        List<TempDataModel> models = getCurrentModelList(deviceId, userId, 1);
        if (models == null || models.isEmpty()) {
            return null;
        }
        return models.get(0);
    }

    @Override
    public List<TempDataModel> getCurrentModelList(String deviceId, String userId, int dataLimit) {
        // A null or empty deviceId makes the service use its userId-only DAO query. The limit is
        // always sent here, so the service's default of 1 does not apply.
        Bundle request = createRequestBundle(QueryCurrentModelFunction.FUNCTION_NAME);
        request.putString(QueryCurrentModelFunction.DEVICE_ID, deviceId);
        request.putString(QueryCurrentModelFunction.USER_ID, userId);
        request.putInt(QueryCurrentModelFunction.DATA_LIMIT, dataLimit);
        Bundle response = execute(request);
        return response.getParcelableArrayList("data");
    }

    @Override
    public boolean deleteDataModelComplete(long startTime, long endTime, int measureType, String deviceId, String userId) {
        // Identical to deleteDataModelSoft except for the KEY_DELETE_COMPLETE flag;
        // DELETE_COMPLETE makes the service call deleteLocalData.
        Bundle request = createRequestBundle(DeleteMultipleModelFunction.FUNCTION_NAME);
        request.putLong(DeleteMultipleModelFunction.START_TIME, startTime);
        request.putLong(DeleteMultipleModelFunction.END_TIME, endTime);
        request.putInt(DeleteMultipleModelFunction.MEASURE_TYPE, measureType);
        request.putString(DeleteMultipleModelFunction.DEVICE_ID, deviceId);
        request.putString(DeleteMultipleModelFunction.USER_ID, userId);
        request.putInt(DeleteMultipleModelFunction.KEY_DELETE_COMPLETE, DeleteMultipleModelFunction.DELETE_COMPLETE);
        return isSuccess(execute(request));
    }

    @Override
    public boolean deleteDataModelSoft(long startTime, long endTime, int measureType, String deviceId, String userId) {
        Bundle request = createRequestBundle(DeleteMultipleModelFunction.FUNCTION_NAME);
        request.putLong(DeleteMultipleModelFunction.START_TIME, startTime);
        request.putLong(DeleteMultipleModelFunction.END_TIME, endTime);
        request.putInt(DeleteMultipleModelFunction.MEASURE_TYPE, measureType);
        request.putString(DeleteMultipleModelFunction.DEVICE_ID, deviceId);
        request.putString(DeleteMultipleModelFunction.USER_ID, userId);
        // DELETE_SOFT makes DeleteMultipleModelFunction call deleteCloudData instead of
        // deleteLocalData.
        request.putInt(DeleteMultipleModelFunction.KEY_DELETE_COMPLETE, DeleteMultipleModelFunction.DELETE_SOFT);
        return isSuccess(execute(request));
    }

    @Override
    public boolean deleteDataModel(TempDataModel model) {
        // A null model makes DeleteSingleModelFunction answer with code 1003 instead of 0, without
        // touching the DAO.
        Bundle request = createRequestBundle(DeleteSingleModelFunction.FUNCTION_NAME);
        request.putParcelable("data", model);
        return isSuccess(execute(request));
    }

    @Override
    public List<TempDataModel> getDataModelsByType(long startTime, long endTime, String deviceId, String userId, int measureType) {
        Bundle request = createRequestBundle(QueryDataModelsFunction.FUNCTION_NAME);
        request.putLong(QueryDataModelsFunction.START_TIME, startTime);
        request.putLong(QueryDataModelsFunction.END_TIME, endTime);
        request.putInt(QueryDataModelsFunction.MEASURE_TYPE, measureType);
        request.putString(QueryDataModelsFunction.DEVICE_ID, deviceId);
        request.putString(QueryDataModelsFunction.USER_ID, userId);
        Bundle response = execute(request);
        return response.getParcelableArrayList("data");
    }

    @Override
    public List<TempDataModel> getDataModels(long startTime, long endTime, String deviceId, String userId) {
        // -1 makes QueryDataModelsFunction call the DAO query without a type filter.
        return getDataModelsByType(startTime, endTime, deviceId, userId, BaseTempFunction.DEFAULT_MEASURE_TYPE);
    }

    @Override
    public String privacyInfo(String originalInfo) {
        // Handled locally; no request is sent to the service.
        return TempPrivacyUtil.privacyInfoAnonymityProcess(originalInfo);
    }

    @Override
    public LiveData<Boolean> getDatabaseState() {
        // Returned as LiveData so that only this class can post to it.
        return mCurrentTempModel;
    }
}
