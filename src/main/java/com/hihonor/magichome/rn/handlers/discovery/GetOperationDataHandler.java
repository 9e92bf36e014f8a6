/*
 * Fetches one operation entry, identified by an operation id or a product id, and returns it to
 * the bridge caller as JSON text. A request is rejected up front when its data is empty, when
 * PackageUtils reports a package variant, when the data does not parse, or when both ids are
 * empty. The query goes through OperationApi with a callback stub, so the reply is sent later from
 * onResult. An entry with no floors is answered as invalid; a usable entry is returned and then
 * stored in OperationRepository under the operation id.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;

/**
 * 获取运营位数据模块
 *
 */
public class GetOperationDataHandler extends BridgeHandler {
    private static final String TAG = "GetOperationDataHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start GetOperationDataHandler");
        final JSONObject responseJsonObject = new JSONObject();
        // When PackageUtils.isPackageVariant() is true, even well-formed requests are rejected,
        // with the same invalid-argument code used for empty data.
        if (TextUtils.isEmpty(data) || PackageUtils.isPackageVariant()) {
            LogUtil.logError(TAG, "GetOperationDataHandler data is null!");
            JSONObject jsonData = new JSONObject();
            jsonData.put("extraMsg", "GetOperationDataHandler data is null or isOverSeaPackage");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonData, function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "GetOperationDataHandler jsonObject is invalid!");
            JSONObject jsonData = new JSONObject();
            jsonData.put("extraMsg", "GetOperationDataHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonData, function);
            return;
        }
        final String operationId = jsonObject.getString("operationId");
        final String prdId = jsonObject.getString("prdId");
        // Either id is enough; for example {"prdId":"p1"} passes with a null operationId, which is
        // forwarded as it is.
        if (TextUtils.isEmpty(operationId) && TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "GetOperationDataHandler operationId & prdId is invalid!");
            JSONObject jsonData = new JSONObject();
            jsonData.put("extraMsg", "GetOperationDataHandler operationId & prdId is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonData, function);
            return;
        }
        OperationApi.queryOperationDateOnce(operationId, prdId,
            new ICallbackOperation.Stub() {
                @Override
                public void onResult(OperationInfoLItemData operationInfoLItemData) {
                    // A null item, a null floor list and an empty floor list all count as no data
                    // and get an invalid-argument reply.
                    if (operationInfoLItemData == null ||
                        operationInfoLItemData.getFloorList() == null ||
                        operationInfoLItemData.getFloorList().isEmpty()) {
                        LogUtil.logWarn(TAG, "GetOperationDataHandler operationInfoLItemData is invalid!");
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("extraMsg", "GetOperationDataHandler operationInfoLItemDatais invalid!");
                        respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonData, function);
                        return;
                    }
                    LogUtil.logDebug(TAG, "GetOperationDataHandler operationInfoLItemData : " + operationInfoLItemData);
                    // responseJsonObject is created before the query but filled only here, inside
                    // the callback.
                    responseJsonObject.put("data", JacksonUtil.toJson(operationInfoLItemData));
                    respondWithError(JsErrorCode.SUCCESS, responseJsonObject, function);
                    // Stored only after the success reply, keyed by operationId, which is null
                    // when the request gave only prdId.
                    OperationRepository.getInstance().putOperationItem(operationId, operationInfoLItemData);
                }
            });

    }

}
