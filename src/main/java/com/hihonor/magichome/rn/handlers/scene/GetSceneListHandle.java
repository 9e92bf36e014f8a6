/*
 * Fetches the scene list of the current home for JS. A request with "needRefresh" true asks
 * SceneManager.getSceneList2 for source 1; anything else (empty data, unparsable data, a false or
 * missing flag) asks for source 2. Each list delivered through onCache or onOnline is mapped
 * twice: once into the RN form sent to JS under "sceneData", and once into MySceneListInfo stored
 * in SceneManager. onOnline also stores the list per home in HonorApplication. onError answers
 * with GET_SCENE_LIST_FAIL.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.rnScene.bean.MyRnSceneListInfo;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * handler
 */
public class GetSceneListHandle extends BridgeHandler {
    private static final String TAG = GetSceneListHandle.class.getSimpleName();
    /**
     * 获取智能场景列表handler
     * @param data data
     * @param callBackFunction 回调接口
     */
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start:" + data);
        //默认不刷新
        int source = 2;
        //判断是否要刷新
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "handler data is empty");

        } else {
            JSONObject jsObject = JsonUtil.parseObject(data);
            if (jsObject != null) {
                // getBooleanValue yields false for a missing key, so only an explicit true selects
                // source 1: {"needRefresh":true} gives 1, while {} gives 2.
                if (jsObject.getBooleanValue("needRefresh")) {
                    source = 1;
                }
            }
        }
        LogUtil.logInfo(TAG, "handler start type:" + source);
        //场景列表数据请求返回后回调
        JSONObject result = new JSONObject();
        SceneManager.getInstance().getSceneList2(source, WallpaperConfig.getCurrentHomeId(),
                new SceneListManager.SceneListCallBack() {
            @Override
            public void onCache(List<SceneDto> sceneDto, ManualSceneInfo manualSceneInfo, boolean fromCache) {
                LogUtil.logInfo(TAG, "onCache isInvalidate:" + fromCache);
                MyRnSceneListInfo myRnSceneListInfo = SceneDtoMappingMySceneList.buildMyRnSceneListBySceneDto(sceneDto);
                MySceneListInfo mySceneListInfo = SceneDtoMappingMySceneList.buildMySceneListBySceneDto(sceneDto);
                // A null mapping result leaves the list already stored in SceneManager unchanged,
                // but the RN list is still sent to JS.
                if (null != mySceneListInfo) {
                    SceneManager.getInstance().setSceneListInfo(mySceneListInfo);
                }
                result.put("sceneData", GsonUtil.toJson5(myRnSceneListInfo));
                respondWithError(JsErrorCode.SUCCESS, result, callBackFunction);
            }

            @Override
            public void onOnline(List<SceneDto> sceneDto, ManualSceneInfo manualSceneInfo) {
                LogUtil.logInfo(TAG, "onOnline");
                MyRnSceneListInfo myRnSceneListInfo = SceneDtoMappingMySceneList.buildMyRnSceneListBySceneDto(sceneDto);
                MySceneListInfo mySceneListInfo = SceneDtoMappingMySceneList.buildMySceneListBySceneDto(sceneDto);
                // The home id is read again when the online result arrives; it is not kept from
                // the time of the request.
                String homeId = WallpaperConfig.getCurrentHomeId();
                // Stored even when the mapping result is null, unlike the SceneManager update
                // below.
                HonorApplication.getInstance().putHomeScene(homeId, mySceneListInfo);
                if (null != mySceneListInfo) {
                    SceneManager.getInstance().setSceneListInfo(mySceneListInfo);
                }
                LogUtil.logDebug(TAG, "getSceneListHandle response:" + GsonUtil.toJson5(myRnSceneListInfo));
                result.put("sceneData", GsonUtil.toJson5(myRnSceneListInfo));
                respondWithError(JsErrorCode.SUCCESS, result, callBackFunction);
            }
            @Override
            public void onError(String message) {
                LogUtil.logWarn(TAG, "onError");
                // No payload is sent on failure, only the error code.
                respondWithErrorCode(JsErrorCode.GET_SCENE_LIST_FAIL, callBackFunction);
            }
        });
    }
}
