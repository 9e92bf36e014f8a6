/*
 * Creates an AI timer scene from a scene description sent by the web page and returns the server's
 * answer through the callback. The payload is read into a SceneDetailDto with the Jackson-based
 * SceneJacksonUtil. Alarm and remind actions in the first sub-scene that have no device get this
 * handler's devId. Fixed business fields and the current home id are then stamped on the DTO
 * before it is posted with SceneRestApi.createAiScene. An empty payload, a failed parse or a null
 * Flowable is answered with HONORCONNECT_INVALID_ARGUMENT before any network call.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.aiscene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.action.device.ai.DeviceAlarmActionBo;
import com.hihonor.magichome.scene.action.device.ai.DeviceRemindActionBo;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 *创建ai场景
 **/
public class CreateAiSceneHandle extends BridgeHandler {
    private static final String TAG = "CreateAiSceneHandle";

    /**
     * Default device for alarm and remind actions that arrive without a devId of their own.
     */
    public String devId;

    public CreateAiSceneHandle(String devId){
        this.devId = devId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "start data:" + data);
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "create data is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }

        // A null result from the Jackson read is rejected the same way as an empty payload.
        SceneDetailDto detailDto = SceneJacksonUtil.readValue(data, SceneDetailDto.class);
        if (detailDto == null) {
            LogUtil.logInfo(TAG, "detailDto is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }

        //为未带devId的闹钟、提醒动作填充当前设备devId
        if (ListUtil.isNotEmpty(detailDto.getSubSceneList())) {
            // Only the first sub-scene's action list is visited, so actions in later sub-scenes
            // keep whatever devId they arrived with. The first sub-scene is expected to have a
            // non-null action list.
            List<AbstractActionBO> actionList = detailDto.getSubSceneList().get(0).getActionList();
            for (int i = 0; i < actionList.size(); i++) {
                AbstractActionBO abstractActionBO = actionList.get(i);
                // The cast relies on an action of type "device_alarm" having been read into a
                // DeviceAlarmActionBo; the same holds for "device_remind" below.
                if (TextUtils.equals("device_alarm", abstractActionBO.getType())){ //闹钟设置devId
                    DeviceAlarmActionBo deviceAlarmActionBo = (DeviceAlarmActionBo)abstractActionBO;
                    // An existing devId is kept. Only an empty or missing one is filled: an alarm
                    // with devId "" ends up with this handler's devId.
                    if (TextUtils.isEmpty(deviceAlarmActionBo.getDevId())){
                        deviceAlarmActionBo.setDevId(devId);
                    }
                } else if (TextUtils.equals("device_remind", abstractActionBO.getType())){ //提醒设置devId
                    DeviceRemindActionBo deviceRemindActionBo = (DeviceRemindActionBo)abstractActionBO;
                    if (TextUtils.isEmpty(deviceRemindActionBo.getDevId())){
                        deviceRemindActionBo.setDevId(devId);
                    }

                }
            }
        }

        SceneRestApi restApi = SceneRestApi.getInstance();
        // These fixed values overwrite whatever the page sent for business type, sub-type,
        // shortcut, template origin and recommended-name use. The home id always comes from the
        // current wallpaper configuration.
        detailDto.setBusinessType("aiScene");
        detailDto.setSubBusinessType("aiTimer");
        detailDto.setShortcut("0");
        detailDto.setHomeId(WallpaperConfig.getCurrentHomeId());
        detailDto.setFromTemplate(false);
        detailDto.setUseRecommendName(false);
        Flowable<? extends ResponseEntity> entity = restApi.createAiScene(detailDto);
        if (entity == null) {
            LogUtil.logWarn(TAG, "entity is null return");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }

        // The request is subscribed on the io scheduler and observed on the main thread, so both
        // callbacks run on the main thread. The Disposable is only logged and is not kept for
        // cancelling.
        Disposable result = entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onCreateSuccess(callBackFunction, responseEntity),
                        throwable -> onCreateError(callBackFunction, throwable));

        LogUtil.logDebug(TAG, "createAiScene disposable: " + result.isDisposed());
    }

    /**
     * Builds resultData from the server's errorCode, errorDesc and data, and reports SUCCESS to
     * the page even if errorCode signals a server-side failure.
     */
    public final void onCreateSuccess(CallBackFunction callBackFunction, ResponseEntity responseEntity) throws Throwable {
        JSONObject resultObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", responseEntity.getErrorCode());
        jsonObject.put("errorDesc", responseEntity.getErrorDesc());
        jsonObject.put("data", responseEntity.getData());
        resultObject.put("resultData", jsonObject);
        LogUtil.logDebug(TAG, "createAiScene success, data:" + responseEntity.getData());
        respondWithError(JsErrorCode.SUCCESS, resultObject, callBackFunction);
        LogUtil.logInfo(TAG, "createAiScene success");
    }

    /**
     * Any failure becomes HONORCONNECT_UNKNOWN_ERROR; the throwable's message is logged after the
     * page has been answered.
     */
    public final void onCreateError(CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, callBackFunction);
        LogUtil.logInfo(TAG, "createAiScene error:" + throwable.getMessage());
    }
}
