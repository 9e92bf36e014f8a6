/*
 * Counts a card exposure reported over the bridge. handle validates the JSON payload, takes
 * operationId and the card position, finds the first floor of the cached operation item in
 * OperationRepository, and raises the stored exposure count for that floor and position through
 * IOperationService. It keys its counter the same way OperationCardClickHandler keys click counts,
 * but sends no report and opens nothing.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;

public class OperationCardExposureHandler extends BridgeHandler {
    private static final String TAG = "OperationCardExposureHandler";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start OperationCardExposureHandler");
        JSONObject responseJsonObject = new JSONObject();
        // Empty payloads and package-variant builds share one rejection; the log and extraMsg text
        // name a different handler but describe this check.
        if (TextUtils.isEmpty(data) || PackageUtils.isPackageVariant()) {
            LogUtil.logError(TAG, "GetOperationDataHandler data is null!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "GetOperationDataHandler data is null or isOverSeaPackage");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "OperationCardExposureHandler jsonObject is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OperationCardExposureHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        String operationId = jsonObject.getString("operationId"); // 运营ID
        // getIntValue yields 0 when "position" is absent, so a missing index counts against the
        // first card.
        int position = jsonObject.getIntValue("position"); // 卡片索引
        OperationInfoLItemData operationInfoLItemData = OperationRepository.getInstance().getOperationItem(operationId);
        // Only the first floor's id is used; position is not looked up in the floor's cards and
        // only serves as part of the counter key.
        FloorInfoLItemData floorInfoLItemData = operationInfoLItemData.getFloorList().get(0);
        if (floorInfoLItemData == null) {
            LogUtil.logWarn(TAG, "OperationCardExposureHandler floorInfoLItemData is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OperationCardExposureHandler floorInfoLItemData is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }
        String floorId = floorInfoLItemData.getBean().getFloorId();
        IOperationService operationService = Server.operationService.get();
        if (operationService != null) {
            // Read-modify-write per call: a card exposed twice before is stored as 3 after this
            // call.
            operationService.updateCardExposureNum(floorId, position,
                    operationService.getCardExposureNum(floorId, position) + 1);
            // The success reply carries an empty JSON object.
            respondWithError(JsErrorCode.SUCCESS, responseJsonObject, function);
        }
    }
}
