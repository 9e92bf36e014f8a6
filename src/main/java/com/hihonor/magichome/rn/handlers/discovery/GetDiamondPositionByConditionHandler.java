/*
 * Answers a bridge request for diamond position data filtered by a list of sub-types, taken from
 * the server or from a local cache according to the flag given at construction. The request must
 * be a JSON object with a "subTypeList" array; otherwise an invalid-argument reply with an
 * "extraMsg" is sent. In remote mode the list goes to OperationRepository and the current thread
 * blocks until the result arrives, and the positions then pass through DiscoverRepository before
 * being returned. In cache mode each usable sub-type is looked up in DiscoverRepository in turn.
 * Both modes end in a SUCCESS reply unless the remote call throws.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.operation.template.model.DiamondPositionsByCondition;

import java.util.ArrayList;
import java.util.List;

public class GetDiamondPositionByConditionHandler extends BridgeHandler {
    private static final String TAG = "GetDiamondPositionByConditionHandler";

    // 标识是否需要拉取远端资源
    public final boolean fromRemote;

    public GetDiamondPositionByConditionHandler(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start GetDiamondPositionByConditionHandler");
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logWarn(TAG, "data is empty");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
            return;
        }

        // A null result is treated as a malformed request.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        if (requestJsonObject == null) {
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "handler requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
            return;
        }
        // A missing key gives null here. A present but empty array passes, and in cache mode it
        // leads to an empty "data" list.
        JSONArray subTypeList = requestJsonObject.getJSONArray("subTypeList");
        if (subTypeList == null) {
            LogUtil.logInfo(TAG, "handler subTypeList is null");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraMsg", "handler subTypeList is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, jsonObject, function);
            return;
        }

        // Only the sub-type list is copied into the server request; any other request fields are
        // dropped.
        JSONObject requestJson = new JSONObject();
        requestJson.put("subTypeList", subTypeList);

        LogUtil.logInfo(TAG, "GetDiamondPositionByConditionHandler fromRemote = " + fromRemote);
        JSONObject jsonObject = new JSONObject();
        if (fromRemote) {
            LogUtil.logInfo(TAG, "queryDiamondPositionByCondition start");
            try {
                ResponseEntity<DiamondPositionsByCondition>responseEntity =
                    OperationRepository.getInstance().queryDiamondPositionsByCondition(requestJson).blockingGet();
                // A null response or any code other than "1" is only logged: the reply at the end
                // still carries SUCCESS, but with no "data" key.
                if (responseEntity == null || !"1".equals(responseEntity.getCode())) {
                    LogUtil.logError(TAG, "queryDiamondPositionByCondition failed, reason: "
                        + ((responseEntity == null) ? "response is null" : responseEntity.getCnMessage()));
                } else {
                    LogUtil.logInfo(TAG, "queryDiamondPositionByCondition success");
                    DiamondPositionsByCondition diamondPositionsByCondition = responseEntity.getData();
                    if (diamondPositionsByCondition != null) {
                        LogUtil.logInfo(TAG, "queryDiamondPositionByCondition in RN, diamondPosition size: " +
                                ListUtil.size(diamondPositionsByCondition.getDiamondPositions()));
                        // The positions are handed to DiscoverRepository, and its return value,
                        // not the raw server list, becomes "data".
                        jsonObject.put("data", DiscoverRepository.getInstance().updateWithNewDataByConditionList(
                                diamondPositionsByCondition.getDiamondPositions()));
                    }
                }
            } catch (Throwable e) {
                LogUtil.logError(TAG, "queryDiamondPositionByCondition failed: " + e.getMessage());
                jsonObject.put("extraMsg", "queryDiamondPositionByCondition failed: " + e.getMessage());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, function);
                return;
            }
        } else {
            LogUtil.logInfo(TAG, "getDiamondPositionDataByConditionCache start");
            // Holds one entry per usable sub-type, in request order; for example ["a","b"] yields
            // two lookups, for "a" and then "b", while entries that StringUtil reports as null or
            // empty are logged and skipped.
            List<Object> retList = new ArrayList<>();
            for (int i = 0; i < subTypeList.size(); i++) {
                String subType = subTypeList.getString(i);
                if (StringUtil.isNullOrEmpty(subType)) {
                    LogUtil.logWarn(TAG, "subType is empty");
                    continue;
                }
                retList.add(DiscoverRepository.getInstance().getDiamondPositionDataByCondition(subType));
            }
            jsonObject.put("data", retList);
            LogUtil.logInfo(TAG, "updateDiamondPositionRedDot success");
        }

        LogUtil.logInfo(TAG, "UpdateDiamondPositionHandler end");
        // Reached from both modes, and also after a remote failure that did not throw.
        respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
    }

}
