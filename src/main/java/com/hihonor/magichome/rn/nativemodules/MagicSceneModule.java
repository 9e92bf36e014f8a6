/*
 * Exposes scene operations to React Native JavaScript and pushes scene state changes back to it as
 * "sceneStateChanged" events. Each callable method builds a fresh handler and passes it to
 * HandlerProcessUtil.processHandlerCallback, together with the request string, the promise and the
 * common bundle; all but getCompatibleInfo first require the main process. Some methods fall back
 * to the inherited requestByProcess outside the main process, and the rest do nothing there. Three
 * outbound sources feed one private emitter: a push-message listener, listener lambdas handed to
 * specific handlers, and SimpleEventBus events received through watchedEventOccur. Registrations
 * made in the constructor are undone in onHostDestroy.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.NotificationManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QueryCurrentDeviceSceneListDeviceHandle;
import com.hihonor.magichome.rn.handlers.scene.AddSceneDesktopCardHandle;
import com.hihonor.magichome.rn.handlers.scene.BatchSetHandle;
import com.hihonor.magichome.rn.handlers.scene.DeleteSceneHandle;
import com.hihonor.magichome.rn.handlers.scene.ExecuteSceneHandle;
import com.hihonor.magichome.rn.handlers.scene.GetAwarenessTipsHandle;
import com.hihonor.magichome.rn.handlers.scene.GetSceneListHandle;
import com.hihonor.magichome.rn.handlers.scene.GetSceneSearchListHandle;
import com.hihonor.magichome.rn.handlers.scene.GoDorneRoUpdateHandle;
import com.hihonor.magichome.rn.handlers.scene.HasSceneDesktopCardHandle;
import com.hihonor.magichome.rn.handlers.scene.IsAwarenessBaseServiceOpenHandle;
import com.hihonor.magichome.rn.handlers.scene.IsSupportSceneCardHandle;
import com.hihonor.magichome.rn.handlers.scene.JumpToSceneDetailHandle;
import com.hihonor.magichome.rn.handlers.scene.MoveToTopHandle;
import com.hihonor.magichome.rn.handlers.scene.NotifySceneChangeWaitPermissionHandle;
import com.hihonor.magichome.rn.handlers.scene.NotifySyncAllSceneOncePerDayHandle;
import com.hihonor.magichome.rn.handlers.scene.OpenSceneServiceSettingHandle;
import com.hihonor.magichome.rn.handlers.scene.OpenYoyoSwitchHandle;
import com.hihonor.magichome.rn.handlers.scene.QuerySceneServiceNoticePermissionHandle;
import com.hihonor.magichome.rn.handlers.scene.RequestAllScenePermissionHandle;
import com.hihonor.magichome.rn.handlers.scene.SceneCommonBodyAndHeaderHandle;
import com.hihonor.magichome.rn.handlers.scene.SetSceneStatusHandle;
import com.hihonor.magichome.rn.handlers.scene.SetViewBlurEnableHandle;
import com.hihonor.magichome.rn.handlers.scene.ShowEditSceneNameDialog;
import com.hihonor.magichome.rn.handlers.scene.StopExecuteSceneHandle;
import com.hihonor.magichome.rn.handlers.scene.ToShowAiPluginEngineHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.rnScene.bean.SceneStateChangeBean;
import com.hihonor.magichome.scene.rnScene.listener.NotificationChangeListener;
import com.hihonor.magichome.scene.rnScene.listener.SceneListChangeListener;
import com.hihonor.magichome.scene.rnScene.listener.SceneNoActionListener;
import com.hihonor.magichome.scene.rnScene.manager.PushMessageManager;
import com.hihonor.magichome.scene.sceneList.model.PushMessage;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.scene.simpleEventBus.NotificationSceneEvent;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * Registered under NAME, which getName also returns, so JavaScript reaches it by that string. As
 * an IObserver it receives the SimpleEventBus events it subscribes to in the constructor.
 */
@ReactModule(name = MagicSceneModule.NAME)
public class MagicSceneModule extends BaseReactJavaModule implements IObserver<BaseEvent> {
    private static final String TAG = MagicSceneModule.class.getSimpleName();

    public static final String NAME = "MagicSceneModule";
    /**
     * Every emit from this module uses this one event name. JavaScript tells the cases apart only
     * by which SceneStateChangeBean flags are set inside the data field.
     */
    private static final String SCENE_STATE_CHANGED_EVENT = "sceneStateChanged";

