/*
 * Implements the scene ability by forwarding each call to the scene service client's static
 * SceneAbility methods; SceneAbilityProxy uses it when the scene service is installed with scene
 * support enabled. Two results are cached in public fields, the supported scene info and the
 * device id, each fetched on first use. Execute and stop run the client request on the caller's
 * thread and return its response. When a listener is given, they also post a runnable that hands
 * the same response to the listener on the main thread.
 */
package com.hihonor.magichome.scene.ability;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * @Description NewSceneAbilityImpl
 * @PackageName com.hihonor.magichome.scene.ability
 */
public class NewSceneAbilityImpl implements ISceneAbility {
    private static final String TAG = "NewSceneAbilityImpl";
    /**
     * Cache of the service's supported scene info, set by the first getSupportSceneInfo call that
     * gets a non-null answer; no lock guards it.
     */
    public SupportSceneInfo supportSceneInfo;
    public String deviceId;

    @Override
    public SceneResponse uploadOfflineLog(@NonNull Context context) {
        // Any Throwable from the client, errors included, is logged and becomes a null result.
        try {
            return SceneAbility.uploadOfflineLog(context);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "uploadOfflineLog: throw throwable: " + e);
            return null;
        }
    }

    @Override
    public boolean notifyAutoPushShowResult(@NonNull Context context, String sceneId, boolean isSuccess) {
        return SceneAbility.notifyAutoPushShowResult(context, sceneId, isSuccess);
    }

    @Nullable
    @Override
    public SupportSceneInfo getSupportSceneInfo(Context context) {
        // Queries the service only while nothing is cached, so a null answer is retried on the
        // next call.
        if (this.supportSceneInfo == null) {
            LogUtil.logDebug(TAG, "getSupportSceneInfo: get support scene info");
            this.supportSceneInfo = SceneAbility.getSupportSceneInfo(context);
        }
        if (this.supportSceneInfo == null) {
            // The service gave nothing, so this returns a fresh, uncached object whose lists start
            // null. The default event, condition and action types are set on a pool thread, so a
            // caller reading at once may still see them unset.
            SupportSceneInfo supportSceneInfo = new SupportSceneInfo();
            fillDefaultCapabilitiesAsync(supportSceneInfo);
            return supportSceneInfo;
        }
        // Runs on every call; fillDefaultCapabilities appends only default types not already
        // present, so once a pass has finished, repeats add nothing.
        fillDefaultCapabilitiesAsync(this.supportSceneInfo);
        return this.supportSceneInfo;
    }

    @Override
    public SceneResponse deleteScene(String sceneType, String sceneId, Context context) {
        return SceneAbility.deleteScene(sceneType, sceneId, context);
    }

    @Override
    public SceneResponse executeScene(String sceneType, String sceneId, int executeId, Context context,
            SceneAbilityListener listener) {
        SceneResponse sceneResponse = SceneAbility.executeScene(sceneType, sceneId, executeId, context);
        if (listener != null) {
            // Context.getMainExecutor posts the callback to the main thread, so the listener runs
            // after this method returns. It receives the scene type in the slot the runnable names
            // as the scene id.
            context
                    .getMainExecutor()
                    .execute(new InnerRunnable(
                            listener,
                            sceneResponse,
                            sceneType
                    ));
        }
        return sceneResponse;
    }

    @Override
    public SceneResponse setPrivacyStatementState(boolean agreementState, Context context) {
        return SceneAbility.setPrivacyStatementState(agreementState, context);
    }

    @Override
    public String getDeviceId(Context context) {
        if (StringUtil.isNullOrEmpty(deviceId)) {
            deviceId = SceneAbility.getDeviceId(context);
        }
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "getDeviceId: device Id is null or empty");
            // Stores an empty string instead of a missing value so callers get a non-null id; if
            // the check above still reports it missing, the next call asks the service again.
            deviceId = "";
        }
        return deviceId;
    }

    @Override
    public String getBasicLog(Context context, int dataBaseId) {
        try {
            // Reads through SceneAbility.setLogRead; a throw yields null here rather than the
            // interface default's empty string.
            return SceneAbility.setLogRead(context, dataBaseId);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getBasicSerLog: throw throwable: " + e);
            return null;
        }
    }

    @Override
    public SceneResponse stopService(Context context) {
        return SceneAbility.stopService(context);
    }

    @Override
    public SceneResponse stopExecuteScene(String sceneType, @NonNull String sceneId, String executeId, Context context,
            SceneStopAbilityListener listener) {
        // The fourth argument is a saved preference under "stop_" plus the scene id, or empty when
        // absent; scene id "42" reads key "stop_42".
        SceneResponse sceneResponse = SceneAbility.stopExecuteScene(sceneType, sceneId, executeId,
                PrefManager.getStringByKey(context, "stop_" + sceneId, ""), context);
        // As in executeScene, the listener is called on the main thread after return, here with
        // the scene id.
        if (listener != null) {
            context
                    .getMainExecutor()
                    .execute(new InnerStopRunnable(
                            listener,
                            sceneResponse,
                            sceneId
                    ));
        }
        return sceneResponse;
    }

    @Override
    public SceneResponse notifySceneListChange(String[] equipmentTypes, Context context, boolean exist) {
        return SceneAbility.notifySceneListChange(equipmentTypes, context, exist);
    }

    @Override
    public boolean syncAllSceneOncePerDay(@NonNull Context context) {
        return SceneAbility.syncAllSceneOncePerDay(context);
    }

    @Override
    public SceneResponse notifySceneChangeWaitPermissionRequest(@NonNull String changeType, @Nullable String changeScene,
            @NonNull Context context) {
        return SceneAbility.notifySceneChangeWaitPermissionRequest(changeType, changeScene, context);
    }

    @Override
    public SceneResponse notifySceneChange(@NonNull String changeType, @Nullable String changeScene,
            @NonNull Context context) {
        return SceneAbility.notifySceneChange(changeType, changeScene, context);
    }

    /**
     * Carries an execute response to a SceneAbilityListener; it is built on the caller's thread
     * and run on the main thread.
     */
    @NBSInstrumented
    public static class InnerRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SceneAbilityListener mSceneAbilityListener;

        private SceneResponse mSceneResponse;

        private String mSceneId;

        public InnerRunnable(SceneAbilityListener sceneAbilityListener, SceneResponse sceneResponse,
                String sceneIdInt) {
            mSceneAbilityListener = sceneAbilityListener;
            mSceneResponse = sceneResponse;
            mSceneId = sceneIdInt;
        }

        @Override
        public void run() {
            // The instrumentation library's pre- and post-run hooks bracket the listener call.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (mSceneAbilityListener != null) {
                mSceneAbilityListener.executeSceneResponse(mSceneResponse, mSceneId);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Counterpart of InnerRunnable for stop responses, passing the scene id to
     * onStopExecuteResponse.
     */
    @NBSInstrumented
    public static class InnerStopRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SceneStopAbilityListener mSceneAbilityListener;

        private SceneResponse mSceneResponse;

        private String mSceneId;

        public InnerStopRunnable(SceneStopAbilityListener sceneAbilityListener, SceneResponse sceneResponse,
                String sceneIdInt) {
            mSceneAbilityListener = sceneAbilityListener;
            mSceneResponse = sceneResponse;
            mSceneId = sceneIdInt;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (mSceneAbilityListener != null) {
                mSceneAbilityListener.onStopExecuteResponse(mSceneResponse, mSceneId);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
