/*
 * Updates the red dot of one diamond position fixed at construction, then tells listeners whether
 * any diamond position still shows a red dot. handle ignores its payload, calls
 * DiscoverRepository.updateRedDot with positionId, scans the repository's position list, and posts
 * a DiamondPositionUpdateEvent on the default EventBus. It replies SUCCESS in each case, since any
 * failure is caught and logged.
 */
package com.hihonor.magichome.rn.handlers.discovery;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.discover.util.DiamondPositionUpdateEvent;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.template.model.DiamondPositionData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateDiamondPositionHandler extends BridgeHandler {
    private static final String TAG = "UpdateDiamondPositionHandler";
    /**
     * Set when the handler is created; handle never reads a position from the bridge data.
     */
    public String positionId;

    public UpdateDiamondPositionHandler(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "start UpdateDiamondPositionHandler");

        JSONObject responseJson = new JSONObject();
        try {
            DiscoverRepository.getInstance().updateRedDot(positionId);
            // Becomes true at the first item whose redDotShow is exactly 1; any other value counts
            // as hidden. Example: values 0, 2, 1 give true at the third item.
            boolean isShow = false;
            List<DiamondPositionData.DiamondPositionItem> list = DiscoverRepository.getInstance().getDiamondPositionData().getDiamondPositionList();
            for (DiamondPositionData.DiamondPositionItem item : list) {
                if (item.getRedDotShow() == 1) {
                    isShow = true;
                    break;
                }
            }
            // Posted after updateRedDot so the flag reflects the state after this position's
            // update.
            EventBus.getDefault().post(new DiamondPositionUpdateEvent(isShow));
            LogUtil.logInfo(TAG, "UpdateDiamondPositionHandler end");
        } catch (Throwable e) {
            LogUtil.logError(TAG, "UpdateDiamondPositionHandler failed" + e.getMessage());
        }
        respondWithError(JsErrorCode.SUCCESS, responseJson, function);
    }
}
