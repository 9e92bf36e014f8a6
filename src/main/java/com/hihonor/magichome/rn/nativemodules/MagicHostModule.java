/*
 * Exposes host-app functions to React Native JavaScript as the native module MagicHostModule. Most
 * @ReactMethod entries build a BridgeHandler for one ReactRequestCode. They pass it to
 * HandlerProcessUtil.processHandlerCallback together with the JS string data, the promise and the
 * common bundle. Several methods first check whether they run in the main process; if not, they
 * hand the request id to requestByProcess instead of building a handler. getConstants supplies a
 * map of build, device, locale and scene values. From construction until onHostDestroy, the module
 * listens on SimpleEventBus for screen orientation changes and forwards each one to JS as an
 * onConfigurationChanged event, sent only while a React instance is active.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppCountryCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetVersionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpActionHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogDebugHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.SetSoftInputModeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.ToastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.GetLicenseInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.JumpToLicenseHandle;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.rn.event.ScreenOrientationChangeEvent;
import com.hihonor.magichome.rn.handlers.DoVibratorExHandle;
import com.hihonor.magichome.rn.handlers.GetNativeStringHandle;
import com.hihonor.magichome.rn.handlers.GetScreenDirectionHandle;
import com.hihonor.magichome.rn.handlers.IsSupportHwVibratorExHandle;
import com.hihonor.magichome.rn.handlers.JumpToFeedbackIssueHandler;
import com.hihonor.magichome.rn.handlers.JumpToHotIssueHandler;
import com.hihonor.magichome.rn.handlers.RestartAppHandle;
import com.hihonor.magichome.rn.handlers.SetPadFullScreenHandle;
import com.hihonor.magichome.rn.handlers.SetScreenOrientationHandle;
import com.hihonor.magichome.rn.handlers.ShowEditDialog;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.manager.OperationManager;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RN宿主模块
 *
 */
@ReactModule(name = MagicHostModule.NAME)
public class MagicHostModule extends BaseReactJavaModule implements IObserver {
    public static final String NAME = "MagicHostModule";

    private static final String TAG = MagicHostModule.class.getSimpleName();

    public static final String EVENT_NAME_PAGE_RESUME = "page_resume";
    public static final String EVENT_NAME_PAGE_PAUSE = "page_pause";
    /**
     * Event name emitted by watchedEventOccur, carrying a map with a single orientation entry.
     */
    public static final String EVENT_NAME_ON_CONFIGURATION_CHANGED = "onConfigurationChanged";

    /**
     * Reported to JS as the os constant.
     */
    private static final String VALUE_ANDROID = "Android";

