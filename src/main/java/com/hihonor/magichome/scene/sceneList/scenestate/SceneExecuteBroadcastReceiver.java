/*
 * Receives scene execution broadcasts and turns them into state updates and result toasts. Each
 * intent carries a scene id, a status, a log id and an optional sub-scene id. A scene-service
 * response in the extras is handed to ManualExecuteHelper; otherwise the status drives the flow.
 * For runs the helper is not tracking, executorStateCache remembers which scene or sub-scene
 * already showed an in-process toast, so a later final status toasts its result once. Final
 * statuses go to ManualExecuteHelper.notifyComplete first and are published directly only when the
 * helper was not tracking the scene.
 */
package com.hihonor.magichome.scene.sceneList.scenestate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.model.SceneStatus;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import java.util.HashMap;

public class SceneExecuteBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SceneExecuteBroadcastReceiver";

    /**
     * key:  subSceneId 或者sceneId;
     * Value: true      代表其正在执行中
     */
    private final HashMap<String, Boolean> executorStateCache = new HashMap<>();

    private void handleIntent(Context context, Intent intent) {
        String sceneId = IntentHelper.getStringSafe(intent, "scene_id");
        String sceneStatus = IntentHelper.getStringSafe(intent, "scene_status");
        String sceneLogId = IntentHelper.getStringSafe(intent, "sceneLogId");
        String subSceneId = IntentHelper.getStringSafe(intent, "sub_scene_id");
        // Falls back to the scene id so the cache and published states always have a key.
        if (TextUtils.isEmpty(subSceneId)) {
            subSceneId = sceneId;
        }
        LogUtil.info(TAG, "handleIntent()----sceneStatus:" + sceneStatus + "----sceneId:" + sceneId);
        Bundle bundle = IntentHelper.getExtrasSafe(intent);
        // A scene-service response with extra text takes priority: ManualExecuteHelper parses its
        // result, and the status extras are ignored.
        SceneResponse sceneResponse = bundle.getParcelable("sceneResponse");
        if (sceneResponse != null && !TextUtils.isEmpty(sceneResponse.getExtraMessage())) {
            ManualExecuteHelper.getInstance(context)
                .handleSceneServiceExeResponse(sceneResponse, sceneId, subSceneId);
            LogUtil.info(TAG, "broadcast receiver execute");
            return;
        }

        // Only statuses that are keys of SceneStatus.SCENE_RESULT_STATUS are processed. Anything
        // else is dropped without notice.
        if (TextUtils.isEmpty(sceneStatus) || !SceneStatus.SCENE_RESULT_STATUS.containsKey(
            sceneStatus)) {
            return;
        }

        if (!sceneStatus.equals(SceneStatus.STATUS_IN_PROCESS)) {
            LogUtil.info(TAG, "broadcast receiver push in end");
            // Result toasts here are only for runs the helper is not tracking: the scene is not
            // manual per SceneListManager, or no user start is pending.
            if (!SceneListManager.getInstance(context).isManualScene(sceneId) || !
                ManualExecuteHelper.getInstance(context).isManualExe(sceneId)) {
                Integer toastTipString = ConstantUtil.executionResultStrings.get(sceneStatus);
                if (toastTipString != null) {
                    // Example: an earlier "in_process" stored true for the key, so a later
                    // "success" toasts its result string and clears the entry. Without that
                    // earlier broadcast no toast appears, and a zero resource id also suppresses
                    // it.
                    if (toastTipString != 0 && executorStateCache.get(subSceneId) != null
                        && Boolean.TRUE
                        .equals(executorStateCache.get(subSceneId))) { //如果找得到并且之前是执行中状态才提示
                        if (SysUtil.isAppForeground()) {
                            ToastUtil.showToast(context.getString(toastTipString));
                        }
                        executorStateCache.remove(subSceneId);
                    }
                }
            }
            // notifyComplete returns false when no user start was pending. The broadcast status is
            // then published after the unknown state that notifyComplete already sent.
            if (!ManualExecuteHelper.getInstance(context)
                .notifyComplete(sceneId, subSceneId, sceneLogId,
                    SceneExecuteStateManager.getMsgFromStatus(context, sceneStatus), null)) {
                SceneExecuteStateInfo info = new SceneExecuteStateInfo();
                info.setSceneId(sceneId);
                info.setSubSceneId(subSceneId);
                info.setSceneLogId(sceneLogId);
                info.setStatus(sceneStatus);
                SceneExecuteStateManager.getInstance(context)
                    .notifySceneStateChange(info);
            }
            return;
        }

        LogUtil.info(TAG, "broadcast receiver push in progress");
        // Only the first in-process broadcast per key toasts. The entry stays until a final status
        // with a non-zero toast string removes it.
        if (!SceneListManager.getInstance(context).isManualScene(sceneId) || !
            ManualExecuteHelper.getInstance(context).isManualExe(sceneId)) {
            //原先没标记执行中的场景，提示场景执行中
            if (executorStateCache.get(subSceneId) == null) {
                if (SysUtil.isAppForeground()) {
                    ToastUtil.showToast(context.getString(R.string.execution_in_process));
                }
                executorStateCache.put(subSceneId, true);
            }
        }
        // The in-process state is always published, whether or not a toast was shown.
        SceneExecuteStateInfo info = new SceneExecuteStateInfo();
        info.setSceneId(sceneId);
        info.setSubSceneId(subSceneId);
        info.setSceneLogId(sceneLogId);
        info.setStatus(sceneStatus);
        SceneExecuteStateManager.getInstance(context)
            .notifySceneStateChange(info);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "onReceiver ");
        handleIntent(context, intent);
    }
}
