/*
 * Bridge handler that starts a full scene sync at most once per 24 hours, tracked through a stored
 * timestamp preference. It replies SUCCESS without waiting for the sync.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 同步所有场景
 *
 */
public class NotifySyncAllSceneOncePerDayHandle extends BridgeHandler {
    public static void syncAllScenes(Context context) {
        SceneAbilityProxy.getInstance(context).syncAllSceneOncePerDay(context);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // 1天只执行一次
        long lastSyncTime = PrefManager.getLongPref(context, PrefType.PREF_LAST_SYNC_ALL_SCENE_TIME);
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 hours, and the test is strict: with a timestamp stored at T, a call at
        // T+86,400,000 skips and one at T+86,400,001 syncs. The sync runs on the thread pool while
        // the new timestamp is written at once, so a call soon after is skipped even while the
        // sync is still running.
        if ((now - lastSyncTime) > 86400000L) {
            ThreadPoolManager.getInstance()
                .execute(() -> syncAllScenes(context));
            PrefManager.putLongPref(context, PrefType.PREF_LAST_SYNC_ALL_SCENE_TIME, System.currentTimeMillis());
        }
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
