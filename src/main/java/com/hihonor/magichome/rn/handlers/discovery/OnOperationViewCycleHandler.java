/*
 * Answers a bridge request for the floors of a cached operation item that match the current cycle,
 * and refreshes their content. handle validates the JSON payload, looks up the cached
 * OperationInfoLItemData by operationId in OperationRepository, and hands it to
 * buildMatchedCycleData, which keeps only floors that IOperationService reports as matching the
 * cycle. The reduced OperationInfoData goes to OperationApi.queryFloorContentPre2, whose callback
 * serializes the returned item for the caller and stores it back in the repository under the same
 * operationId. Each failure path replies with HONORCONNECT_INVALID_ARGUMENT and an extraMsg naming
 * the stage that failed.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OnOperationViewCycleHandler extends BridgeHandler {
    private static final String TAG = "OnOperationViewCycleHandler";

    /**
     * The reply comes either synchronously from an early validation failure or later from the
     * onResult callback, so on the main path handle returns before the caller is answered.
     */
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start OnOperationViewCycleHandler");
        // Created here so the callback can capture it; its "data" key is filled only on the
        // success path.
        JSONObject responseJsonObject = new JSONObject();
        // Empty payloads and package-variant builds are rejected with the same code; the log line
        // mentions only null data, while extraMsg names both cases.
        if (TextUtils.isEmpty(data) || PackageUtils.isPackageVariant()) {
            LogUtil.logError(TAG, "OnOperationViewCycleHandler data is null!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OnOperationViewCycleHandler data is null or isOverSeaPackage");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        // A null parse result is treated as invalid input.
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) {
            LogUtil.logWarn(TAG, "OnOperationViewCycleHandler jsonObject is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OnOperationViewCycleHandler jsonObject is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }

        // The same operationId is used for the lookup here and, in the callback, as the key the
        // refreshed item is stored under.
        String operationId = jsonObject.getString("operationId"); // 运营ID
        OperationInfoLItemData operationInfoLItemData = OperationRepository.getInstance().getOperationItem(operationId);
        // Only the first floor slot is checked here; the other floors are filtered later in
        // buildMatchedCycleData.
        if (operationInfoLItemData.getFloorList().get(0) == null) {
            LogUtil.logWarn(TAG, "OnOperationViewCycleHandler floorInfoLItemData is invalid!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OnOperationViewCycleHandler floorInfoLItemData is invalid!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }
        // Rejected when no floor matched, for example when the operation service is unavailable
        // and the list stays empty, so queryFloorContentPre2 is only called with at least one
        // floor.
        OperationInfoData matchedCycleOperationInfoData = buildMatchedCycleData(operationInfoLItemData);
        if (matchedCycleOperationInfoData == null || matchedCycleOperationInfoData.getData() == null
                || matchedCycleOperationInfoData.getData().getFloorInfoDtoList() == null
                || matchedCycleOperationInfoData.getData().getFloorInfoDtoList().isEmpty()) {
            LogUtil.logWarn(TAG, "OnOperationViewCycleHandler matchedCycleOperationInfoData is null!");
            JSONObject extraMsgObject = new JSONObject();
            extraMsgObject.put("extraMsg", "OnOperationViewCycleHandler matchedCycleOperationInfoData is null!");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
            return;
        }
        LogUtil.logInfo(TAG, "OnOperationViewCycleHandler operationId : " + operationId + " has floor matched cycle : "
                + ListUtil.size(matchedCycleOperationInfoData.getData().getFloorInfoDtoList()));
        // Only the matched floors are sent; onResult runs once the floor content comes back and
        // may report a null or empty item.
        OperationApi.queryFloorContentPre2(matchedCycleOperationInfoData, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                if (operationInfoLItemData == null || operationInfoLItemData.getFloorList() == null
                        || operationInfoLItemData.getFloorList().isEmpty()) {
                    LogUtil.logWarn(TAG, "OnOperationViewCycleHandler operationInfoLItemData is invalid!");
                    JSONObject extraMsgObject = new JSONObject();
                    extraMsgObject.put("extraMsg", "OnOperationViewCycleHandler operationInfoLItemData is invalid!");
                    respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, extraMsgObject, function);
                    return;
                }
                LogUtil.logDebug(TAG, "OnOperationViewCycleHandler operationInfoLItemData : " + operationInfoLItemData);
                // The item is serialized with JacksonUtil into a string under "data" rather than
                // nested as a JSON object.
                responseJsonObject.put("data", JacksonUtil.toJson(operationInfoLItemData));
                respondWithError(JsErrorCode.SUCCESS, responseJsonObject, function);
                // Stored after replying, replacing the entry read at the start of handle, so later
                // lookups for this operationId see the refreshed floors.
                OperationRepository.getInstance().putOperationItem(operationId, operationInfoLItemData);
            }
        });

    }

    /**
     * Returns null for a null item or an empty floor list; otherwise returns a wrapper with the
     * original operationId and the matched floor beans, which may be empty. Example: floors A, B
     * and C where only B matches give a list holding just B's bean.
     */
    public final OperationInfoData buildMatchedCycleData(OperationInfoLItemData operationInfoLItemData) {
        if (operationInfoLItemData == null || operationInfoLItemData.getFloorList() == null
                || operationInfoLItemData.getFloorList().isEmpty()) {
            return null;
        }
        List<FloorInfoLItemData> floorInfoLItemDataList = operationInfoLItemData.getFloorList();
        OperationInfoData matchedCycleOperationInfoData = new OperationInfoData();
        OperationInfoBean operationInfoBean = new OperationInfoBean();
        List<FloorInfoBean> matchedCycleFloorInfoBeanList = new ArrayList<>();
        // Without the operation service no floor is checked, the list stays empty, and handle then
        // rejects the result.
        IOperationService operationService = Server.operationService.get();
        if (operationService != null) {
            for (int i = 0; i < floorInfoLItemDataList.size(); i++) {
                FloorInfoBean floorInfoBean = floorInfoLItemDataList.get(i).getBean();
                // Each floor is tested by its floorId, and the matched beans keep the order of the
                // source list.
                boolean isFloorMatchedCycle = operationService.isFloorMatchedCycle(floorInfoBean.getFloorId());
                if (isFloorMatchedCycle) {
                    matchedCycleFloorInfoBeanList.add(floorInfoBean);
                }
            }
        }
        operationInfoBean.setOperationId(operationInfoLItemData.getOperationId());
        operationInfoBean.setFloorInfoDtoList(matchedCycleFloorInfoBeanList);
        matchedCycleOperationInfoData.setData(operationInfoBean);
        return matchedCycleOperationInfoData;
    }
}
