/*
 * Passes pet details from the React Native side to the pet service's editPet and replies SUCCESS
 * as soon as that call returns. Empty data or a missing family space service is answered with
 * HONORCONNECT_INVALID_ARGUMENT and an empty object.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class PetsCreateDesktopIconHandler extends BridgeHandler {
    private static final String TAG = "PetsCreateDesktopIconHandler";

    @SuppressLint({})
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "rn start get PetsCreateDesktopIconHandler ");
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            return;
        }
        // Whatever GsonUtil returns, null included, goes to editPet as it is, so handling of
        // unparseable data rests with editPet.
        PetInfoDTO bean = GsonUtil.fromJson5(data, PetInfoDTO.class);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBackFunction);
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        familySpaceService.getPetService().editPet(context, bean);
        // The reply neither waits for nor inspects any outcome of editPet; SUCCESS is sent
        // whenever editPet returns without throwing.
        respondWithError(JsErrorCode.SUCCESS, new JSONObject(), callBackFunction);
    }
}
