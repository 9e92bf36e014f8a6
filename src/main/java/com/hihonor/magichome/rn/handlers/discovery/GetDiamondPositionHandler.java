/*
 * Answers a bridge request with the full diamond position data and ignores the request data. With
 * fromRemote set, it blocks on OperationRepository's query and passes the result through
 * DiscoverRepository.updateWithNewData. It then posts a DiamondPositionUpdateEvent on the default
 * EventBus telling whether any item shows a red dot, and returns the data as JSON text. Without
 * the flag it returns whatever DiscoverRepository currently holds. A thrown error gives an
 * unknown-error reply.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.discover.util.DiamondPositionUpdateEvent;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.template.model.DiamondPositionData;

import org.greenrobot.eventbus.EventBus;

public class GetDiamondPositionHandler extends BridgeHandler {
    private static final String TAG = "GetDiamondPositionHandler";

    // 标识是否需要拉取远端资源
    public boolean fromRemote;

    public GetDiamondPositionHandler(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    @Override
    public void handle(Context ctx, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start GetDiamondPositionHandler");
        JSONObject jsonObject = new JSONObject();
        if (fromRemote) {
            try {
                ResponseEntity<DiamondPositionData>responseEntity =
                    OperationRepository.getInstance().queryDiamondPositions().blockingGet();
                // A null response or any code other than "1" is only logged; no event is posted
                // and the SUCCESS reply below goes out with no "data" key.
                if (responseEntity == null || !"1".equals(responseEntity.getCode())) {
                    LogUtil.logError(TAG, "queryDiamondPosition failed, reason: "
                        + ((responseEntity == null) ? "response is null" : responseEntity.getCnMessage()));
                } else {
                    LogUtil.logInfo(TAG, "queryDiamondPosition success");
                    DiamondPositionData diamondPositionData = responseEntity.getData();
                    if (diamondPositionData != null) {
                        LogUtil.logInfo(TAG, "queryDiamondPosition in RN, diamondPosition size: " +
                                ListUtil.size(diamondPositionData.getDiamondPositionList()));
                        // The repository's return value replaces the server data, so the red-dot
                        // scan and the reply both use it.
                        diamondPositionData = DiscoverRepository.getInstance().updateWithNewData(diamondPositionData);
                        // 更新红点展示
                        boolean showRedDot = false;
                        for (DiamondPositionData.DiamondPositionItem item : diamondPositionData.getDiamondPositionList()) {
                            if (item.getRedDotShow() == 1) {
                                showRedDot = true;
                                break;
                            }
                        }
                        // Posted on every successful remote fetch, with false as well as true.
                        EventBus.getDefault().post(new DiamondPositionUpdateEvent(showRedDot));
                        // The data goes out as a JSON string produced by JacksonUtil, not as a
                        // nested object.
                        jsonObject.put("data", JacksonUtil.toJson(diamondPositionData));
                    }
                }
            } catch (Throwable e) {
                // jsonObject is still empty at this point, because the put above is the last step
                // in the try, so the error reply carries no detail.
                LogUtil.logError(TAG, "queryDiamondPosition failed: " + e.getMessage());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, function);
                return;
            }
        } else {
            // Cache mode makes no network call and posts no event.
            DiamondPositionData diamondPositionData = DiscoverRepository.getInstance().getDiamondPositionData();
            jsonObject.put("data", JacksonUtil.toJson(diamondPositionData));
            LogUtil.logInfo(TAG, "updateDiamondPositionRedDot success");
        }
        LogUtil.logInfo(TAG, "UpdateDiamondPositionHandler end");
        respondWithError(JsErrorCode.SUCCESS, jsonObject, function);
    }

}
