/*
 * Resolves a pet avatar URI from the "fileId" field and returns it as a string under "data". The
 * lookup runs synchronously on the calling thread, with no Rx scheduling. A missing service and a
 * null URI both reply SUCCESS with an empty string, so the JS side has to treat "" as "no avatar"
 * rather than expect an error code.
 */
package com.hihonor.magichome.rn.handlers.pets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class PetsGetAvatarCacheHandler extends BridgeHandler {
    private static final String TAG = "PetsGetAvatarCacheHandler";

    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.logInfo(TAG, "rn start PetsGetAvatarCacheHandler");
        if (StringUtil.isNullOrEmpty(data)) {
            LogUtil.logInfo(TAG, "data is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }
        // A missing "fileId" key gives null, which the isEmpty check rejects along with "".
        String fileId = JSON.parseObject(data).getString("fileId");
        if (TextUtils.isEmpty(fileId)) {
            LogUtil.logInfo(TAG, "fileId is empty");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), function);
            return;
        }

        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        // familySpaceService is not null-checked here. It is passed to KExt.mapIfNotNull together
        // with getAvatarUri, and a null result takes the empty-data branch below.
        Uri avatarUri = KExt.mapIfNotNull(familySpaceService, fs -> getAvatarUri(fileId, fs));
        if (avatarUri != null) {
            String uri = avatarUri.toString();
            LogUtil.logInfo(TAG, "result uri is ");
            JSONObject returnMessageObj = new JSONObject();
            returnMessageObj.put("data", uri);
            respondWithError(JsErrorCode.SUCCESS, returnMessageObj, function);
        } else {
            LogUtil.logInfo(TAG, "result uri is null");
            JSONObject returnMessageObj = new JSONObject();
            returnMessageObj.put("data", "");
            respondWithError(JsErrorCode.SUCCESS, returnMessageObj, function);
        }
    }

    /**
     * Needs a non-null service because it dereferences it directly; in handle it is called only
     * through mapIfNotNull.
     */
    public static Uri getAvatarUri(String fileId, IFamilySpaceService familySpaceService) {
        return familySpaceService.getPetService().getPetAvatarUri(fileId);
    }
}
