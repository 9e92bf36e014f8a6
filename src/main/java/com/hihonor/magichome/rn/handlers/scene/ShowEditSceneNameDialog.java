/*
 * Lets the bridge side rename a scene of the current home through a native text dialog. handle
 * checks the JSON request and finds the scene by id in the scene cache for WallpaperConfig's
 * current home. It then asks SceneOperateManager whether an update is needed first. Only when none
 * is needed does it reply success and open the dialog on the UI thread. Confirming a non-empty
 * name calls SceneManager.renameScene, whose ErrorInfo goes to handleRenameResult for toasts,
 * analytics, list refresh and dismissal. Cancelling sends a further success reply through the same
 * bridge callback.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.rnScene.listener.SceneListChangeListener;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.scene.rnScene.manager.SceneOperateManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShowEditSceneNameDialog extends BridgeHandler {
    private static final String TAG = "ShowEditSceneNameDialog";

    /**
     * Notified only after a rename returns code "0"; when it is null, that refresh step is
     * skipped.
     */
    public SceneListChangeListener sceneListChangeListener;

    public ShowEditSceneNameDialog(SceneListChangeListener sceneListChangeListener) {
        this.sceneListChangeListener = sceneListChangeListener;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.info(TAG, "handler start data:" + data);
        if (TextUtils.isEmpty(data)) {
            LogUtil.error(TAG, "handler data is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // A null result from JsonUtil.parseObject is answered like empty data, with
        // HONORCONNECT_INVALID_ARGUMENT.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);
        JSONObject replyJsonObject = new JSONObject();
        if (requestJsonObject == null) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            LogUtil.error(TAG, "handler requestJsonObject=null return");
            return;
        }

        String sceneId = requestJsonObject.getString("sceneId");
        String sceneTaskName = requestJsonObject.getString("sceneName");

        List<SceneDto> sceneDtoList = SceneListRepo.getInstance(HonorApplicationUtil.getContext())
                .getSceneDtoCache(WallpaperConfig.getCurrentHomeId());
        // An empty or absent cache for the current home means the id cannot be found, so the reply
        // is SCENE_NOT_EXIST rather than invalid argument.
        if (ListUtil.isEmpty(sceneDtoList)) {
            LogUtil.warn(TAG, "getTargetDto sceneDtoList is empty return");
            respondWithErrorCode(JsErrorCode.SCENE_NOT_EXIST, function);
            return;
        }

        // Takes the first cached scene whose id equals the requested one; any later entry with the
        // same id is ignored.
        SceneDto sceneDto = sceneDtoList.stream().filter(item -> matchSceneId(sceneId, item)).findFirst().orElse(null);
        if (sceneDto == null) {
            LogUtil.warn(TAG, "getTargetDto sceneDto is null return");
            respondWithErrorCode(JsErrorCode.SCENE_NOT_EXIST, function);
            return;
        }

        // When an update is needed, the bridge reply comes from this callback, which writes the
        // ErrorInfo code and message through replyWithError; handle then returns without opening
        // the dialog.
        boolean needUpdate = SceneOperateManager.getInstance().checkNeedUpdate(sceneDto,
                result -> replyWithError(replyJsonObject, function, result));
        if (needUpdate) {
            LogUtil.info(TAG, "needUpdate return");
            return;
        }
        // This success reply is sent before the dialog opens, so it acknowledges the request, not
        // the rename; rename outcomes surface only as toasts and the listener call.
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
        UiUtil.runOnUiThread(() -> showEditNameDialog(context, sceneTaskName, sceneId, function));

    }

    /**
     * TextUtils.equals treats two nulls as equal, so a request without sceneId matches only a
     * cached scene whose id is also null.
     */
    public static boolean matchSceneId(String sceneId, SceneDto item) {
        return TextUtils.equals(sceneId, item.getSceneId());
    }

    /**
     * Title, buttons, hint and prefilled text come from resources and the incoming sceneName; the
     * boolean, the bounds 1 and 36, the pattern and the two message resources are passed unchanged
     * to DialogUtil.showEditTextDialog.
     */
    public final void showEditNameDialog(Context context, String sceneTaskName, String sceneId,
            CallBackFunction function) {
        DialogUtil.showEditTextDialog(context, R.string.scene_edit_name, R.string.confirm, R.string.cancel,
                context.getString(R.string.scene_enter_name), sceneTaskName, (dialog, taskName) -> {
                    onConfirmName(context, sceneId, dialog, taskName);
                }, () -> {
                    onCancel(function);
                },
                false, 1, 36, R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
    }

    /**
     * An empty name only shows a toast and leaves the dialog open for retyping; otherwise the
     * dialog travels with the rename request so it can be dismissed when the result arrives.
     */
    public final void onConfirmName(Context context, String sceneId, DialogInterface dialog, String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            ToastUtil.showToast(context, R.string.scene_enter_name);
        } else {
            renameScene(context, sceneId, taskName, dialog);
        }
    }

    /**
     * Cancelling is reported to the bridge as SUCCESS with no payload, not as an error.
     */
    public final void onCancel(CallBackFunction function) {
        respondWithError(JsErrorCode.SUCCESS, null, function);
    }

    /**
     * Runs in the rename callback. Any code other than "0" is reported as a failed-rename
     * analytics event and mapped to user feedback; code "0" triggers the list-change listener.
     */
    public final void handleRenameResult(Context context, DialogInterface dialog, ErrorInfo result) {
        LogUtil.info(TAG, "response :" + result.getMessage() + "----code:" + result.getCode());
        String errCode = result.getCode();
        if (!"0".equals(errCode)) {
            Map<String, String> eventMap = new LinkedHashMap<>();
            eventMap.put("eventTag", "020000520");
            eventMap.put("eventDesc", "rename,auto, one of them is failure");
            eventMap.put("operName", "result");
            eventMap.put("operResult", "failure");
            HAUtil.reportEvent(eventMap);
            // Example: "500021" and "500023" show the ErrorUtil message for the scene domain,
            // "510005" shows the character-rule message, "510003" parses above 510000 and is only
            // logged, and "400001" falls through to the generic ErrorUtil toast.
            if (errCode.equals("500021") || errCode.equals("500023")) {
                ToastUtil.showToast(context, ErrorUtil.getErrorMessage(errCode, "scene"));
            } else if (errCode.equals("510005")) {
                ToastUtil.showToast(context, R.string.scene_add_msg_character);
            } else if (SysUtil.parseInt(errCode, 0) > 510000) {
                LogUtil.debug(TAG, "deal with over auto code below");
            } else {
                ToastUtil.showToast(context, ErrorUtil.getErrorMessage(errCode, "scene"));
            }
        } else if (sceneListChangeListener != null) {
            sceneListChangeListener.onSceneListChanged();
        }

        // The dialog stays open on "500005" and "100025"; every other code, success included,
        // dismisses it when it is not null.
        if (dialog != null && !"500005".equals(result.getCode())
                && !"100025".equals(result.getCode())) {
            dialog.dismiss();
        }
    }

    public final void renameScene(Context context, String sceneId, String taskName,
            DialogInterface dialog) {
        // The callback keeps the same context and dialog, so the toast and dismissal act on the
        // dialog the user confirmed.
        SceneManager.getInstance().renameScene(sceneId, taskName, result -> {
            handleRenameResult(context, dialog, result);
        });
    }

    /**
     * Writes status and msg into the given object and sends it; status is the ErrorInfo code
     * parsed as an integer with 100 as the fallback argument, so code "0" gives status 0. A null
     * callback skips sending.
     */
    public static void replyWithError(JSONObject replyJsonObject, CallBackFunction function, ErrorInfo error) {
        // {"status": 0, "msg":""}
        replyJsonObject.put("status", NumberUtils.parseInteger(error.getCode(), 100));
        replyJsonObject.put("msg", error.getMessage());
        if (function != null) {
            function.call(replyJsonObject);
        }
    }
}
