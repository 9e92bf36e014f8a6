/*
 * Keeps the last known execution state of each sub-scene in sceneStatusMap and publishes each
 * accepted change to SimpleEventBus observers. On creation it seeds the map on a pool thread with
 * "in_process" entries for scenes that the scene ability reports as running. It also registers a
 * receiver for the SCENE_EXECUTE broadcast action. notifySceneStateChange adds entries to the map:
 * it drops repeated statuses and carries the scene log id across status changes. The query methods
 * scan map values by scene id rather than looking up a key.
 */
package com.hihonor.magichome.scene.sceneList.scenestate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.model.SceneStatus;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.sceneservice.client.ability.SceneAbility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景状态管理
 */
public class SceneExecuteStateManager {

    private static final String TAG = "SceneExecuteStateManager";

    @SuppressLint({"StaticFieldLeak"})
    private static volatile SceneExecuteStateManager instance;

    /**
     * Keyed by sub-scene id, or by scene id when the sub-scene id was empty; each value is the
     * latest message stored for that key.
     */
    private final HashMap<String, SceneExecuteStateInfo> sceneStatusMap = new HashMap<>();

    private final SceneExecuteBroadcastReceiver sceneExecuteBroadcastReceiver
            = new SceneExecuteBroadcastReceiver();

    private final Context context;

    private SceneExecuteStateManager(Context context) {
        this.context = context;
        // The running-scene query runs on a pool thread, so the receiver registration below can
        // finish before the map is seeded.
        ThreadPoolManager.getInstance().execute(() -> {
            // With the new scene ability, the list is read as a scene id followed by a sub-scene
            // id; otherwise each entry is a scene id used as both ids.
            if (SceneAbilityProxy.isNewSceneAbilityEnabled(context)) {
                List<String> subScenes = SceneAbility.queryRunningSubScenes(context);
                if (subScenes == null) {
                    return;
                }
                for (int i = 0; i < subScenes.size() / 2; ) {
                    SceneExecuteStateInfo message = new SceneExecuteStateInfo();
                    message.setSceneId(subScenes.get(i));
                    i++;
                    message.setSubSceneId(subScenes.get(i));
                    message.setStatus("in_process");
                    LogUtil.logInfo(TAG, "notify initial");
                    notifySceneStateChange(message);
                }
            } else {
                List<String> scenes = SceneAbility.queryRunningScenes(context);
                if (scenes == null) {
                    return;
                }
                for (int i = 0; i < scenes.size(); i++) {
                    SceneExecuteStateInfo message = new SceneExecuteStateInfo();
                    message.setSceneId(scenes.get(i));
                    message.setSubSceneId(scenes.get(i));
                    message.setStatus("in_process");
                    LogUtil.logInfo(TAG, "notify initial");
                    notifySceneStateChange(message);
                }
            }
        });
        registerSceneExecuteReceiver();
    }

    /**
     * 数据兼容处理
     */
    private synchronized void fixData(String sceneId) {
        for (Map.Entry<String, SceneExecuteStateInfo> entry : sceneStatusMap.entrySet()) {
            if (!TextUtils.equals(entry.getKey(), entry.getValue().getSceneId())) {
                sceneStatusMap.remove(sceneId);
                return;
            }
        }
    }

    public static SceneExecuteStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneExecuteStateManager.class) {
                if (instance == null) {
                    instance = new SceneExecuteStateManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Maps a status through SceneStatus.SCENE_RESULT_STATUS to a string resource. A status absent
     * from the table, or one mapped to resource id 0, yields "" without touching resources.
     */
    public static String getMsgFromStatus(Context context, String status) {
        String msg = "";
        Integer id = SceneStatus.SCENE_RESULT_STATUS.get(status);
        if (id != null && id != 0) {
            msg = context.getString(id);
        }
        return msg;
    }

    /**
     * 注册广播接收器
     */
    private void registerSceneExecuteReceiver() {
        LogUtil.logInfo(TAG, "register receiver");
        IntentFilter filter = new IntentFilter("com.hihonor.magichome.SCENE_EXECUTE");
        if (context != null) {
            // From API 33, registering needs an exported or not-exported flag, and
            // RECEIVER_EXPORTED lets other apps send this action. Earlier versions use the
            // overload with no permission and no handler, so onReceive runs on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(sceneExecuteBroadcastReceiver,
                        filter,
                        Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(sceneExecuteBroadcastReceiver,
                        filter,
                        null,
                        null);
            }
        }
    }

    /**
     * Returns the log id of the first value whose scene id matches. HashMap order is unspecified,
     * so if one scene has several sub-scenes, any of their log ids may come back. An empty id or
     * no match gives "".
     */
    public String getSceneLogIdBySceneId(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return "";
        }
        for (SceneExecuteStateInfo message : sceneStatusMap.values()) {
            if (message.getSceneId().equals(sceneId)) {
                return message.getSceneLogId();
            }
        }
        return "";
    }

    /**
     * True if any sub-scene of the scene is currently stored as "in_process".
     */
    public boolean isExecutingBySceneId(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return false;
        }
        for (SceneExecuteStateInfo message : sceneStatusMap.values()) {
            if (message.getSceneId().equals(sceneId)
                    && message.getStatus().equals("in_process")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通知场景状态更新
     */
    public synchronized void notifySceneStateChange(SceneExecuteStateInfo message) {
        // Mutates the passed message, which may have its sub-scene id and log id filled in before
        // it is stored.
        LogUtil.logInfo(TAG, "notify " + message.getStatus() + " " + message.getSceneLogId());
        // 兼容子场景ID为空情况
        if (TextUtils.isEmpty(message.getSubSceneId())) {
            // A message without a sub-scene id is stored under its scene id, matching how the old
            // ability seeds entries.
            message.setSubSceneId(message.getSceneId());
            LogUtil.logError(TAG, "subSceneId is null");
        }
        if (TextUtils.equals(message.getSceneId(), message.getSubSceneId())) {
            LogUtil.logInfo(TAG, "same id");
        }
        SceneExecuteStateInfo originalMessage = sceneStatusMap.get(message.getSubSceneId());
        if (originalMessage != null) {
            // 重复包
            if (TextUtils.equals(originalMessage.getStatus(), message.getStatus())) {
                if (!TextUtils.isEmpty(message.getSceneLogId())) {
                    originalMessage.setSceneLogId(message.getSceneLogId());
                }
                return;
            } else {
                // Status changed without a log id: the previous log id is inherited. Example:
                // in_process is stored with log id L, then a success message with an empty log id
                // arrives and is stored carrying L.
                if (TextUtils.isEmpty(message.getSceneLogId())) {
                    message.setSceneLogId(originalMessage.getSceneLogId());
                }
            }
        }
        sceneStatusMap.put(message.getSubSceneId(), message);
        // Observers are notified on a pool thread, outside this method's lock.
        ThreadPoolManager.getInstance().execute(
                () -> SimpleEventBus.notifyObservers(message));
    }
}
