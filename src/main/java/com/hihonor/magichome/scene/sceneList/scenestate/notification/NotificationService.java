/*
 * Started-only service that handles the stop button on scene notifications by asking the scene
 * REST API to stop one execution. The home id is read once in onCreate. Later start commands reuse
 * the home that was current when the service was created.
 */
package com.hihonor.magichome.scene.sceneList.scenestate.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 通知处理后台接口
 */
public class NotificationService extends Service {

    private static final String TAG = "NotificationService";

    private String mHomeId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and only receives start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHomeId = WallpaperConfig.getCurrentHomeId();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            // START_STICKY is returned on every path, including a null intent or action.
            return START_STICKY;
        }
        LogUtil.logInfo(TAG, "onStartCommand action = " + intent.getAction());
        switch (intent.getAction()) {
            case "NOTIFICATION_ACTION_STOP_STYLE":
                //停止点击
                String sceneId = IntentHelper.getStringSafe(intent, "extra_scene_id");
                String sceneLogId = IntentHelper.getStringSafe(
                        intent, "extra_scene_log_id");
                LogUtil.logInfo(TAG, "sceneId=" + sceneId + "  sceneLogId=" + sceneLogId);
                // Both extras are set by the stop intent in SceneNotificationManager; the request
                // is sent only when both are present.
                if (sceneId != null && sceneLogId != null) {
                    SceneRestApi.getInstance().stopExecuteScene(mHomeId, sceneId, sceneLogId);
                }
                break;
            default:
                break;
        }
        return START_STICKY;
    }
}
