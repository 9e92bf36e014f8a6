/*
 * Passes ISceneAbility calls through to the scene service client's static SceneAbility API. It
 * adds process-wide caching for the device id and the support info, kept in static fields shared
 * by every instance. Support info is fetched once and merged with the interface defaults on each
 * call. executeScene calls the SDK on the caller's thread, then queues the response to the
 * listener on the main thread.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

/**
 * Communication with the new scene SDK
 *
 * @Description Communication with the new scene SDK
 */
public class NewSceneAbilityImpl implements ISceneAbility {
    public static final String TAG = "NewSceneAbilityImpl";

    /**
     * Static, so one cached value serves all instances; "" means the SDK gave nothing and will be
     * asked again.
     */
    public static String deviceId;

    /**
     * Cached only once the SDK returns non-null; a null result leads to another SDK query on the
     * next call.
     */
    public static SupportSceneInfo supportSceneInfo;

    @Override
    public SceneResponse deleteScene(String scenceId, String type, Context context) {
        return SceneAbility.deleteScene(scenceId, type, context);
    }

    @Override
    public SceneResponse notifySceneChange(@NonNull String sceneId, @Nullable String type, @NonNull Context context) {
        return SceneAbility.notifySceneChange(sceneId, type, context);
    }

    @Override
    public SceneResponse stopService(Context context) {
        return SceneAbility.stopService(context);
    }

    @Override
    @Nullable
    public SupportSceneInfo getSupportSceneInfo(Context context) {
        if (supportSceneInfo == null) {
            LogUtil.info(TAG, "getSupportSceneInfo: get support scene info");
            supportSceneInfo = SceneAbility.getSupportSceneInfo(context);
        }
        // Runs on every call but only adds defaults that are missing, so repeated calls do not
        // grow the lists; a null info is returned unchanged.
        mergeSupportSceneInfo(supportSceneInfo);
        return supportSceneInfo;
    }

    @Override
    public SceneResponse executeScene(String sceneId, String executeType, int source, Context context,
                                      SceneAbilityListener listener) {
        // Blocking call on the caller's thread; the same response object is both returned and
        // given to the listener.
        SceneResponse response = SceneAbility.executeScene(sceneId, executeType, source, context);
        if (listener != null) {
            // Queued on the main executor, so the listener runs on the main thread, possibly after
            // this method has returned.
            context.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSceneResponse(response);
                }
            });
        }
        return response;
    }

    @Override
    public SceneResponse uploadOfflineLog(@NonNull Context context) {
        try {
            // Catches Throwable, including Errors, so any failure in the SDK call becomes a logged
            // null instead of a crash.
            return SceneAbility.uploadOfflineLog(context);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "uploadOfflineLog: throw throwable: " + throwable);
            return null;
        }
    }

    @Override
    public String getDeviceId(Context context) {
        // Queries the SDK only while the cache is null or empty, so an empty result is retried on
        // later calls.
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = SceneAbility.getDeviceId(context);
        }
        if (StringUtil.isEmpty(deviceId)) {
            LogUtil.warn(TAG, "getDeviceId: device Id is null or empty");
            // Turns null into "" so callers always get a non-null string.
            deviceId = "";
        }
        return deviceId;
    }

    @Override
    public SceneResponse setPrivacyStatementState(boolean agree, Context context) {
        return SceneAbility.setPrivacyStatementState(agree, context);
    }
}