    /**
     * 创建模块实例
     *
     * @param reactHostRef 获取的宿主引用
     */
    public MagicHostModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHostRef) {
        super(reactContext, reactHostRef);
        // Registers for host lifecycle callbacks; without this, onHostDestroy would not be called
        // and the event-bus registration below would never be removed.
        getReactApplicationContext().addLifecycleEventListener(this);
        // Subscribes to the screen orientation event type that watchedEventOccur handles;
        // onHostDestroy unregisters the same type string, so both strings must stay identical.
        SimpleEventBus.registerAll(this, "event_type_screen_orientation_change");
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void toast(String data, Promise promise) {
        // The JS string is passed through unchanged as the data argument; the handler class, not
        // this module, interprets it.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_SHOW_TOAST,
                new ToastHandle(), data, promise, getCommonBundle());
    }

    @ReactMethod
    public void jumpAction(String data, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_JUMP_ACTION,
                new JumpActionHandle(""), data, promise, getCommonBundle());
    }

    @ReactMethod
    public void jumpTo(String data, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_JUMP_TO,
                new JumpHandle(), data, promise, getCommonBundle());
    }

    @ReactMethod
    public void reportError(String data, Promise promise) {
        // The handler is defined inline so it can read this module's host reference for the bundle
        // name and plugin key used in the log and the remote report.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_REPORT_ERROR,
                new BridgeHandler() {
                    @Override
                    public void handle(Context context, String data, CallBackFunction respondCallback) {
                        IReactHost host = irnHostRef.get();
                        // When the host reference yields null, the call is answered with
                        // HONORCONNECT_UNKNOWN_ERROR before the JS data is parsed at all.
                        if (host == null) {
                            LogUtil.logInfo(TAG, "reportError fail for context is null. ");
                            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, respondCallback);
                            return;
                        }

                        // Fields missing from the JS error object become empty strings. For
                        // example, {"name":"TypeError","message":"x is undefined"} is logged with
                        // an empty stack rather than the text null that String.format would print
                        // for a null argument.
                        JSONObject jsonObject = JSON.parseObject(data);
                        String errorName = jsonObject.getString("name");
                        if (errorName == null) {
                            errorName = "";
                        }
                        String errorMessage = jsonObject.getString("message");
                        if (errorMessage == null) {
                            errorMessage = "";
                        }
                        String errorStack = jsonObject.getString("stack");
                        if (errorStack == null) {
                            errorStack = "";
                        }

                        // 上报信息
                        LogUtil.logError(TAG, String.format("reportError[%s][%s][%s][%s]: %s",
                                host.getBundleName(), host.getPluginKey(), errorName, errorMessage, errorStack));
                        // Remote reporting is skipped for package variants, the same flag exposed
                        // to JS as the isOversea constant; the local error log above is written in
                        // both cases.
                        if (!PackageUtils.isPackageVariant()) {
                            NBSAppAgent.reportErrorWeb(String.format("[%s][%s]%s", host.getBundleName(),
                                    host.getPluginKey(), errorMessage), null, errorStack, 2);
                        }
                        // Success is also reported through respondWithError; the reply is sent
                        // once logging is done, whether or not the remote report ran.
                        respondWithError(JsErrorCode.SUCCESS, null, respondCallback);
                    }
                }, data, promise, getCommonBundle());
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        // React Native reads this map to build the module's constants, so the values are a
        // snapshot; later orientation or fold changes reach JS through getScreenOrientation,
        // getUnfoldedState or the onConfigurationChanged event instead.
        Map<String, Object> constants = new HashMap<>();
        constants.put("isDebug", BuildConfigUtil.getInstance().isSandbox());
        constants.put("env", BuildConfigUtil.getInstance().resolveVersionType(false));
        constants.put("isLandscape", SysUtil.isLandscape(getReactApplicationContext()));
        constants.put("isPad", SysUtil.isTablet(getReactApplicationContext()));
        constants.put("isUnfoldedState", SysUtil.isFoldedRatio(getReactApplicationContext()));
        constants.put("navigationBarHeight", StatusBarUtil.queryNavigationBarHeight());
        // Falls back to 0 when no bottom height has been stored in the preference file.
        constants.put("bottomBarHeight", HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).getInt(PrefType.PREF_BOTTOM_HEIGHT.getPrefKey(), 0));
        // The locale is refreshed first so that the language constant on the next line is computed
        // after the update.
        LocaleManager.getInstance().updateLocale();
        constants.put("language", InternationalUtil.getLanguageForDevPlat(getReactApplicationContext()));
        constants.put("os", VALUE_ANDROID);
        // Numeric versions are sent as strings. For example, API level 33 becomes "33";
        // targetSdkVersion and appVersion are converted the same way.
        constants.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        constants.put("targetSdkVersion",
                String.valueOf(getReactApplicationContext().getApplicationInfo().targetSdkVersion));
        constants.put("appVersion", String.valueOf(BuildConfigUtil.getInstance().getVersionCode()));
        constants.put("appVersionName", BuildConfigUtil.getInstance().getAppId());
        constants.put("isOversea", PackageUtils.isPackageVariant());
        constants.put("baseServiceVersionNum", OperationManager.getSceneVersionTag());
        constants.put("smartSwitch", RestAPIManager.getInstance().getSmartSwitch());
        // Scene type lists are added only in the main process; in any other process, these two
        // keys are absent from the map.
        if (HonorApplication.getInstance().isMainProcess()) {
            constants.put("customSceneTypeList", SceneUtil.getCustomSceneTypes());
            List<String> supportSceneCodeForCloudList = null;
            try {
                // If this lookup throws, the failure is logged and boutiqueSceneTypeList is still
                // put, with the value null, so the other constants are unaffected.
                supportSceneCodeForCloudList = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getSupportSceneListCodeForCloud error ", e);
            }
            constants.put("boutiqueSceneTypeList", supportSceneCodeForCloudList);
        }

        return constants;
    }

    @ReactMethod
    public void restartApp(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_RESTART_APP,
                new RestartAppHandle(), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void exitDeviceActivity(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_EXIT_DEVICE_ACTIVITY,
                new BridgeHandler() {
                    @Override
                    public void handle(Context context, String data, CallBackFunction respondCallback) {
                        LogUtil.logInfo(TAG, "exitDeviceActivity handler: " + data);
                        // Uses the module's current activity, not the handler context. If there is
                        // none, the call fails with HONORCONNECT_UNKNOWN_ERROR and nothing is
                        // finished.
                        Activity activity = getCurrentActivity();
                        if (activity == null) {
                            LogUtil.logInfo(TAG, "exitDeviceActivity fail for context is null. ");
                            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, respondCallback);
                            return;
                        }
                        // finish is posted to the main looper so it runs on the UI thread. The
                        // success reply below is sent immediately, before the activity has
                        // actually finished.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        });
                        respondWithError(JsErrorCode.SUCCESS, null, respondCallback);
                    }
                }, null, promise, getCommonBundle());
    }

    @ReactMethod
    public void getUnfoldedState(Promise promise) {
        LogUtil.logInfo(TAG, "getUnfoldedState");
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_UN_FOLDED_STATE,
                new BridgeHandler() {
                    @Override
                    public void handle(Context context, String data, CallBackFunction respondCallback) {
                        LogUtil.logInfo(TAG, "getUnfoldedState start!");
                        JSONObject jsonObject = new JSONObject();
                        // Uses the context handed to the handler. The reply is {"isUnfoldedState":
                        // true or false}, computed with the same SysUtil.isFoldedRatio check that
                        // getConstants uses for its isUnfoldedState value.
                        boolean isUnfoldedState = SysUtil.isFoldedRatio(context);
                        jsonObject.put("isUnfoldedState", isUnfoldedState);
                        respondWithError(JsErrorCode.SUCCESS, jsonObject, respondCallback);
                        LogUtil.logInfo(TAG, "getUnfoldedState end!");
                    }
                }, null, promise, getCommonBundle());
    }

    @ReactMethod
    public void getNativeString(String data, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_NATIVE_STRING,
                new GetNativeStringHandle(), data, promise, getCommonBundle());
    }

    @ReactMethod
    public void showEditDialog(String data, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_SHOW_EDIT_DIALOG,
                new ShowEditDialog(getCurrentActivity(), getNodeId(), getProdId()) {
            @Override
            public void onResult(Object deviceName) {
                // The chosen name is forwarded as devName, together with the original JS data and
                // the same promise, through requestByProcess under the same request id as this
                // call.
                Bundle params = new Bundle();
                params.putString("devName", (String) deviceName);
                requestByProcess(ReactRequestCode.REQUEST_SHOW_EDIT_DIALOG.getReqId(), promise, data, params);
            }
        }, data, promise, getCommonBundle());

    }

    @ReactMethod
    public void getVersion(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_VERSION,
                new GetVersionHandle(), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void getAppVersion(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_APP_VERSION,
                new GetAppVersionHandle(), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void getLicenseInfo(Promise promise) {
        // In the main process, the license handler is built here with the product id. In any other
        // process, only the request id, promise and data go to requestByProcess, and no handler is
        // created. Every method from here through getCountryCode follows this same split.
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_LICENSE_INFO,
                    new GetLicenseInfoHandle(getProdId()), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_LICENSE_INFO.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void jumpToLicense(String data, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_JUMP_TO_LICENSE,
                    new JumpToLicenseHandle(getProdId()), data, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_JUMP_TO_LICENSE.getReqId(), promise, data);
        }
    }

    @ReactMethod
    public void jumpToFeedbackIssue(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            // Gives the handler the top activity from ActivityStackManager, not React's current
            // activity, together with the node id.
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_JUMP_TO_FEEDBACK_ISSUE,
                    new JumpToFeedbackIssueHandler(ActivityStackManager.getInstance().getTopActivity(), getNodeId()), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_JUMP_TO_FEEDBACK_ISSUE.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void jumpToHotIssue(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_JUMP_TO_HOT_ISSUE,
                    new JumpToHotIssueHandler(getNodeId()), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_JUMP_TO_HOT_ISSUE.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void printLog(String data, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            // Both log methods pass the product id to their handler along with the JS data;
            // outside the main process, the data string goes to requestByProcess unchanged.
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_PRINT_LOG,
                    new PrintLogHandle(getProdId()), data, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_PRINT_LOG.getReqId(), promise, data);
        }
    }

    @ReactMethod
    public void printLogDebug(String data, Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_PRINT_LOG_DEBUG,
                    new PrintLogDebugHandle(getProdId()), data, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_PRINT_LOG_DEBUG.getReqId(), promise, data);
        }
    }

    @ReactMethod
    public void getCountryCode(Promise promise) {
        if (HonorApplication.getInstance().isMainProcess()) {
            HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_COUNTRY_CODE,
                    new GetAppCountryCodeHandle(), null, promise, getCommonBundle());
        } else {
            requestByProcess(ReactRequestCode.REQUEST_GET_COUNTRY_CODE.getReqId(), promise, null);
        }
    }

    @ReactMethod
    public void isSupportHwVibratorEx(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_IS_SUPPORT_HW_VIBRATOR_EX,
                new IsSupportHwVibratorExHandle(), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void doVibratorEx(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_DO_VIBRATOR_EX,
                new DoVibratorExHandle(), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void getScreenDirection(Promise promise) {
        LogUtil.logInfo(TAG, "getScreenDirection");
        // The activity is read once here, on the calling thread, and may be null when React has no
        // current activity; the handler receives it as is.
        Activity hostActivity = getCurrentActivity();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_SCREEN_DIRECTION,
                new GetScreenDirectionHandle(hostActivity), null, promise, getCommonBundle());
    }

    @ReactMethod
    public void getScreenOrientation(Promise promise) {
        LogUtil.logInfo(TAG, "getScreenOrientation");
        // Live query evaluated on each call, unlike the isLandscape constant captured once in
        // getConstants.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_GET_SCREEN_ORIENTATION,
                new BridgeHandler() {
                    @Override
                    public void handle(Context context, String data, CallBackFunction respondCallback) {
                        LogUtil.logInfo(TAG, "getScreenOrientation start!");
                        JSONObject jsonObject = new JSONObject();
                        boolean isLandscape = SysUtil.isLandscape(context);
                        jsonObject.put("isLandscape", isLandscape);
                        respondWithError(JsErrorCode.SUCCESS, jsonObject, respondCallback);
                        LogUtil.logInfo(TAG, "getScreenOrientation end!");
                    }
                }, null, promise, getCommonBundle());
    }

    @ReactMethod
    public void canDrawOverlays(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_CAN_DRAW_OVERLAYS,
                new BridgeHandler() {
                    @Override
                    public void handle(Context context, String data, CallBackFunction respondCallback) {
                        JSONObject jsonObject = new JSONObject();
                        // Reported as 1 or 0 rather than a boolean. For example, a granted overlay
                        // permission yields {"canDrawOverlays": 1}.
                        boolean enabled = Settings.canDrawOverlays(context);
                        jsonObject.put("canDrawOverlays", enabled ? 1 : 0);
                        respondWithError(JsErrorCode.SUCCESS, jsonObject, respondCallback);
                    }
                }, null, promise, getCommonBundle());
    }

    @ReactMethod
    public void setScreenOrientation(String data, Promise promise) {
        LogUtil.logInfo(TAG, "setScreenOrientation");
        // The current activity is captured the same way as in getScreenDirection and handed to the
        // handler with the JS data.
        Activity hostActivity = getCurrentActivity();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_SET_SCREEN_ORIENTATION,
                new SetScreenOrientationHandle(hostActivity), data, promise, getCommonBundle());
    }

    @ReactMethod
    public void jumpToMain(Promise promise) {
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_JUMP_TO_MAIN,
                new BridgeHandler() {
                    @Override
                    public void handle(Context context, String data, CallBackFunction respondCallback) {
                        LogUtil.logInfo(TAG, "jumpToMain handler: " + data);
                        // Navigation is posted to the main looper, and success is answered without
                        // waiting for it to run.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above
                                // an existing instance of the target in the task instead of
                                // stacking a new one on top; home_tab_index 0 is passed as an
                                // extra.
                                ARouter.getInstance().build("/HomePage/main")
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .withInt("home_tab_index", 0)
                                        .navigation();
                            }
                        });
                        respondWithError(JsErrorCode.SUCCESS, null, respondCallback);
                    }
                }, null, promise, getCommonBundle());
    }

    @Override
    public void watchedEventOccur(BaseEvent event) {
        // Events of any other type delivered by the bus are ignored. An orientation value n is
        // forwarded as {orientation: n} under onConfigurationChanged.
        if (event instanceof ScreenOrientationChangeEvent) {
            int orientation = ((ScreenOrientationChangeEvent) event).orientation;
            LogUtil.logInfo(TAG, "watchedEventOccur orientation = " + orientation);
            WritableMap params = Arguments.createMap();
            params.putInt("orientation", orientation);
            emitEvent(EVENT_NAME_ON_CONFIGURATION_CHANGED, params);
        }
    }

    @ReactMethod
    public void setSoftInputMode(String data, Promise promise) {
        LogUtil.logInfo(TAG, "setSoftInputMode");
        // Same activity capture as the other screen methods; a null activity is passed through to
        // the handler.
        Activity hostActivity = getCurrentActivity();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_SET_SOFT_INPUT_MODE,
                new SetSoftInputModeHandle(hostActivity), data, promise, getCommonBundle());
    }

    @ReactMethod
    public void setPadFullScreen(String data, Promise promise) {
        LogUtil.logInfo(TAG, "setPadFullScreen");
        // Same pattern as setSoftInputMode: the activity is read at call time and handed to the
        // handler with the JS data.
        Activity hostActivity = getCurrentActivity();
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_SET_PAD_FULL_SCREEN,
                new SetPadFullScreenHandle(hostActivity), data, promise, getCommonBundle());
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Undoes the constructor's registerAll with the same type string, so this observer is
        // removed once the host is destroyed.
        SimpleEventBus.unregisterAll(this, "event_type_screen_orientation_change");
    }

    /**
     * Sends a named event to JS listeners through RCTDeviceEventEmitter; params may be null.
     */
    private void emitEvent(@NonNull String eventName, @Nullable Object params) {
        // 仅在React实例存活时发送事件
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            // Without an active React instance, the event is dropped and only logged; it is not
            // queued for later delivery.
            LogUtil.logInfo(TAG, "emitEvent fail. eventName: " + eventName + ", data" + params);
            return;
        }

        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
