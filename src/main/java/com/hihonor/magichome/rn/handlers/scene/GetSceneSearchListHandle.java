/*
 * Looks up a chosen set of scenes by id for JS. The ids come from "sceneList", a JSON array
 * string, and the handler then asks getSceneList2 for source 1. When the online list arrives, it
 * is stored the same way as in the scene list handler. Only the scenes whose ids were requested
 * are returned to JS, in RN form under "sceneData". Cached results produce no answer.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.rnScene.bean.MyRnSceneListInfo;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * handler
 */
public class GetSceneSearchListHandle extends BridgeHandler {
    private static final String TAG = "GetSceneSearchList";

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start:" + data);
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "data is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject requestObject = JSON.parseObject(data);
        if (null == requestObject) {
            LogUtil.logWarn(TAG, "requestObject is null return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        String sceneIdList = requestObject.getString("sceneList");
        List<String> sceneIds = new ArrayList<>();
        // A parse failure is logged and leaves sceneIds as the empty list, so the lookup still
        // runs and returns no scenes.
        try {
            sceneIds = JSON.parseArray(sceneIdList, String.class);
        } catch (JSONException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is JSONException");
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
        }
        // Copied into a variable that is never reassigned, because sceneIds is reassigned above
        // and the anonymous callback can capture only effectively final locals.
        List<String> targetSceneIds = sceneIds;
        SceneManager.getInstance().getSceneList2(1,
                WallpaperConfig.getCurrentHomeId(), new SceneListManager.SceneListCallBack() {
                    @Override
                    public void onCache(List<SceneDto> sceneDto, ManualSceneInfo manualSceneInfo,
                                        boolean isInvalidate) {

                    }

                    @Override
                    public void onOnline(List<SceneDto> sceneDto, ManualSceneInfo manualSceneInfo) {
                        LogUtil.logInfo(TAG, "onOnline");
                        MySceneListInfo mySceneListInfo =
                                SceneDtoMappingMySceneList.buildMySceneListBySceneDto(sceneDto);
                        String homeId = WallpaperConfig.getCurrentHomeId();
                        // Stores the full online list for the current home, not just the filtered
                        // scenes.
                        HonorApplication.getInstance().putHomeScene(homeId, mySceneListInfo);
                        if (null != mySceneListInfo) {
                            SceneManager.getInstance().setSceneListInfo(mySceneListInfo);
                        }
                        List<SceneDto> backDtos = new ArrayList<>();
                        // Output follows the order of the server list, not the requested order:
                        // requested ["c","a"] against online [a, b, c] gives [a, c]. An id
                        // requested twice adds its scene twice.
                        for (int i = 0; i < sceneDto.size(); i++) {
                            for (int j = 0; j < targetSceneIds.size(); j++) {
                                if (TextUtils.equals(sceneDto.get(i).getSceneId(), targetSceneIds.get(j))) {
                                    backDtos.add(sceneDto.get(i));
                                }
                            }
                        }
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("sceneData", GsonUtil.toJson5(
                                SceneDtoMappingMySceneList.buildMyRnSceneListBySceneDto(backDtos)));
                        respondWithError(JsErrorCode.SUCCESS, resultObj, callBackFunction);
                    }

                    @Override
                    public void onError(String message) {
                        // Answers with SUCCESS and an empty MyRnSceneListInfo, so JS sees an empty
                        // scene list rather than an error code.
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("sceneData", GsonUtil.toJson5(
                                new MyRnSceneListInfo()));
                        respondWithError(JsErrorCode.SUCCESS, resultObj, callBackFunction);
                        LogUtil.logError(TAG, "onError:" + message);
                    }
                });
    }
}
