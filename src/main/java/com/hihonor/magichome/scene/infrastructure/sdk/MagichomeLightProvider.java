/*
 * Exposes the app to other processes only through ContentProvider.call, since query, insert,
 * update, delete and getType all throw. Some methods in call answer at once (privacy build type
 * and state). auto_push_msg hands its message to AutoPushManager. Other work is deferred until
 * ApplicationInitNotifier reports that initialization has finished: a listener for Bluetooth
 * earphone fences, a bounded wait for scene device actions. Results go back in a Bundle, and every
 * return path pairs preRunMethod with sufRunMethod.
 */
package com.hihonor.magichome.scene.infrastructure.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Action;
import com.hihonor.guardjobutil.util.GuardJobSchedulerUtil;
import com.hihonor.magichome.SimpleEventBus.events.SceneExecuteNotifyEvent;
import com.hihonor.magichome.app.ApplicationInitNotifier;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.SceneExecuteNoticeMsgBean;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.SceneDeviceController;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.appwidget.state.BTAwarenessRegisterManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class MagichomeLightProvider extends ContentProvider {
    private static final String TAG = "MagichomeLightProvider";
    @Keep
    public static class SceneDeviceInfo {
        private String homeId;
        private String sceneId;
        private String sceneName;
        private String devId;
        private String serviceId;
        private String actionId;
        private String actionName;

        public static String actionIdOf(SceneDeviceInfo it) {
            return it.actionId;
        }

        public static String actionNameOf(SceneDeviceInfo it) {
            return it.actionName;
        }

        public static String devIdOf(SceneDeviceInfo it) {
            return it.devId;
        }

        public static String homeIdOf(SceneDeviceInfo it) {
            return it.homeId;
        }

        public static String sceneIdOf(SceneDeviceInfo it) {
            return it.sceneId;
        }

        public static String sceneNameOf(SceneDeviceInfo it) {
            return it.sceneName;
        }

        public static String serviceIdOf(SceneDeviceInfo it) {
            return it.serviceId;
        }

        public String getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public String getDevId() {
            return devId;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The four data operations and getType all throw UnsupportedOperationException, so callers
        // must go through call.
        throw new UnsupportedOperationException("This ContentProvider is not support delete.");
    }

    // Removes the earphone's state fence when the earphone is no longer reported as connected
    public final void removeBtStateFence(String mac) {
        // Both conditions must hold: the mac is not reported as connected and the provider has a
        // context.
        if (!BTAwarenessRegisterManager.getInstance(getContext()).isConnected(mac) && getContext() != null) {
            LogUtil.logInfo(TAG, "receive bluetooth removeBtStateFence");
            BTAwarenessRegisterManager.getInstance(getContext()).removeBtStateFence(Collections.singletonList(mac));
        }
    }

    public final void removeBtStateFenceAsync(String mac) {
        // Runs on the thread pool, so the thread serving call is not held while fences are
        // removed.
        ThreadPoolManager.getInstance().execute(() -> removeBtStateFence(mac));
    }

    public final void restartAwareness() {
        BTAwarenessRegisterManager.getInstance(getContext()).restartAwareness();
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("This ContentProvider is not support getType.");
    }

    public final void restartAwarenessAsync() {
        ThreadPoolManager.getInstance().execute(() -> restartAwareness());
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("This ContentProvider is not support insert.");
    }

    @Override
    public boolean onCreate() {
        // MMKV storage is initialized here because a provider's onCreate runs during app start,
        // before call can be served.
        HnMMKVManager.getInstance().init(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException("This ContentProvider is not support query.");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("This ContentProvider is not support update.");
    }

    /**
     * 收到CP命令后回调
     *
     * @param method 方法名
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle bundle) {
        // These NBS calls wrap only the delegation; the four-argument method does its own wrapping
        // as well.
        NBSRunnableInstrumentation.preRunMethod(this);
        // Forwards with an empty authority, so both entry points share one switch.
        Bundle bundleResult = call("", method, arg, bundle);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return bundleResult;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String authority, @NonNull String method, @Nullable String arg, @Nullable Bundle bundle) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // One Bundle is returned on every path, including early exits, so callers never get null.
        Bundle result = new Bundle();
        LogUtil.logInfo(TAG, "call: method " + method);
        // HA 上报应用拉起
        HAUtil.reportAppLaunchMethod(MagichomeLightProvider.class.getSimpleName(), method);
        int privacyBuildType;
        switch (method) {
            case "awareness_restart":
                // The restart is deferred to the finish-init listener and then runs on the thread
                // pool; call returns an empty bundle at once.
                ApplicationInitNotifier.inst.setFinishInitListener(() -> restartAwarenessAsync());
                break;
            case "earphone_state_change":// 蓝牙耳机连接状态变化方法
                // The guard job is scheduled before the bundle check, so it runs even when no
                // extras arrive.
                GuardJobSchedulerUtil.Companion.scheduleGuardJob();
                if (bundle == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                // mac is null if the extra is absent and is passed on unchanged.
                String mac = bundle.getString("EARPHONE_MAC");
                LogUtil.logInfo(TAG, "receive bluetooth earphone_state_change mac:" + SecurityUtil.maskContact(mac));
                // The mac is captured by the listener. Fence removal waits for init and then runs
                // asynchronously.
                ApplicationInitNotifier.inst.setFinishInitListener(() -> removeBtStateFenceAsync(mac));
                break;
            case "auto_push_msg":
                if (bundle == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                String msg = bundle.getString("auto_push_msg_content");
                // Runs synchronously on the calling thread. The result bundle stays empty whether
                // or not a notification was shown.
                AutoPushManager.getInstance(getContext()).handleMessage(msg);
                break;
            case "getPrivacyBuildType":
                // Production accounts always answer 1; other accounts answer
                // resolveVersionType(false), which is also logged.
                if (!BuildConfigUtil.getInstance().isProdAccount()) {
                    privacyBuildType = BuildConfigUtil.getInstance().resolveVersionType(false);
                    LogUtil.logInfo(TAG, "getPrivacyBuildType currentConfigType = " + privacyBuildType);
                } else {
                    privacyBuildType = 1;
                }
                result.putInt("privacyBuildType", privacyBuildType);
                break;
            case "getPrivacyState":
                boolean privacyState = PermissionUtils.hasPermission(getContext());
                result.putBoolean("privacyState", privacyState);
                break;
            // Every exit of do_action sets invoke_result. It is false for no bundle, an unparsable
            // string, an init wait over 10 seconds or any exception, and otherwise the result of
            // controlDeviceSwitch.
            case "do_action":
                GuardJobSchedulerUtil.Companion.scheduleGuardJob();
                if (bundle == null) {
                    result.putBoolean("invoke_result", false);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                String sceneDeviceInfoStr = bundle.getString("scene_device_info");
                // The null check right after handles a string that yields no object.
                SceneDeviceInfo sceneDeviceInfo = JacksonUtil.fromJson(sceneDeviceInfoStr, SceneDeviceInfo.class);
                if (sceneDeviceInfo == null) {
                    LogUtil.logError(TAG, "do action error, sceneDeviceInfo is null");
                    result.putBoolean("invoke_result", false);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // The init listener counts the latch down. await blocks this thread for up to 10
                // seconds and returns false on timeout.
                ApplicationInitNotifier.inst.setFinishInitListener(countDownLatch::countDown);
                try {
                    boolean online = countDownLatch.await(10, TimeUnit.SECONDS);
                    if (!online) {
                        LogUtil.logError(TAG, "do action error, init timeout");
                        result.putBoolean("invoke_result", false);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return result;
                    }
                    String sceneId = SceneDeviceInfo.sceneIdOf(sceneDeviceInfo);
                    String sceneName = SceneDeviceInfo.sceneNameOf(sceneDeviceInfo);
                    // A scene notice is saved and announced only when both sceneId and sceneName
                    // are non-empty; the device action below runs either way.
                    if (StringUtil.isNotEmpty(sceneId) && StringUtil.isNotEmpty(sceneName)) {
                        LogUtil.logInfo(TAG, "show notify");
                        SceneExecuteNoticeMsgBean sceneInfo = new SceneExecuteNoticeMsgBean(sceneId, sceneName, SceneDeviceInfo.homeIdOf(sceneDeviceInfo));
                        sceneInfo.setTime(System.currentTimeMillis());
                        String sceneInfoStr = JacksonUtil.toJson(sceneInfo);
                        if (StringUtil.isNotEmpty(sceneInfoStr)) {
                            // The notice is stored as JSON under
                            // PREF_LAST_EXECUTE_TERMINAL_DEVICE_SCENE_MSG before
                            // SceneExecuteNotifyEvent is posted, so the stored value is already in
                            // place when the event goes out.
                            PrefManager.putString(getContext(), PrefType.PREF_LAST_EXECUTE_TERMINAL_DEVICE_SCENE_MSG, sceneInfoStr);
                            EventBus.getDefault().post(new SceneExecuteNotifyEvent());
                        }
                    }

                    // The map sends exactly one action, keyed by serviceId. For example, serviceId
                    // "switch" and actionId "on" give {switch=[action on]}, which
                    // controlDeviceSwitch applies to devId.
                    Map<String, List<Action>> actionMap = new HashMap<>();
                    Action deviceAction = new Action();
                    deviceAction.setActionId(SceneDeviceInfo.actionIdOf(sceneDeviceInfo));
                    deviceAction.setActionName(SceneDeviceInfo.actionNameOf(sceneDeviceInfo));
                    List<Action> deviceActionList = new ArrayList<>();
                    deviceActionList.add(deviceAction);
                    actionMap.put(SceneDeviceInfo.serviceIdOf(sceneDeviceInfo), deviceActionList);
                    // controlDeviceSwitch runs on this thread, and its boolean becomes
                    // invoke_result.
                    boolean invokeResult = SceneDeviceController.inst.controlDeviceSwitch(getContext(), SceneDeviceInfo.devIdOf(sceneDeviceInfo), actionMap);
                    result.putBoolean("invoke_result", invokeResult);
                } catch (Exception e) {
                    // This also catches InterruptedException from await; the message is logged and
                    // invoke_result is set to false.
                    LogUtil.logError(TAG, "do action error" + e.getMessage());
                    result.putBoolean("invoke_result", false);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return result;
            default:
                break;
        }
        // Reached by the cases that break out of the switch and by unknown methods, which get an
        // empty bundle.
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

}
