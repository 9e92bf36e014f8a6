/*
 * Receives scene execution state pushes, pairs each start ("in_process") with its end message by
 * scene log id in two static maps, and forwards them to SceneExecuteStateManager,
 * ManualExecuteHelper and SceneNotificationManager. Start and end can arrive in either order.
 * Whichever comes second finds the other in its map and adjusts what is shown. A start also
 * schedules a 30-second check that reports status "unknown" if no end has been stored for that log
 * id by then. Handling and the timeout check are both synchronized on the singleton, so a check
 * cannot interleave with storing an end message.
 */
package com.hihonor.magichome.scene.sceneList.scenestate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.scenestate.notification.SceneNotificationManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 场景执行推送处理类
 */
public class SceneExecutePushHandler {
    private static final String TAG = "SceneExecutePushHandler";

    private static final String SCENE_PKG_NAME = "com.hihonor.sceneservice";

    @SuppressLint({"StaticFieldLeak"})
    public static volatile SceneExecutePushHandler instance;

    private final Context context;

    /**
     * Start messages keyed by scene log id; read when the matching end arrives.
     */
    private static final ConcurrentHashMap<String, SceneExecuteStateInfo> startNotification
            = new ConcurrentHashMap<>();

    /**
     * End messages keyed by scene log id; read by the start branch and by sendTimeoutStatus to
     * suppress the timeout.
     */
    private static final ConcurrentHashMap<String, SceneExecuteStateInfo> endNotification
            = new ConcurrentHashMap<>();

    private SceneExecutePushHandler(Context context) {
        this.context = context;
    }

    public static SceneExecutePushHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneExecutePushHandler.class) {
                if (instance == null) {
                    instance = new SceneExecutePushHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns false with no side effects when the message is null or lacks a sub-scene id or a log
     * id; otherwise true.
     */
    private synchronized boolean handleMessageInner(SceneExecuteStateInfo message) {
        if (message == null) {
            return false;
        }
        if (TextUtils.isEmpty(message.getSubSceneId())
                || TextUtils.isEmpty(message.getSceneLogId())) {
            return false;
        }

        // Notifications are shown only when the version code reported for SCENE_PKG_NAME is 0 and
        // the exec status switch is "1"; state forwarding happens either way.
        boolean isNotifyOpen =
                SysUtil.getPackageVersionCode(SCENE_PKG_NAME) == 0
                        && message.getExecStatusSwitch().equals(
                        "1");
        if (message.getStatus().equals("in_process")) {
            startNotification.put(message.getSceneLogId(), message);
            // A stored end means the end overtook the start: the start is shown, then the end 1000
            // ms later so it is displayed last, and the state manager is not told about the start.
            SceneExecuteStateInfo endMessage = endNotification.get(message.getSceneLogId());
            if (endMessage != null) {
                if (isNotifyOpen) {
                    SceneNotificationManager.getInstance().showNotification(message);
                    ThreadPoolManager.getInstance().executeDelayed(
                            () -> SceneNotificationManager.getInstance().showNotification(endMessage),
                            1000);
                }
            } else {
                SceneExecuteStateManager.getInstance(context).notifySceneStateChange(message);
                LogUtil.logInfo(TAG, "SceneExecutePushHandler in progress");
                if (isNotifyOpen) {
                    SceneNotificationManager.getInstance().showNotification(message);
                }

                // 执行超时30s
                if (isNotifyOpen) {
                    // After 30,000 ms sendTimeoutStatus runs, which does nothing if an end for
                    // this log id has been stored meanwhile.
                    ThreadPoolManager.getInstance().executeDelayed(
                            () -> sendTimeoutStatus(message), 30 * 1000);
                }
            }
        } else {
            endNotification.put(message.getSceneLogId(), message);
            SceneExecuteStateInfo startMessage =
                    startNotification.get(message.getSceneLogId());
            // The end is shown here only if its start was already seen; otherwise the start branch
            // shows it when the start arrives.
            if (startMessage != null) {
                if (isNotifyOpen) {
                    SceneNotificationManager.getInstance().showNotification(message);
                }
            }
            LogUtil.logInfo(TAG, "SceneExecutePushHandler end");
            // notifyComplete receives the localized result text; when it returns false, the end
            // state goes to the state manager instead.
            if (!ManualExecuteHelper.getInstance(context).notifyComplete(
                    message.getSceneId(), message.getSubSceneId(),
                    message.getSceneLogId(),
                    SceneExecuteStateManager.getMsgFromStatus(context, message.getStatus()),
                    null)) {
                SceneExecuteStateManager.getInstance(context).notifySceneStateChange(message);
            }
        }
        return true;
    }

    private synchronized void sendTimeoutStatus(SceneExecuteStateInfo message) {
        if (endNotification.get(message.getSceneLogId()) != null) {
            return;
        }
        // The status is changed on the object returned by copy, not on message, which remains in
        // startNotification.
        SceneExecuteStateInfo messageCopy = message.copy(message);
        messageCopy.setStatus("unknown");
        LogUtil.logInfo(TAG, "notifySceneStateChange timeout");
        SceneExecuteStateManager.getInstance(context).notifySceneStateChange(messageCopy);
        SceneNotificationManager.getInstance().cancelNotification(messageCopy);
    }

    /**
     * The boolean from handleMessageInner is wrapped in a Single and subscribed with no consumer,
     * so the result is not observed.
     */
    public void handleMessage(SceneExecuteStateInfo message) {
        Single.just(handleMessageInner(message))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