    /**
     * Final, so the same instance registered with PushMessageManager in the constructor is the one
     * passed to removeListener in onHostDestroy.
     */
    private final PushMessageManager.PushMessageArriveListener arriveListener;

    /**
     * Handed to ShowEditSceneNameDialog, and only on the main-process path. When fired it asks
     * JavaScript to refresh the scene list.
     */
    private SceneListChangeListener sceneListChangeListener;

    /**
     * Handed to JumpToSceneDetailHandle on the main-process path. When fired it emits a bean with
     * only openNotification set.
     */
    private NotificationChangeListener notificationChangeListener;

    /**
     * Public, and passed to ExecuteSceneHandle. It takes a scene id and reports it to JavaScript
     * as hasNoActionScene.
     */
    public SceneNoActionListener noActionListener;

    /**
     * Builds all outbound listeners first, then registers with PushMessageManager for type 5 and
     * subscribes to three SimpleEventBus keys. onHostDestroy mirrors each of these registrations.
     */
    public MagicSceneModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
        arriveListener = message -> {
            // push type 5: scenes were batch-set
            if (message.getType() == 5) {
                // Both lists must be non-empty. An empty list ends handling before anything is
                // logged or emitted.
                List<String> executorIdList = message.getExecutorIdList();
                List<String> homeIdList = message.getHomeIdList();
                if (ListUtil.isEmpty(executorIdList) || ListUtil.isEmpty(homeIdList)) {
                    return;
                }
                // True if any listed executor id equals this device's id from SceneAbilityProxy.
                // anyMatch stops at the first hit, and the device id is looked up again for each
                // element it compares.
                boolean batchSetExecutorId = executorIdList.stream().anyMatch(id -> TextUtils.equals(
                        SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext())
                                .getDeviceId(HonorApplicationUtil.getContext()), id));
                // allMatch needs every listed home id to equal the current home. With current home
                // h1, the list ["h1","h1"] passes, but ["h1","h2"] fails even though h1 is listed.
                boolean currentHome = homeIdList.stream()
                        .allMatch(id -> TextUtils.equals(WallpaperConfig.getCurrentHomeId(), id));
                // Logged whenever both lists are non-empty, whether or not an event follows.
                LogUtil.logInfo(TAG, "onPushMessageArrive() batchSetExecutorId :" + batchSetExecutorId);
                // The device and home checks must both hold, plus the
                // SceneUtil.isSupportBatchSetScene check. Otherwise the push ends after the log
                // line with no event.
                if (batchSetExecutorId && currentHome && SceneUtil.isSupportBatchSetScene()) {
                    LogUtil.logInfo(TAG, "notifyBatchSetScene");
                    JSONObject object = new JSONObject();
                    SceneStateChangeBean bean = new SceneStateChangeBean();
                    bean.setBatchSet(true);
                    // Only batchSet is set on the bean; its other fields keep their defaults.
                    // toJson5 output of the bean becomes the value of the data key.
                    object.put("data", GsonUtil.toJson5(bean));
                    // The JavaScript event goes out before the bus notification, but
                    // notifySceneEvent may drop it when no React instance is active. The bus post
                    // still happens in that case.
                    notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
                    // Also posts a SceneUpdateEvent for other SimpleEventBus observers.
                    // watchedEventOccur has no branch for that type, so this module ignores it if
                    // it is delivered here.
                    SimpleEventBus.notifyObservers(new SceneUpdateEvent());
                }
            }
        };

        // Sets only refreshScene. This is the same payload a SceneExecuteStateInfo event produces
        // in watchedEventOccur.
        sceneListChangeListener = () -> {
            LogUtil.logInfo(TAG, "sceneListChangeListener----");
            SceneStateChangeBean sceneStateChangeBean = new SceneStateChangeBean();
            sceneStateChangeBean.setRefreshScene(true);
            JSONObject object = new JSONObject();
            object.put("data", GsonUtil.toJson5(sceneStateChangeBean));
            notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
        };

        // Sets only openNotification. The same flag is set by watchedEventOccur for a new scene
        // with push while notifications are off.
        notificationChangeListener = () -> {
            LogUtil.logInfo(TAG, "onNotificationChanged----");
            SceneStateChangeBean sceneStateChangeBean = new SceneStateChangeBean();
            sceneStateChangeBean.setOpenNotification(true);
            JSONObject object = new JSONObject();
            object.put("data", GsonUtil.toJson5(sceneStateChangeBean));
            notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
        };

        // Passes the scene id it receives straight through as hasNoActionScene, with no other flag
        // set.
        noActionListener = sceneId -> {
            LogUtil.logInfo(TAG, "noActionListener----");
            SceneStateChangeBean sceneStateChangeBean = new SceneStateChangeBean();
            sceneStateChangeBean.setHasNoActionScene(sceneId);
            JSONObject object = new JSONObject();
            object.put("data", GsonUtil.toJson5(sceneStateChangeBean));
            notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
        };
        // The type 5 here must match the type tested inside arriveListener and the one passed to
        // removeListener in onHostDestroy. Otherwise pushes never reach the listener or it is
        // never removed.
        PushMessageManager.getInstance().addListener(arriveListener, 5);

        // One call per key. The same three strings are passed to unregisterAll in onHostDestroy,
        // so any key renamed here must be renamed there too.
        SimpleEventBus.registerAll(this, "SCENE_EXECUTE_STATE");
        SimpleEventBus.registerAll(this, "EVENT_CREATE_SCENE");
        SimpleEventBus.registerAll(this, "EVENT_NOTIFICATION_SCENE");
    }

    /**
     * Single emitter for every outbound event. It returns early with a warning when no active
     * React instance exists, and the dropped event is neither kept nor retried here.
     */
    private void notifySceneEvent(String event, @Nullable JSONObject data) {
        LogUtil.logInfo(TAG, "notifySceneEvent start");
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "notifySceneEvent return");
            return;
        }
        // 构建返回结果
        JSONObject resultJson = RNZenrimexUtils.successResult();
        if (data != null) {
            resultJson.putAll(data);
        }
        LogUtil.logDebug(TAG, "notifySceneEvent emitEvent data : " + resultJson.toString());
        // Emits a JSON string rather than a map, so JavaScript receives text it must parse. Within
        // that text, data holds whatever GsonUtil.toJson5 returned for the bean.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, resultJson.toJSONString());
    }

    /**
     * Main-process only, with no else branch. In any other process the call returns without
     * running a handler or touching the promise.
     */
    @ReactMethod
    public void addSceneDesktopCard(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_ADD_SCENE_DESKTOP_CARD, new AddSceneDesktopCardHandle(),
                    request, promise, getCommonBundle());
        }
    }

    /**
     * The main process runs BatchSetHandle directly. Other processes forward the request id, the
     * promise and the raw request string through the inherited requestByProcess.
     */
    @ReactMethod
    public void batchSet(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_BATCH_SET, new BatchSetHandle(),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_BATCH_SET.getReqId(), promise, request);
        }
    }

    /**
     * Same split as batchSet: a local DeleteSceneHandle in the main process, requestByProcess with
     * the delete request id elsewhere.
     */
    @ReactMethod
    public void deleteScene(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_DELETE_SCENE, new DeleteSceneHandle(),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_DELETE_SCENE.getReqId(), promise, request);
        }
    }

    /**
     * Only the main-process path gives the handler noActionListener. The requestByProcess path
     * forwards just the request id, promise and string, so the listener is not passed along.
     */
    @ReactMethod
    public void executeScene(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_EXECUTE_SCENE, new ExecuteSceneHandle(noActionListener),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_EXECUTE_SCENE.getReqId(), promise, request);
        }
    }

    /**
     * Takes no request, so the handler receives null in place of a request string. Nothing runs
     * outside the main process.
     */
    @ReactMethod
    public void getAwarenessTips(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_AWARENESS_TIPS, new GetAwarenessTipsHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Unlike its neighbours, it runs its handler without checking isMainProcess. It therefore
     * executes in whichever process hosts this module.
     */
    @ReactMethod
    public void getCompatibleInfo(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_SCENE_COMMON_HEADER_BODY, new SceneCommonBodyAndHeaderHandle(),
                null, promise, getCommonBundle());
    }

    @NonNull
    @Override
    public String getName() {
        // React Native resolves the module by this value. It must equal the name in the
        // ReactModule annotation, which reads the same constant.
        return NAME;
    }

    /**
     * The main process builds a new GetSceneListHandle per call, so no handler state carries
     * between calls. Other processes use requestByProcess.
     */
    @ReactMethod
    public void getSceneList(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_SCENE_LIST, new GetSceneListHandle(),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_SCENE_LIST.getReqId(), promise, request);
        }
    }

    /**
     * Main-process only. Unlike getSceneList, it has no requestByProcess fallback, so search
     * requests from other processes get no handling.
     */
    @ReactMethod
    public void getSceneSearchList(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GET_SCENE_SEARCH_LIST, new GetSceneSearchListHandle(),
                    request, promise, getCommonBundle());
        }
    }

    /**
     * Pairs GoDorneRoUpdateHandle with REQUEST_GO_SMART_IOT_UPDATE, whose names differ, so trace
     * it by both. It takes no request string.
     */
    @ReactMethod
    public void goDorneRoUpdate(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_GO_SMART_IOT_UPDATE, new GoDorneRoUpdateHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * No request argument; null is passed to the handler. It does nothing outside the main
     * process.
     */
    @ReactMethod
    public void hasSceneDesktopCard(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_HAS_SCENE_DESKTOP_CARD, new HasSceneDesktopCardHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Parameterless query that is answered through the promise by the handler. It runs in the main
     * process only.
     */
    @ReactMethod
    public void isAwarenessBaseServiceOpen(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_IS_AWARENESS_BASE_SERVICE_OPEN, new IsAwarenessBaseServiceOpenHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Same null-request, main-process-only shape as hasSceneDesktopCard.
     */
    @ReactMethod
    public void isSupportSceneCard(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_IS_SUPPORT_SCENE_CARD, new IsSupportSceneCardHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * The main-process path hands the handler notificationChangeListener, so it can later ask
     * JavaScript to open notifications. There is no fallback for other processes.
     */
    @ReactMethod
    public void jumpToSceneDetail(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_JUMP_TO_SCENE_DETAIL, new JumpToSceneDetailHandle(notificationChangeListener),
                    request, promise, getCommonBundle());
        }
    }

    /**
     * Main-process only; the request string is forwarded unchanged to MoveToTopHandle.
     */
    @ReactMethod
    public void moveToTop(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_MOVE_TO_TOP, new MoveToTopHandle(),
                    request, promise, getCommonBundle());
        }
    }

    /**
     * The main process runs the handler locally. Elsewhere the call goes through requestByProcess
     * under the same request code's id.
     */
    @ReactMethod
    public void notifySceneChangeWaitPermissionRequest(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_NOTIFY_SCENE_CHANGE_WAIT_PERMISSION_REQUEST, new NotifySceneChangeWaitPermissionHandle(),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_NOTIFY_SCENE_CHANGE_WAIT_PERMISSION_REQUEST.getReqId(), promise, request);
        }
    }

    /**
     * No request argument, and no fallback outside the main process.
     */
    @ReactMethod
    public void notifySyncAllSceneOncePerDay(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_NOTIFY_SYNC_ALL_SCENE_ONCE_PER_DAY, new NotifySyncAllSceneOncePerDayHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Calls super first, then removes the type-5 push listener and the three bus subscriptions
     * made in the constructor. The listener fields themselves stay assigned.
     */
    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        PushMessageManager.getInstance().removeListener(arriveListener, 5);
        SimpleEventBus.unregisterAll(this, "SCENE_EXECUTE_STATE");
        SimpleEventBus.unregisterAll(this, "EVENT_CREATE_SCENE");
        SimpleEventBus.unregisterAll(this, "EVENT_NOTIFICATION_SCENE");
    }

    /**
     * Main-process only; the raw request string goes to OpenSceneServiceSettingHandle.
     */
    @ReactMethod
    public void openSceneServiceSetting(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_OPEN_SCENE_SERVICE_SETTING, new OpenSceneServiceSettingHandle(),
                    request, promise, getCommonBundle());
        }
    }

    /**
     * Takes no request, so null reaches OpenYoyoSwitchHandle. Nothing runs outside the main
     * process.
     */
    @ReactMethod
    public void openYoyoSwitch(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_OPEN_YOYO_SWITCH, new OpenYoyoSwitchHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * The handle is built with the inherited getProdId and getDeviceId. The requestByProcess
     * branch passes null as the request, so this method does not send those ids along.
     */
    @ReactMethod
    public void queryCurrentDeviceSceneList(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_QUERY_CURRENT_DEVICE_SCENE_LIST, new QueryCurrentDeviceSceneListDeviceHandle(getProdId(), getDeviceId()),
                    null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_QUERY_CURRENT_DEVICE_SCENE_LIST.getReqId(), promise, null);
        }
    }

    /**
     * Parameterless and main-process-only; the handler settles the promise with its answer.
     */
    @ReactMethod
    public void querySceneServiceNoticePermission(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_QUERY_SCENE_SERVICE_NOTICE_PERMISSION, new QuerySceneServiceNoticePermissionHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Same null-request, main-process-only shape as the other permission query.
     */
    @ReactMethod
    public void requestAllScenePermission(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_REQUEST_ALL_SCENE_PERMISSION, new RequestAllScenePermissionHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Local handler in the main process, requestByProcess elsewhere, with the request string
     * forwarded on both paths.
     */
    @ReactMethod
    public void setSceneStatus(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_SET_SCENE_STATUS, new SetSceneStatusHandle(),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_SET_SCENE_STATUS.getReqId(), promise, request);
        }
    }

    /**
     * Main-process only; the request string is passed to SetViewBlurEnableHandle unchanged.
     */
    @ReactMethod
    public void setViewBlurEnable(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_SET_VIEW_BLUR_ENABLE, new SetViewBlurEnableHandle(),
                    request, promise, getCommonBundle());
        }
    }

    /**
     * Only the main-process path wires sceneListChangeListener into the dialog handler. The
     * requestByProcess path forwards the raw request without it.
     */
    @ReactMethod
    public void showEditSceneNameDialog(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_SHOW_EDIT_SCENE_NAME_DIALOG, new ShowEditSceneNameDialog(sceneListChangeListener),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_SHOW_EDIT_SCENE_NAME_DIALOG.getReqId(), promise, request);
        }
    }

    /**
     * Local StopExecuteSceneHandle in the main process, requestByProcess elsewhere.
     */
    @ReactMethod
    public void stopExecuteScene(String request, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_STOP_EXECUTE_SCENE, new StopExecuteSceneHandle(),
                    request, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_STOP_EXECUTE_SCENE.getReqId(), promise, request);
        }
    }

    /**
     * No request argument; it runs in the main process only.
     */
    @ReactMethod
    public void toShowAiPluginEngine(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                    ReactRequestCode.REQUEST_TO_SHOW_AI_PLUGIN_ENGINE, new ToShowAiPluginEngineHandle(),
                    null, promise, getCommonBundle());
        }
    }

    /**
     * Dispatches on the runtime type of the event. A BaseEvent of any other type is logged and
     * then ignored.
     */
    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        LogUtil.logDebug(TAG, "watchedEventOccur:" + baseEvent);
        // Any execute-state change only asks JavaScript to refresh the scene list, with no scene
        // id attached.
        if (baseEvent instanceof SceneExecuteStateInfo) {
            SceneStateChangeBean sceneStateChangeBean = new SceneStateChangeBean();
            sceneStateChangeBean.setRefreshScene(true);
            JSONObject object = new JSONObject();
            object.put("data", GsonUtil.toJson5(sceneStateChangeBean));
            notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
        } else if (baseEvent instanceof CreateSceneEvent) {
            CreateSceneEvent createSceneEvent = ((CreateSceneEvent) baseEvent);
            JSONObject object = new JSONObject();
            SceneStateChangeBean sceneStateChangeBean = new SceneStateChangeBean();
            // Read from the system NotificationManager each time a create event arrives, not
            // cached.
            boolean areNotificationsEnabled = (HonorApplicationUtil.getContext().
                    getSystemService(NotificationManager.class)).areNotificationsEnabled();
            // A new scene with push while notifications are off yields only openNotification. With
            // notifications on, or with no push, it yields positionScene set to the new scene id
            // plus refreshScene.
            if (createSceneEvent.isSceneHavePush() && !areNotificationsEnabled) {
                sceneStateChangeBean.setOpenNotification(true);
            } else {
                sceneStateChangeBean.setPositionScene(createSceneEvent.getSceneId());
                sceneStateChangeBean.setRefreshScene(true);
            }
            object.put("data", GsonUtil.toJson5(sceneStateChangeBean));
            notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
        } else if (baseEvent instanceof NotificationSceneEvent) {
            NotificationSceneEvent mEvent = ((NotificationSceneEvent) baseEvent);
            JSONObject object = new JSONObject();
            SceneStateChangeBean sceneStateChangeBean = new SceneStateChangeBean();
            // Both flags are copied from the event unchanged, true or false, and no other bean
            // field is set.
            sceneStateChangeBean.setRequestAllScenePermission(mEvent.isRequestAllScenePermission());
            sceneStateChangeBean.setMigrateAllScenes(mEvent.isMigrateAllScenes());
            object.put("data", GsonUtil.toJson5(sceneStateChangeBean));
            notifySceneEvent(SCENE_STATE_CHANGED_EVENT, object);
        }
    }
}
