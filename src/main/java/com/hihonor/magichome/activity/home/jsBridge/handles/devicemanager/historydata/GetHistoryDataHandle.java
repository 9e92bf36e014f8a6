/*
 * Forwards a web page's history-data query to the REST layer and relays the result back through
 * the bridge callback. handle parses and validates the JSON request synchronously and replies with
 * an invalid-argument error when it is unusable. Otherwise it subscribes to the returned Single on
 * the io scheduler, and onHistoryResponse or onHistoryError then sends the reply from that
 * background thread. Each path also sends a usage report keyed by callerId: "1" on entry, "2" on
 * failure and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.historydata;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.adddevice.models.HisData;
import com.hihonor.magichome.adddevice.models.HisDataRowDTO;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Query historical data
 */
public class GetHistoryDataHandle extends BridgeHandler {
    private static final String TAG = GetHistoryDataHandle.class.getSimpleName();
    public String callerId;

    public GetHistoryDataHandle(String callerId) {
        this.callerId = callerId;
    }

    /**
     * Turns the REST response into one bridge reply. A null entity or a non-success entity becomes
     * an unknown-error reply with an errorCode/errorDesc object, using the entity's own code and
     * description when it has them and "-1" otherwise. Success yields {"hisDataList": [...]}.
     */
    private void onHistoryResponse(CallBackFunction responseFunction, ResponseEntity<HisData> listResponseEntity)
        throws Throwable {
        if (listResponseEntity == null) {
            LogUtil.logWarn(TAG, "GetHistoryDataHandle: listResponseEntity is null！");

            JSONObject errObject = new JSONObject();
            errObject.put("errorCode", "-1");
            errObject.put("errorDesc", "listResponseEntity is null");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errObject, responseFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryHistoryData", callerId,
                "GetHistoryDataHandle: listResponseEntity is null"));
        } else if (!listResponseEntity.isSuccess()) {
            LogUtil.logWarn(TAG, "GetHistoryDataHandle: listResponseEntity is errorCode = "
                + listResponseEntity.getErrorCode() + ", ErrorDesc = " + listResponseEntity.getErrorDesc());

            JSONObject errObject = new JSONObject();
            errObject.put("errorCode", listResponseEntity.getErrorCode());
            errObject.put("errorDesc", listResponseEntity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errObject, responseFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryHistoryData", callerId,
                "GetHistoryDataHandle: listResponseEntity is errorCode = " + listResponseEntity.getErrorCode()
                    + ", ErrorDesc = " + listResponseEntity.getErrorDesc()));
        } else {
            // Only reached when isSuccess() is true. An empty or null row list still counts as
            // success and is answered with an empty hisDataList.
            List<HisDataRowDTO> hisDataRowDTOList = listResponseEntity.getData().getHisDataList();
            if (ArrayUtils.isEmptyCollection(hisDataRowDTOList)) {
                LogUtil.logWarn(TAG, "GetHistoryDataHandle: hisDataRowDTOList is null！");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hisDataList", new JSONArray());
                respondWithError(JsErrorCode.SUCCESS, jsonObject, responseFunction);
                ApiHAManager.reportJsApi(new ApiHAParam("3", "queryHistoryData", callerId));
            } else {
                JSONArray array = new JSONArray();
                // Null rows are skipped, so the reply can hold fewer entries than the server list.
                // For example, rows [r1, null, r2] give two entries.
                for (HisDataRowDTO hisDataInfo : hisDataRowDTOList) {
                    if (hisDataInfo == null) {
                        continue;
                    }
                    // Each row is added as a JSON string, not a nested object, so the page
                    // receives an array of strings that it must parse itself.
                    String hisDataInfoStr = JSON.toJSONString(hisDataInfo);
                    array.add(hisDataInfoStr);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hisDataList", array); // 转jsonObject
                respondWithError(JsErrorCode.SUCCESS, jsonObject, responseFunction);
                ApiHAManager.reportJsApi(new ApiHAParam("3", "queryHistoryData", callerId));
            }
        }
    }

    /**
     * Called when the Single fails, for example on a network error. The throwable's message
     * becomes errorDesc with errorCode "-1", and the report carries the extra "-100" code.
     */
    private void onHistoryError(CallBackFunction responseFunction, Throwable throwable)
        throws Throwable {
        LogUtil.logError(TAG, "GetHistoryDataHandle: throwable = " + throwable.getMessage());

        JSONObject errObject = new JSONObject();
        errObject.put("errorCode", "-1");
        errObject.put("errorDesc", throwable.getMessage());
        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errObject, responseFunction);
        ApiHAManager.reportJsApi(new ApiHAParam("2", "queryHistoryData", callerId,
            "GetHistoryDataHandle: throwable = " + throwable.getMessage(), "-100"));
    }
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "queryHistoryData", callerId));
        LogUtil.logInfo(TAG, "GetHistoryDataHandle: handler!");
        LogUtil.logDebug(TAG, "GetHistoryDataHandle: handler data = " + data);

        // When parsing yields null, the request is answered as an invalid argument and reported
        // with "-101", and no query is made.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);

        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryHistoryData", callerId,
                "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");

            JSONObject errObject = new JSONObject();
            errObject.put("errorCode", "-1");
            errObject.put("errorDesc", "Check Param failed");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errObject, callBackFunction);
            return;
        }

        // fastjson's getIntValue and getLongValue return 0 for a missing key, so an absent type,
        // timeStart or timeEnd passes the negative-value checks below. Only tableName, columns and
        // deviceIds must actually be present and non-empty.
        int type = requestJsonObject.getIntValue("type");
        String tableName = requestJsonObject.getString("tableName");
        JSONArray columnsArray = requestJsonObject.getJSONArray("columns");
        long timeStart = requestJsonObject.getLongValue("timeStart");
        long timeEnd = requestJsonObject.getLongValue("timeEnd");
        JSONArray deviceIdsArray = requestJsonObject.getJSONArray("deviceIds");

        // Example:
        // {"type":1,"tableName":"t","columns":["c"],"timeStart":0,"timeEnd":100,"deviceIds":["d"]}
        // passes. The same request with "deviceIds":[] or "timeEnd":-1 is rejected here before any
        // network call.
        if (type < 0 || TextUtils.isEmpty(tableName) || ArrayUtils.isEmptyCollection(columnsArray) || timeStart < 0
            || timeEnd < 0 || ArrayUtils.isEmptyCollection(deviceIdsArray)) {
            LogUtil.logInfo(TAG, "GetHistoryDataHandle: Some mandatory attributes are empty!");

            JSONObject errObject = new JSONObject();
            errObject.put("errorCode", "-1");
            errObject.put("errorDesc", "Check Param failed");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, errObject, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryHistoryData", callerId,
                "GetHistoryDataHandle: Some mandatory attributes are empty", "-101"));
            return;
        }

        Single<ResponseEntity<HisData>> responseEntitySingle = RestAPIManager.getInstance()
            .queryHistoryData(type, tableName, columnsArray, timeStart, timeEnd, deviceIdsArray);
        // A null Single is answered as an unknown error and reported with "2", and nothing is
        // subscribed.
        if (responseEntitySingle == null) {
            LogUtil.logInfo(TAG, "GetHistoryDataHandle: onFail");

            JSONObject errObject = new JSONObject();
            errObject.put("errorCode", "-1");
            errObject.put("errorDesc", "responseEntitySingle is null");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, errObject, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "queryHistoryData", callerId,
                "GetHistoryDataHandle: onFail"));
            return;
        }
        // subscribeOn moves the query onto the io scheduler so handle returns at once. No
        // observeOn follows, so both callbacks run on that background thread.
        Single<ResponseEntity<HisData>> observeOn = responseEntitySingle.subscribeOn(Schedulers.io());
        // A Single emits one value or one error, so only one of onHistoryResponse and
        // onHistoryError runs for the query. Both are declared throws Throwable, which RxJava 3
        // consumer lambdas allow.
        observeOn.subscribe(responseEntity -> onHistoryResponse(callBackFunction, responseEntity),
            throwable -> onHistoryError(callBackFunction, throwable));
    }
}
