/*
 * Bridges a native video SDK to React Native JavaScript. Requests from JavaScript become promises,
 * and SDK callbacks come back as device events. Every bridge method first calls checkVideoCanUse.
 * When the SDK manager reports the feature unusable, that check rejects the promise itself and may
 * show an update prompt. Otherwise the call goes to HandlerProcessUtil.processHandlerCallback with
 * a request code, a freshly built handler, the raw JSON params string (or null) and the common
 * bundle. The constructor builds five listener fields, which only the register methods hand to
 * their handlers. Each listener turns its callback data into a JSON-string event through
 * emitEvent, so JavaScript sees those events only after the matching register call.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AlarmGetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AlarmSetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AlertFileGetImageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.AutoDetectNetworkHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.CancelHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ChanStateHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.CheckInternetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ClearGlbAddrHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.CloseAllHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.CloseWifiApHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ConnInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.DpSetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.EventRecordGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ExecBRAVEVIKHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.FirmwareNotifyHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.FlipGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.GetFpsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.GetLowPowerStateHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.GetModelCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.GetWifiPassBySSIDHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoAddDidSlatHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoAddWifiApUriHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoApSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoCloseByDidHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoCloudsPlayNextHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoConnectHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoEventRecordSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoFileStopHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoFlipSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoForceIFrameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoIrCutSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoLedSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoLinkLeMoSetWifiHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoNatDetectHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoPowerFreqSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoPspCallHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoPspDelHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoRebootHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoResetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoSecretSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoSetDidAndKeyHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoSetFpsHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoSetLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoSetLowPowerStateHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoSetUserPassHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoStorageFormatHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoTimeAPSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoTimeSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoUnRegisterConnHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoUnRegisterDpHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoUnRegisterPpiotHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoUnRegisterPpmqHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoUnRegisterStorageFormatRateHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoVideoQosSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoVolumeSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoWifiAPSetUriHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HTGVideoWifiSetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HistoryDelHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HistoryPlanSetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.HistoryPlayFastHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.InitHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.InitWifiApHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.IsConnectByDidHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.IsInitHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.LastCmd70Handle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.LedGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.MotionZoneSetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.NotifySetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.OssConfigHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.PirSetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.PowerFreqGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.PspAddHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.PtzCtrlHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.RegisterConnHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.RegisterDpHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.RegisterPpiotHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.RegisterPpmqHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.RegisterStorageFormatRateHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ReleaseCloudHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ReleaseEncodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ReleaseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ResetCloudHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.RestartPpmqHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.SecretGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.SetAiAlermConfHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.SetLogcatHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.StopPpmqHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.TimedCruiseSetHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.UserLogFilePutHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.VerHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.VolumeGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.ConfigGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.CustomCmdHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.DpGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.FilePlayHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.FileStartHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.GetAIAlermConfHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.GetNetworkInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.GetWifiConfHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.HistoryDayListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.HistoryDaysHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.HistoryPlanGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.HistoryThumGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.Lz4UncompressHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.MotionZoneGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.NotifyGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.PirGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.PspListHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.ScreenShotHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.StorageInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.TimeGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.TimedcruiseGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.VideoChanChangeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.WifiGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.AlertFileGetImagesHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.ApGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.DiscoveryHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.GetWifiConfV2Handle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.LinklemoApGetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.LinklemoGetwifilistHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipcap.WifiAPGetHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCDpDataInterface;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.xc.august.ipc.bean.XCCmdConnPpiot;
import com.xc.august.ipc.bean.XCConnectStateInterface;
import com.xc.august.ipc.bean.XCPushInterface;
import com.xc.august.ipc.bean.XCStorageFormatRateInterface;

@ReactModule(name = "HTGIPCModule")
public class HTGIPCModule extends BaseReactJavaModule {
    /**
     * Built from getClass() at construction, so it holds the runtime class name plus "--", for
     * example "HTGIPCModule--". It is the first argument of every LogUtil call in this class.
     */
    private final String TAG = getClass().getSimpleName() + "--";

    public static final String NAME = "HTGIPCModule";

    /**
     * Only registerConn uses this listener, passing it to RegisterConnHandler; each callback it
     * gets becomes an "onRegisterConn" event carrying uid and did.
     */
    private final XCConnectStateInterface connectStateInterface;

    /**
     * Only registerPpiot uses this listener, passing it to RegisterPpiotHandler; its callbacks
     * reach JavaScript as "onRegisterPpiot" events.
     */
    private final XCCmdConnPpiot cmdConnPpiot;

    /**
     * Only registerStorageFormatRate uses this listener; its callbacks become
     * "onRegisterStorageFormatRate" events with did, channel and rate fields.
     */
    private final XCStorageFormatRateInterface storageFormatRateInterface;

    /**
     * Only registerPpmq uses this listener; each push object it gets becomes an "onRegisterPpmq"
     * event.
     */
    private final XCPushInterface pushInterface;

    /**
     * Only registerDp uses this listener; it turns raw byte payloads into Base64 text and emits
     * them as "onXCPushInterface".
     */
    private final XCDpDataInterface dpDataInterface;

    /**
     * All five listeners are created once per module instance and kept final, so repeated register
     * calls hand the same object to each new handler; each captures this module and sends through
     * emitEvent, which checks for a live React instance at send time.
     */
    public HTGIPCModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext,reactHost);
        // Builds a two-key payload that emitEvent merges into the common success result, so
        // JavaScript gets one JSON string such as {...success fields, "uid": u, "did": d}.
        connectStateInterface = (uid, did) -> {
            LogUtil.o(TAG, "connectStateInterface 参数: uid=" + uid + ", did=" + did);
            JSONObject params = new JSONObject();
            params.put("uid", uid);
            params.put("did", did);

            emitEvent("onRegisterConn", params);
        };

        // The only listener here with a return value: it emits "onRegisterPpiot" with did and
        // ppiotCmdExec and then returns null to its caller.
        cmdConnPpiot = (did, ppiotCmdExec) -> {
            LogUtil.o(TAG, "cloudThumCallback 参数: did=" + did + ", ppiotCmdExec=" + ppiotCmdExec);
            JSONObject params = new JSONObject();
            params.put("did", did);
            params.put("ppiotCmdExec", ppiotCmdExec);
            emitEvent("onRegisterPpiot", params);
            return null;
        };

        // formatNumber is sent under the key "channel" and formatRate under "rate". A callback (d,
        // 1, 40) therefore reaches JavaScript as {"did": d, "channel": 1, "rate": 40} on top of
        // the success fields.
        storageFormatRateInterface = (did, formatNumber, formatRate) -> {
            LogUtil.o(TAG, "storageFormatRateInterface 参数: did=" + did +", channel=" + formatNumber + ", rate=" + formatRate);

            JSONObject params = new JSONObject();
            params.put("did", did);
            params.put("channel", formatNumber);
            params.put("rate", formatRate);
            emitEvent("onRegisterStorageFormatRate", params);
        };

        // The push object goes in unchanged under "push" and is serialized only when emitEvent
        // calls toJSONString, so JavaScript gets it as a nested JSON value inside the event
        // string.
        pushInterface = (mXCPush) -> {
            LogUtil.o(TAG, "cloudAudioCallback 参数: push=" + mXCPush);

            JSONObject params = new JSONObject();
            params.put("push", mXCPush);
            emitEvent("onRegisterPpmq", params);
        };

        // Byte arrays cannot go into the JSON event as they are, so the payload is sent as Base64
        // text next to cid; this listener emits under "onXCPushInterface", not an onRegister*
        // name.
        dpDataInterface = (cid, data) -> {
            LogUtil.o(TAG, "dpDataInterface 参数: cid=" + cid + " byteArray=" + data.length);
            JSONObject params = new JSONObject();
            params.put("cid", cid);
            // NO_WRAP keeps the Base64 text on one line with no trailing newline; for example a
            // 3-byte array encodes to exactly 4 characters, and JavaScript must decode it back to
            // bytes.
            params.put("byteArray", SafeBase64.encodeToString(data, Base64.NO_WRAP));
            emitEvent("onXCPushInterface", params);
        };
    }

    /**
     * Gate called at the start of every bridge method. It returns true only when
     * HTGVideoSdkManager.shouldSkip() returns true. Otherwise it rejects the promise itself and
     * returns false, so callers must return at once without touching the promise again.
     */
    private boolean checkVideoCanUse(Promise promise) {
        LogUtil.F(TAG, "checkVideoCanUse");
        if (!HTGVideoSdkManager.getInstance().shouldSkip()) {
            LogUtil.F(TAG, "checkVideoCanUse is not use");
            JsErrorCode errorCode = JsErrorCode.HTG_VIDEO_APP_ERROR_VIDEO_NOT_USE;
            // The rejection code is the numeric error code turned into a string, and the message
            // is the JSON that getJsonString builds from the same code and message, so JavaScript
            // can read either field.
            promise.reject(String.valueOf(errorCode.getErrorCode()), getJsonString(errorCode.getErrorCode(), errorCode.getErrorMsg()));
            // For a package variant the rejection is the whole outcome; no prompt is shown and the
            // method falls through to return false.
            if (PackageUtils.isPackageVariant()) {
                LogUtil.P(TAG, "checkVideoCanUse is OverSeaPackage");
            } else {

                // Showing the prompt needs a current Activity. With none, the method returns false
                // at once; the promise was already rejected above.
                Activity activity = getCurrentActivity();
                if (activity == null) {
                    LogUtil.P(TAG, "checkVideoCanUse activity is null");
                    return false;
                }
                // The prompt appears only after the rejection, so the JavaScript call has already
                // failed whatever the user picks; only the confirm path is handled, and other
                // choices do nothing here.
                HTGVideoSdkManager.getInstance().showPreinstallUpdateTip(activity, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, REQUEST_JUMP_UPDATE goes through requestByProcess with the
                        // promise of the call that failed the gate, and the third argument is
                        // null.
                        requestByProcess(ReactRequestCode.REQUEST_JUMP_UPDATE.getReqId(), promise, null);
                        // Finishing the Activity is posted to the main looper 500 ms later rather
                        // than run inline, so the jump request is issued before the host Activity
                        // closes; the Activity finished is the one captured when the prompt was
                        // shown.
                        new Handler(Looper.getMainLooper()).postDelayed(activity::finish,500);
                    }
                });
            }
            // Both the package-variant branch and the prompt branch end here with false.
            return false;
        }
        // Reached only when shouldSkip() returned true; the promise is left unsettled for the
        // caller's handler to settle.
        return true;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostDestroy() {
        // The base class runs its own host-destroy step first; then the SDK manager, which also
        // showed the update tip in checkVideoCanUse, is told to dismiss its dialog so it does not
        // outlive the host.
        super.onHostDestroy();
        HTGVideoSdkManager.getInstance().dismissDialog();
    }

    // 向 JS 发送事件
    private void emitEvent(@NonNull String eventName, @Nullable JSONObject params) {
        // Events go out through DeviceEventManagerModule's RCTDeviceEventEmitter, so JavaScript
        // listeners subscribe by eventName.
        LogUtil.F(TAG, "emitEvent eventName: " + eventName);
        // With no active React instance the event is dropped, not queued, so callbacks that arrive
        // while JavaScript is absent or reloading are lost.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.P(TAG, "emitEvent fail. eventName: " + eventName);
            return;
        }
        // Each event starts from RNZenrimexUtils.successResult(), and putAll copies params over
        // it, so a params key with the same name as a base key replaces the base value.
        JSONObject commJson = RNZenrimexUtils.successResult();
        // A null params sends only the success result.
        if (params != null) {
            commJson.putAll(params);
        }
        // The payload is emitted as a JSON string, not a map, so JavaScript handlers must parse
        // the event argument before reading fields.
        getReactApplicationContext().getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, commJson.toJSONString());
    }

    /**
     * Shared shape of the bridge methods: when the gate fails it has already settled the promise,
     * and the early return keeps processHandlerCallback from settling it again. Here params goes
     * to HTGVideoAddDidSlatHandle under REQUEST_HTG_ADD_DID_SLAT.
     */
    @ReactMethod
    public void addDidSlat(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse addDidSlat is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_ADD_DID_SLAT,
                new HTGVideoAddDidSlatHandle(this.getNodeId(), this.getProdId(), "addDidSlat"),
                params, promise, getCommonBundle());
    }

    /**
     * Uses the same path with REQUEST_HTG_ADD_WIFI_AP_URI. This class neither parses nor checks
     * params, so a malformed string reaches HTGVideoAddWifiApUriHandle as JavaScript sent it.
     */
    @ReactMethod
    public void addWifiApUri(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse addWifiApUri is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_ADD_WIFI_AP_URI,
                new HTGVideoAddWifiApUriHandle(this.getNodeId(), this.getProdId(), "addWifiApUri"),
                params, promise, getCommonBundle());
    }

    /**
     * A new handler is built on every call from getNodeId() and getProdId() as they read at that
     * moment, so a change in the host's node or product shows up on the next call.
     */
    @ReactMethod
    public void alarmGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse alarmGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_ALARM_GET,
                new AlarmGetHandler(this.getNodeId(), this.getProdId(), "alarmGet"),
                params, promise, getCommonBundle());
    }

    /**
     * No handler instance survives between calls, so two overlapping alarmSet calls from
     * JavaScript each get their own AlarmSetHandler and their own promise.
     */
    @ReactMethod
    public void alarmSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse alarmSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_ALARM_SET,
                new AlarmSetHandler(this.getNodeId(), this.getProdId(), "alarmSet"),
                params, promise, getCommonBundle());
    }

    /**
     * The singular form uses the root-package AlertFileGetImageHandle,
     * REQUEST_HTG_ALERT_FILE_GETIMAGE and a literal name; the plural alertFileGetImages below uses
     * a different package and code.
     */
    @ReactMethod
    public void alertFileGetImage(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse alertFileGetImage is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_ALERT_FILE_GETIMAGE,
                new AlertFileGetImageHandle(this.getNodeId(), this.getProdId(), "alertFileGetImage"),
                params, promise, getCommonBundle());
    }

    /**
     * The handler name comes from REACT_ALERT_FILE_GET_IMAGES.getReqName() instead of a literal,
     * so name and request code stay paired. Every REACT_* code in this class is used this way,
     * with an ipc or ipcap handler.
     */
    @ReactMethod
    public void alertFileGetImages(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse alertFileGetImages is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_ALERT_FILE_GET_IMAGES, new AlertFileGetImagesHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_ALERT_FILE_GET_IMAGES.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipcap ApGetHandle under REACT_AP_GET; the bare getNodeId() and getProdId()
     * calls are the same inherited methods that other methods call through this.
     */
    @ReactMethod
    public void apGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse apGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_AP_GET, new ApGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_AP_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Write side of apGet, but it goes through the root-package HTGVideoApSetHandle and
     * REQUEST_HTG_AP_SET, so the two sides use different request-code families.
     */
    @ReactMethod
    public void apSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse apSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_AP_SET,
                new HTGVideoApSetHandle(this.getNodeId(), this.getProdId(), "apSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Takes only a promise, so JavaScript calls it with no arguments, and null fills the params
     * slot of processHandlerCallback.
     */
    @ReactMethod
    public void autoDetectNetwork(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse autoDetectNetwork is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_AUTO_DETECT_NETWORK,
                new AutoDetectNetworkHandle(this.getNodeId(), this.getProdId(), "autoDetectNetwork"),
                null, promise, getCommonBundle());
    }

    /**
     * Has no arguments and is sent with REQUEST_HTG_CANCEL and null params. The gate still
     * applies, so cancel is rejected as well whenever the SDK manager reports the feature
     * unusable.
     */
    @ReactMethod
    public void cancel(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse cancel is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CANCEL,
                new CancelHandle(this.getNodeId(), this.getProdId(), "cancel"),
                null, promise, getCommonBundle());
    }

    /**
     * Passes params unchanged with REQUEST_HTG_CHAN_STATE to ChanStateHandle; the result or error
     * reaches JavaScript only through the promise passed along.
     */
    @ReactMethod
    public void chanState(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse chanState is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CHAN_STATE,
                new ChanStateHandle(this.getNodeId(), this.getProdId(), "chanState"),
                params, promise, getCommonBundle());
    }

    /**
     * Takes no arguments, like autoDetectNetwork, and sends null params under
     * REQUEST_HTG_CHECK_INTERNET; the promise is the only way its result reaches JavaScript.
     */
    @ReactMethod
    public void checkInternet(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse checkInternet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CHECK_INTERNET,
                new CheckInternetHandle(this.getNodeId(), this.getProdId(), "checkInternet"),
                null, promise, getCommonBundle());
    }

    /**
     * Sent under REQUEST_HTG_CLEAR_GLB_ADDR with null params, so nothing from JavaScript reaches
     * ClearGlbAddrHandle except the promise.
     */
    @ReactMethod
    public void clearGlbAddr(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse clearGlbAddr is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CLEAR_GLB_ADDR,
                new ClearGlbAddrHandle(this.getNodeId(), this.getProdId(), "clearGlbAddr"),
                null, promise, getCommonBundle());
    }

    /**
     * Takes no params, unlike closeByDid below, which forwards a params string; both go through
     * their own request codes.
     */
    @ReactMethod
    public void closeAll(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse closeAll is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CLOSE_ALL,
                new CloseAllHandle(this.getNodeId(), this.getProdId(), "closeAll"),
                null, promise, getCommonBundle());
    }

    /**
     * Forwards params to HTGVideoCloseByDidHandle under REQUEST_HTG_CLOSE_BY_DID; this class does
     * not pull the did out of params itself.
     */
    @ReactMethod
    public void closeByDid(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse closeByDid is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CLOSE_BY_DID,
                new HTGVideoCloseByDidHandle(this.getNodeId(), this.getProdId(), "closeByDid"),
                params, promise, getCommonBundle());
    }

    /**
     * Takes no arguments, like initWifiAp; both send null params, and REQUEST_HTG_CLOSE_WIFI_AP
     * selects this route.
     */
    @ReactMethod
    public void closeWifiAp(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse closeWifiAp is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CLOSE_WIFI_AP,
                new CloseWifiApHandle(this.getNodeId(), this.getProdId(), "closeWifiAp"),
                null, promise, getCommonBundle());
    }

    /**
     * Sends params to HTGVideoCloudsPlayNextHandle with REQUEST_HTG_CLOUDS_PLAY_NEXT;
     * getCommonBundle() is called again for each request rather than cached in this class.
     */
    @ReactMethod
    public void cloudsPlayNext(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse cloudsPlayNext is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CLOUDS_PLAY_NEXT,
                new HTGVideoCloudsPlayNextHandle(this.getNodeId(), this.getProdId(), "cloudsPlayNext"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc ConfigGetHandle under REACT_CONFIG_GET. JavaScript must still pass a
     * params string first, because the bridge signature is (String, Promise).
     */
    @ReactMethod
    public void configGet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse configGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_CONFIG_GET, new ConfigGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_CONFIG_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the root ConnInfoHandle with REQUEST_HTG_CONN_INFO; params travels as the raw JSON
     * text that JavaScript supplied.
     */
    @ReactMethod
    public void connInfo(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse connInfo is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CONN_INFO,
                new ConnInfoHandle(this.getNodeId(), this.getProdId(), "connInfo"),
                params, promise, getCommonBundle());
    }

    /**
     * Passes no listener. Connection-state callbacks reach JavaScript as onRegisterConn only once
     * registerConn has handed connectStateInterface to its handler.
     */
    @ReactMethod
    public void connect(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse connect is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_CONNECT,
                new HTGVideoConnectHandle(this.getNodeId(), this.getProdId(), "connect"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc CustomCmdHandle under REACT_CUSTOM_CMD; whatever command text params holds
     * is passed through without inspection here.
     */
    @ReactMethod
    public void customCmd(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse customCmd is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_CUSTOM_CMD,
                new CustomCmdHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_CUSTOM_CMD.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipcap DiscoveryHandle with REACT_DISCOVERY. Like every bridge method here it
     * is gated, so discovery fails too whenever the gate reports the feature unusable.
     */
    @ReactMethod
    public void discovery(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse discovery is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_DISCOVERY, new DiscoveryHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_DISCOVERY.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * The read side uses an ipc handler and REACT_DP_GET, while dpSet uses a root handler and
     * REQUEST_DP_SET; pushed dp data arrives on its own path after registerDp.
     */
    @ReactMethod
    public void dpGet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse dpGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_DP_GET,
                new DpGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_DP_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Builds DpSetHandler with the literal "dpSet" and REQUEST_DP_SET and forwards params
     * untouched.
     */
    @ReactMethod
    public void dpSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse dpSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_DP_SET,
                new DpSetHandler(this.getNodeId(), this.getProdId(), "dpSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the root EventRecordGetHandle with REQUEST_HTG_EVENT_RECORD_GET; its write
     * counterpart below uses an HTGVideo-prefixed handler class.
     */
    @ReactMethod
    public void eventRecordGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse eventRecordGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_EVENT_RECORD_GET,
                new EventRecordGetHandle(this.getNodeId(), this.getProdId(), "eventRecordGet"),
                params, promise, getCommonBundle());
    }

    /**
     * The literal handler names here match the JavaScript method names, so renaming a bridge
     * method should also change the literal passed to its handler, as "eventRecordSet" is here.
     */
    @ReactMethod
    public void eventRecordSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse eventRecordSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_EVENT_RECORD_SET,
                new HTGVideoEventRecordSetHandle(this.getNodeId(), this.getProdId(), "eventRecordSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params unparsed to ExecBRAVEVIKHandle.
     */
    @ReactMethod
    public void execBRAVEVIK(String params, Promise promise) {
        // The JavaScript name execBRAVEVIK maps to the request code REQUEST_HTG_EXEC_IOT_CMD,
        // whose name differs from the method's; trace this route by the code constant.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse execBRAVEVIK is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_EXEC_IOT_CMD,
                new ExecBRAVEVIKHandle(this.getNodeId(), this.getProdId(), "execBRAVEVIK"),
                params, promise, getCommonBundle());
    }

    /**
     * fileStart, filePlay and fileStop are separate bridge calls, and this class keeps no state
     * between them; this one routes to the ipc FilePlayHandle under REACT_FILE_PLAY.
     */
    @ReactMethod
    public void filePlay(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse filePlay is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_FILE_PLAY, new FilePlayHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_FILE_PLAY.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc FileStartHandle under REACT_FILE_START, with its name taken from
     * getReqName().
     */
    @ReactMethod
    public void fileStart(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse fileStart is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_FILE_START, new FileStartHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_FILE_START.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Unlike fileStart and filePlay, the stop call uses the root-package HTGVideoFileStopHandle
     * with REQUEST_HTG_FILE_STOP and a literal name.
     */
    @ReactMethod
    public void fileStop(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse fileStop is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_FILE_STOP,
                new HTGVideoFileStopHandle(this.getNodeId(), this.getProdId(), "fileStop"),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to FirmwareNotifyHandle with REQUEST_HTG_FIRMWARE_NOTIFY; the gate runs
     * first, as for every other call.
     */
    @ReactMethod
    public void firmwareNotify(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse firmwareNotify is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_FIRMWARE_NOTIFY,
                new FirmwareNotifyHandle(this.getNodeId(), this.getProdId(), "firmwareNotify"),
                params, promise, getCommonBundle());
    }

    /**
     * The read half uses FlipGetHandle and REQUEST_HTG_FLIP_GET; the write half below uses
     * HTGVideoFlipSetHandle and its own code.
     */
    @ReactMethod
    public void flipGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse flipGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_FLIP_GET,
                new FlipGetHandle(this.getNodeId(), this.getProdId(), "flipGet"),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to HTGVideoFlipSetHandle under REQUEST_HTG_FLIP_SET; this class has no flip
     * state of its own to keep in sync.
     */
    @ReactMethod
    public void flipSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse flipSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_FLIP_SET,
                new HTGVideoFlipSetHandle(this.getNodeId(), this.getProdId(), "flipSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to HTGVideoForceIFrameHandle under REQUEST_HTG_FORCE_IFRAME; like the other
     * calls, it builds a new handler on each invocation.
     */
    @ReactMethod
    public void forceIFrame(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse forceIFrame is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_FORCE_IFRAME,
                new HTGVideoForceIFrameHandle(this.getNodeId(), this.getProdId(), "forceIFrame"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc GetAIAlermConfHandle under REACT_GET_AI_ALERM_CONF. The setter
     * setAIAlermConf goes instead to the root SetAiAlermConfHandler with
     * REQUEST_SET_AI_ALERM_CONF.
     */
    @ReactMethod
    public void getAIAlermConf(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getAIAlermConf is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_GET_AI_ALERM_CONF, new GetAIAlermConfHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_GET_AI_ALERM_CONF.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Takes no arguments and sends null params, while setFps takes a params string; the two use
     * separate request codes.
     */
    @ReactMethod
    public void getFps(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getFps is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_GET_FPS,
                new GetFpsHandle(this.getNodeId(), this.getProdId(), "getFps"),
                null, promise, getCommonBundle());
    }

    /**
     * Forwards params to GetModelCodeHandle under REQUEST_HTG_GET_MODEL_CODE.
     */
    @ReactMethod
    public void getModelCode(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getModelCode is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_GET_MODEL_CODE,
                new GetModelCodeHandle(this.getNodeId(), this.getProdId(), "getModelCode"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc GetNetworkInfoHandle under REACT_GET_NETWORK_INFO, with the name read from
     * that code.
     */
    @ReactMethod
    public void getNetworkInfo(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getNetworkInfo is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_GET_NETWORK_INFO, new GetNetworkInfoHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_GET_NETWORK_INFO.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * The plain form uses the ipc GetWifiConfHandle and REACT_GET_WIFI_CONF, while getWifiConfV2
     * below uses an ipcap handler, so the two versions differ in package and request code.
     */
    @ReactMethod
    public void getWifiConf(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getWifiConf is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_GET_WIFI_CONF, new GetWifiConfHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_GET_WIFI_CONF.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipcap GetWifiConfV2Handle with REACT_GET_WIFI_CONFV2.
     */
    @ReactMethod
    public void getWifiConfV2(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getWifiConfV2 is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_GET_WIFI_CONFV2, new GetWifiConfV2Handle(getNodeId(), getProdId(), ReactRequestCode.REACT_GET_WIFI_CONFV2.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Although it sits among the ipc-style getters, it uses a root handler with the literal name
     * "getWifiPassBySSID" and REQUEST_HTG_GET_WIFIPASS_BYSSID.
     */
    @ReactMethod
    public void getWifiPassBySSID(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getWifiPassBySSID is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_HTG_GET_WIFIPASS_BYSSID, new GetWifiPassBySSIDHandle(getNodeId(), getProdId(), "getWifiPassBySSID"),
                params, promise, getCommonBundle());
    }

    /**
     * The JavaScript name is all lower case, as is setlowpowerstate, and bridge lookup matches
     * case exactly, so callers must use this spelling.
     */
    @ReactMethod
    public void getlowpowerstate(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse getlowpowerstate is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_GET_LOWPOWER_STATE,
                new GetLowPowerStateHandle(this.getNodeId(), this.getProdId(), "getlowpowerstate"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc HistoryDayListHandle under REACT_HISTORY_DAY_LIST.
     */
    @ReactMethod
    public void historyDayList(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyDayList is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_HISTORY_DAY_LIST,
                new HistoryDayListHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_HISTORY_DAY_LIST.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc HistoryDaysHandle under REACT_HISTORY_DAYS; it is a separate route from
     * historyDayList above.
     */
    @ReactMethod
    public void historyDays(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyDays is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_HISTORY_DAYS,
                new HistoryDaysHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_HISTORY_DAYS.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Uses the root HistoryDelHandler with the literal "historyDel" and REQUEST_HISTORY_DEL, a
     * code without the HTG prefix.
     */
    @ReactMethod
    public void historyDel(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyDel is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HISTORY_DEL,
                new HistoryDelHandler(getNodeId(),getProdId(), "historyDel"),
                params, promise, getCommonBundle());
    }

    /**
     * The getter uses the ipc HistoryPlanGetHandle and REACT_HISTORY_PLAN_GET; the setter below
     * uses a root handler and REQUEST_HISTORY_PLAN_SET.
     */
    @ReactMethod
    public void historyPlanGet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyPlanGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_HISTORY_PLAN_GET, new HistoryPlanGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_HISTORY_PLAN_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to HistoryPlanSetHandler under REQUEST_HISTORY_PLAN_SET.
     */
    @ReactMethod
    public void historyPlanSet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyPlanSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HISTORY_PLAN_SET,
                new HistoryPlanSetHandler(getNodeId(), getProdId(),"historyPlanSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to HistoryPlayFastHandle under REQUEST_HTG_HISTORY_PLAY_FAST once the gate passes.
     */
    @ReactMethod
    public void historyPlayFast(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyPlayFast is false");
            return;
        }
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyPlayFast is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_HISTORY_PLAY_FAST,
                new HistoryPlayFastHandle(this.getNodeId(), this.getProdId(), "historyPlayFast"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipc HistoryThumGetHandle with REACT_HISTORY_THUM_GET.
     */
    @ReactMethod
    public void historyThumGet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse historyThumGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_HISTORY_THUM_GET,
                new HistoryThumGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_HISTORY_THUM_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Sends params to InitHandler with REQUEST_INIT. The gate applies here too, so init cannot
     * proceed while shouldSkip() is false; isInit is a separate call that takes no arguments.
     */
    @ReactMethod
    public void init(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse init is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_INIT,
                new InitHandler(this.getNodeId(), this.getProdId(), "init"),
                params, promise, getCommonBundle());
    }

    /**
     * Takes no arguments and sends null params under REQUEST_HTG_INIT_WIFI_AP.
     */
    @ReactMethod
    public void initWifiAp(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse initWifiAp is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_INIT_WIFI_AP,
                new InitWifiApHandle(this.getNodeId(), this.getProdId(), "initWifiAp"),
                null, promise, getCommonBundle());
    }

    /**
     * The AP form uses HTGVideoTimeAPSetHandle and REQUEST_HTG_TIME_AP_SET, while ipcTimeSet below
     * uses HTGVideoTimeSetHandle and REQUEST_HTG_TIME_SET.
     */
    @ReactMethod
    public void ipcApTimeSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ipcApTimeSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_TIME_AP_SET,
                new HTGVideoTimeAPSetHandle(this.getNodeId(), this.getProdId(), "ipcApTimeSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Uses the imported ipcap WifiAPGetHandle; ipcWifiAPGet below needs the ipc class of the same
     * simple name.
     */
    @ReactMethod
    public void ipcApWifiAPGet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ipcApWifiAPGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_IPC_AP_WIFI_AP_GET, new WifiAPGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_IPC_AP_WIFI_AP_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to HTGVideoTimeSetHandle under REQUEST_HTG_TIME_SET.
     */
    @ReactMethod
    public void ipcTimeSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ipcTimeSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),ReactRequestCode.REQUEST_HTG_TIME_SET,
                new HTGVideoTimeSetHandle(this.getNodeId(), this.getProdId(), "ipcTimeSet"),
                params, promise, getCommonBundle());
    }

    /**
     * The ipc WifiAPGetHandle is written with its full package name because the import of the same
     * simple name already points to the ipcap class; shortening it would silently switch packages.
     */
    @ReactMethod
    public void ipcWifiAPGet(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ipcWifiAPGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_IPC_WIFI_AP_GET,
                new com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.ipc.
                        WifiAPGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_IPC_WIFI_AP_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to HTGVideoIrCutSetHandle under REQUEST_HTG_IR_CUT_SET.
     */
    @ReactMethod
    public void irCutSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse irCutSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_IR_CUT_SET,
                new HTGVideoIrCutSetHandle(this.getNodeId(), this.getProdId(), "irCutSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to IsConnectByDidHandle under REQUEST_HTG_IS_CONNECT_BYDID; the answer comes
     * back only through the promise.
     */
    @ReactMethod
    public void isConnectByDid(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse isConnectByDid is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_IS_CONNECT_BYDID,
                new IsConnectByDidHandle(this.getNodeId(), this.getProdId(), "isConnectByDid"),
                params, promise, getCommonBundle());
    }

    /**
     * Takes no arguments and sends null params under REQUEST_HTG_IS_INIT.
     */
    @ReactMethod
    public void isInit(Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse isInit is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_IS_INIT,
                new IsInitHandle(this.getNodeId(), this.getProdId(), "isInit"),
                null, promise, getCommonBundle());
    }

    /**
     * Forwards params to LastCmd70Handle under REQUEST_HTG_LAST_CMD70, with the literal name
     * "lastCmd70".
     */
    @ReactMethod
    public void lastCmd70(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse lastCmd70 is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_LAST_CMD70,
                new LastCmd70Handle(this.getNodeId(), this.getProdId(), "lastCmd70"),
                params, promise, getCommonBundle());
    }

    /**
     * The read half uses LedGetHandle and REQUEST_HTG_LED_GET; the write half below uses an
     * HTGVideo-prefixed class.
     */
    @ReactMethod
    public void ledGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ledGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_LED_GET,
                new LedGetHandle(this.getNodeId(), this.getProdId(), "ledGet"),
                params, promise, getCommonBundle());
    }

    /**
     * Forwards params to HTGVideoLedSetHandle under REQUEST_HTG_LED_SET.
     */
    @ReactMethod
    public void ledSet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ledSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_LED_SET,
                new HTGVideoLedSetHandle(this.getNodeId(), this.getProdId(), "ledSet"),
                params, promise, getCommonBundle());
    }

    /**
     * Routes to the ipcap LinklemoApGetHandle with REACT_LINKLEMO_AP_GET, with the name from
     * getReqName().
     */
    @ReactMethod
    public void linklemoApGet(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse linklemoApGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_LINKLEMO_AP_GET,
                new LinklemoApGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_LINKLEMO_AP_GET.getReqName()),
                params, promise, getCommonBundle());

    }

    /**
     * Routes to the ipcap LinklemoGetwifilistHandle under REACT_LINKLEMO_GET_WIFI_LIST.
     */
    @ReactMethod
    public void linklemoGetwifilist(String params,Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse linklemoGetwifilist is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_LINKLEMO_GET_WIFI_LIST, new LinklemoGetwifilistHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_LINKLEMO_GET_WIFI_LIST.getReqName()),
                params, promise, getCommonBundle());
    }

    /**
     * Unlike the two linklemo getters, the setter uses a root HTGVideo-prefixed handler, the
     * literal "linklemoSetwifi" and REQUEST_HTG_LINK_LE_MO_SET_WIFI.
     */
    @ReactMethod
    public void linklemoSetwifi(String params, Promise promise) {
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse linklemoSetwifi is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_LINK_LE_MO_SET_WIFI,
                new HTGVideoLinkLeMoSetWifiHandle(this.getNodeId(), this.getProdId(), "linklemoSetwifi"),
                params, promise, getCommonBundle());
    }

    /**
     * LZ4解压缩
     * */
    @ReactMethod
    public void lz4Uncompress(String params,Promise promise) {
        // The input arrives only as the params string, because the bridge signature carries no
        // byte arrays, and the ipc Lz4UncompressHandle gets it under REACT_LZ4_UNCOMPRESS.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse lz4Uncompress is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_LZ4_UNCOMPRESS,new Lz4UncompressHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_LZ4_UNCOMPRESS.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void motionzoneGet(String params,Promise promise) {
        // Routes to the ipc MotionZoneGetHandle with REACT_MOTION_ZONE_GET; the setter below uses
        // a root handler and REQUEST_MOTION_ZONE_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse motionzoneGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_MOTION_ZONE_GET, new MotionZoneGetHandle(getNodeId(), getProdId(),ReactRequestCode.REACT_MOTION_ZONE_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void motionzoneSet(String params, Promise promise) {
        // Forwards params to MotionZoneSetHandler, with the literal name matching the JavaScript
        // method name.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse motionzoneSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_MOTION_ZONE_SET,
                new MotionZoneSetHandler(this.getNodeId(), this.getProdId(), "motionzoneSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void natDetect(String params, Promise promise) {
        // Forwards params to HTGVideoNatDetectHandle under REQUEST_HTG_NAT_DETECT.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse natDetect is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_NAT_DETECT,
                new HTGVideoNatDetectHandle(this.getNodeId(), this.getProdId(), "natDetect"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void notifyGet(String params,Promise promise) {
        // Routes to the ipc NotifyGetHandle under REACT_NOTIFY_GET; notifySet below uses
        // REQUEST_HTG_NOTIFY_SET and a root handler.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse notifyGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REACT_NOTIFY_GET, new NotifyGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_NOTIFY_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void notifySet(String params,Promise promise) {
        // Forwards params to NotifySetHandler with the literal "notifySet".
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse notifySet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_NOTIFY_SET,
                new NotifySetHandler(this.getNodeId(), this.getProdId(), "notifySet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void ossConfig(String params, Promise promise) {
        // Forwards params to OssConfigHandler under REQUEST_OSS_CONFIG; this class leaves the
        // config text in params unread.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ossConfig is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_OSS_CONFIG,
                new OssConfigHandler(this.getNodeId(), this.getProdId(), "ossConfig"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void pirGet(String params, Promise promise) {
        // Routes to the ipc PirGetHandle with REACT_PIR_GET; pirSet below uses PirSetHandler and
        // REQUEST_PIR_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse pirGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_PIR_GET,
                new PirGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_PIR_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void pirSet(String params,Promise promise) {
        // Forwards params to PirSetHandler with the literal "pirSet".
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse pirSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_PIR_SET,
                new PirSetHandler(this.getNodeId(), this.getProdId(), "pirSet"),
                params, promise, getCommonBundle());
    }

    /**
     * 电源频率
     */
    @ReactMethod
    public void powerFreqGet(String params,Promise promise) {
        // Uses the root PowerFreqGetHandle with a literal name, unlike most getters that pair ipc
        // handlers with REACT_* codes; the code is REQUEST_HTG_POWER_FREQ_GET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse powerFreqGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_POWER_FREQ_GET,
                new PowerFreqGetHandle(getNodeId(), getProdId(),"powerFreqGet"),
                params, promise, getCommonBundle());
    }

    /**
     * 电源频率
     */
    @ReactMethod
    public void powerFreqSet(String params,Promise promise) {
        // Forwards params to HTGVideoPowerFreqSetHandle under REQUEST_HTG_POWER_FREQ_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse powerFreqSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_POWER_FREQ_SET,
                new HTGVideoPowerFreqSetHandle(getNodeId(), getProdId(),"powerFreqSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void pspAdd(String params,Promise promise) {
        // pspAdd, pspCall and pspDel use root handlers and REQUEST_HTG_PSP_* codes, while pspList
        // uses an ipc handler and REACT_PSP_LIST.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse pspAdd is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_PSP_ADD,
                new PspAddHandle(getNodeId(), getProdId(), "pspAdd"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void pspCall(String params,Promise promise) {
        // Forwards params to HTGVideoPspCallHandle under REQUEST_HTG_PSP_CALL.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse pspCall is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_PSP_CALL,
                new HTGVideoPspCallHandle(getNodeId(), getProdId(), "pspCall"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void pspDel(String params,Promise promise) {
        // Forwards params to HTGVideoPspDelHandle under REQUEST_HTG_PSP_DEL.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse pspDel is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_PSP_DEL,
                new HTGVideoPspDelHandle(getNodeId(), getProdId(), "pspDel"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void pspList(String params, Promise promise) {
        // Routes to the ipc PspListHandle with REACT_PSP_LIST, with the name read from that code.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse pspList is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_PSP_LIST,
                new PspListHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_PSP_LIST.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void ptzCtrl(String params,Promise promise) {
        // Forwards params to PtzCtrlHandler under REQUEST_PTZ_CTRL, with the literal "ptzCtrl".
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ptzCtrl is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_PTZ_CTRL,
                new PtzCtrlHandler(this.getNodeId(), this.getProdId(), "ptzCtrl"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void reboot(String params, Promise promise) {
        // Forwards params to HTGVideoRebootHandle under REQUEST_HTG_REBOOT; whether it succeeds or
        // fails, JavaScript learns of it only through the promise.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse reboot is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_REBOOT,
                new HTGVideoRebootHandle(this.getNodeId(), this.getProdId(), "reboot"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void registerConn(String params,Promise promise) {
        // Unlike ordinary calls, the handler also gets connectStateInterface. Callbacks from then
        // on surface as "onRegisterConn" events, separate from this call's promise, and
        // unRegisterConn passes no listener back.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse registerConn is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_REGISTER_CONN,
                new RegisterConnHandler(connectStateInterface,
                        this.getNodeId(), this.getProdId(), "registerConn"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void registerDp(String params,Promise promise) {
        // Hands dpDataInterface to RegisterDpHandler, so later byte payloads arrive as Base64
        // "onXCPushInterface" events.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse registerDp is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_REGISTER_PPMQ,
                new RegisterDpHandler(dpDataInterface, getNodeId(), getProdId() , "registerDp"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void registerPpiot(String params,Promise promise) {
        // Hands cmdConnPpiot to RegisterPpiotHandler; its callbacks become "onRegisterPpiot"
        // events, and the listener returns null to the SDK each time.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse registerPpiot is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_REGISTER_PPIOT,
                new RegisterPpiotHandler(cmdConnPpiot, getNodeId(), getProdId() , "registerPpiot"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void registerPpmq(String params,Promise promise) {
        // Hands pushInterface to RegisterPpmqHandler; each push later arrives in JavaScript as an
        // "onRegisterPpmq" event.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse registerPpmq is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_REGISTER_PPMQ,
                new RegisterPpmqHandler(pushInterface, getNodeId(), getProdId() , "registerPpmq"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void registerStorageFormatRate(String params,Promise promise) {
        // Hands storageFormatRateInterface to its handler; events carry the format number under
        // "channel" and the rate under "rate".
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse registerStorageFormatRate is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_REGISTER_STORAGE_FORMAT_RATE,
                new RegisterStorageFormatRateHandler(storageFormatRateInterface, getNodeId(), getProdId() , "registerStorageFormatRate"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void release(Promise promise) {
        // Takes no arguments and sends null params under REQUEST_HTG_RELEASE; the listener fields
        // stay on this module for any later register calls.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse release is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_RELEASE,
                new ReleaseHandle(this.getNodeId(), this.getProdId(), "release"),
                null, promise, getCommonBundle());
    }

    @ReactMethod
    public void releaseCloudHandle(Promise promise) {
        // Takes no arguments and routes to ReleaseCloudHandle under
        // REQUEST_HTG_RELEASE_CLOUD_HANDLE.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse releaseCloudHandle is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_RELEASE_CLOUD_HANDLE,
                new ReleaseCloudHandle(this.getNodeId(), this.getProdId(), "releaseCloudHandle"),
                null, promise, getCommonBundle());
    }

    @ReactMethod
    public void releaseEncode(Promise promise) {
        // Takes no arguments and routes to ReleaseEncodeHandle under REQUEST_HTG_RELEASE_ENCODE.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse releaseEncode is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_RELEASE_ENCODE,
                new ReleaseEncodeHandle(this.getNodeId(), this.getProdId(), "releaseEncode"),
                null, promise, getCommonBundle());
    }

    @ReactMethod
    public void reset(String params,Promise promise) {
        // Forwards params to HTGVideoResetHandle under REQUEST_HTG_RESET, unlike resetCloudHandle,
        // which takes no arguments.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse reset is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_RESET,
                new HTGVideoResetHandle(this.getNodeId(), this.getProdId(), "reset"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void resetCloudHandle(Promise promise) {
        // Takes no arguments and sends null params under REQUEST_HTG_RESET_CLOUD_HANDLE.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse resetCloudHandle is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_RESET_CLOUD_HANDLE,
                new ResetCloudHandle(this.getNodeId(), this.getProdId(), "resetCloudHandle"),
                null, promise, getCommonBundle());
    }

    @ReactMethod
    public void restartPpmq(Promise promise) {
        // Takes no arguments and routes under REQUEST_HTG_RESTART_PPMQ; stopPpmq is the matching
        // no-argument call.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse restartPpmq is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_RESTART_PPMQ,
                new RestartPpmqHandle(this.getNodeId(), this.getProdId(), "restartPpmq"),
                null, promise, getCommonBundle());
    }


    /**
     * 截图
     * */
    @ReactMethod
    public void screenshot(String params,Promise promise) {
        // Routes to the ipc ScreenShotHandle under REACT_SCREENSHOT, with the name taken from that
        // code.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse screenshot is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_SCREENSHOT,
                new ScreenShotHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_SCREENSHOT.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void secretGet(String params, Promise promise) {
        // Forwards params to SecretGetHandle under REQUEST_HTG_SECRET_GET; secretSet below uses
        // HTGVideoSecretSetHandle.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse secretGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SECRET_GET,
                new SecretGetHandle(this.getNodeId(), this.getProdId(), "secretGet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void secretSet(String params, Promise promise) {
        // Forwards params to HTGVideoSecretSetHandle under REQUEST_HTG_SECRET_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse secretSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SECRET_SET,
                new HTGVideoSecretSetHandle(this.getNodeId(), this.getProdId(), "secretSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void setAIAlermConf(String params,Promise promise) {
        // Forwards params to SetAiAlermConfHandler with REQUEST_SET_AI_ALERM_CONF; the JavaScript
        // name has "AI" in capitals while the handler class has "Ai".
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setAIAlermConf is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_SET_AI_ALERM_CONF,
                new SetAiAlermConfHandler(this.getNodeId(), this.getProdId(), "setAIAlermConf"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void setDidAndKey(String params, Promise promise) {
        // Forwards params to HTGVideoSetDidAndKeyHandle under REQUEST_HTG_SET_DID_AND_KEY.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setDidAndKey is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SET_DID_AND_KEY,
                new HTGVideoSetDidAndKeyHandle(this.getNodeId(), this.getProdId(), "setDidAndKey"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void setFps(String params, Promise promise) {
        // Forwards params to HTGVideoSetFpsHandle under REQUEST_HTG_SET_FPS.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setFps is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SET_FPS,
                new HTGVideoSetFpsHandle(this.getNodeId(), this.getProdId(), "setFps"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void setLog(String params,Promise promise) {
        // Takes a params string, while setLogcat below takes none; they use the codes
        // REQUEST_HTG_SET_LOG and REQUEST_HTG_SET_LOGCAT.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setLog is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SET_LOG,
                new HTGVideoSetLogHandle(this.getNodeId(), this.getProdId(), "setLog"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void setLogcat(Promise promise) {
        // Takes no arguments and sends null params to SetLogcatHandle.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setLogcat is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SET_LOGCAT,
                new SetLogcatHandle(this.getNodeId(), this.getProdId(), "setLogcat"),
                null, promise, getCommonBundle());
    }

    /**
     * 设置用户和密码
     */
    @ReactMethod
    public void setUserPass(String params,Promise promise) {
        // Forwards params to HTGVideoSetUserPassHandle under REQUEST_HTG_SET_USER_PASS; the params
        // text travels unchanged through this class.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setUserPass is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SET_USER_PASS,
                new HTGVideoSetUserPassHandle(this.getNodeId(), this.getProdId(), "setUserPass"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void setlowpowerstate(String params, Promise promise) {
        // The lower-case JavaScript name pairs with getlowpowerstate; it forwards params to
        // HTGVideoSetLowPowerStateHandle under REQUEST_HTG_SET_LOW_POWER_STATE.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse setlowpowerstate is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_SET_LOW_POWER_STATE,
                new HTGVideoSetLowPowerStateHandle(this.getNodeId(), this.getProdId(), "setlowpowerstate"),
                params, promise, getCommonBundle());
    }

    /**
     * 停止ppmq服务
     *
     * */
    @ReactMethod
    public void stopPpmq(Promise promise) {
        // Takes no arguments and sends null params under REQUEST_HTG_STOP_PPMQ; the pushInterface
        // field is kept on the module regardless.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse stopPpmq is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_STOP_PPMQ,
                new StopPpmqHandle(this.getNodeId(), this.getProdId(), "stopPpmq"),
                null, promise, getCommonBundle());
    }

    /**
     * 存储格式化
     * */
    @ReactMethod
    public void storageFormat(String params, Promise promise) {
        // Passes no listener of its own. Rate callbacks reach JavaScript only as
        // onRegisterStorageFormatRate events, which need registerStorageFormatRate to have run.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse storageFormat is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_STORAGE_FORMAT,
                new HTGVideoStorageFormatHandle(this.getNodeId(), this.getProdId(), "storageFormat"),
                params, promise, getCommonBundle());
    }

    /**
     * 存储卡有关信息
     * */
    @ReactMethod
    public void storageInfo(String params,Promise promise) {
        // Routes to the ipc StorageInfoHandle under REACT_STORAGE_INFO.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse storageInfo is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_STORAGE_INFO,
                new StorageInfoHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_STORAGE_INFO.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void timeGet(String params,Promise promise) {
        // Routes to the ipc TimeGetHandle with REACT_TIME_GET; the write side is ipcTimeSet.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse timeGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_TIME_GET,
                new TimeGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_TIME_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void timedcruiseGet(String params,Promise promise) {
        // Routes to the ipc TimedcruiseGetHandle, keyed by REACT_TIME_DCRUISE_GET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse timedcruiseGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_TIME_DCRUISE_GET,
                new TimedcruiseGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_TIME_DCRUISE_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void timedcruiseSet(String params,Promise promise) {
        // Forwards params to TimedCruiseSetHandler with REQUEST_TIMED_CRUISE_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse timedcruiseSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_TIMED_CRUISE_SET,
                new TimedCruiseSetHandler(this.getNodeId(), this.getProdId(), "timedcruiseSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void unRegisterConn(String params,Promise promise) {
        // Unlike registerConn, no listener is passed, so the handler only gets ids, params and the
        // bundle; connectStateInterface stays on the module for a later registerConn.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse unRegisterConn is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_UN_REGISTER_CONN,
                new HTGVideoUnRegisterConnHandle(this.getNodeId(), this.getProdId(), "unRegisterConn"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void unRegisterDp(String params,Promise promise) {
        // Passes no listener to HTGVideoUnRegisterDpHandle; dpDataInterface stays available for a
        // later registerDp.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse unRegisterDp is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_UN_REGISTER_DP,
                new HTGVideoUnRegisterDpHandle(this.getNodeId(), this.getProdId(), "unRegisterDp"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void unRegisterPpiot(String params,Promise promise) {
        // Passes no listener to HTGVideoUnRegisterPpiotHandle; routed by
        // REQUEST_HTG_UN_REGISTER_PPIOT.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse unRegisterPpiot is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_UN_REGISTER_PPIOT,
                new HTGVideoUnRegisterPpiotHandle(this.getNodeId(), this.getProdId(), "unRegisterPpiot"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void unRegisterPpmq(String params,Promise promise) {
        // Passes no listener to HTGVideoUnRegisterPpmqHandle; routed by
        // REQUEST_HTG_UN_REGISTER_PPMQ.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse unRegisterPpmq is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_UN_REGISTER_PPMQ,
                new HTGVideoUnRegisterPpmqHandle(this.getNodeId(), this.getProdId(), "unRegisterPpmq"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void unRegisterStorageFormatRate(String params,Promise promise) {
        // Passes no listener; routed by REQUEST_HTG_UN_REGISTER_STORAGE_FORMAT_RATE.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse unRegisterStorageFormatRate is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_UN_REGISTER_STORAGE_FORMAT_RATE,
                new HTGVideoUnRegisterStorageFormatRateHandle(this.getNodeId(), this.getProdId(), "unRegisterStorageFormatRate"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void userLogFilePut(String params,Promise promise) {
        // Forwards params to UserLogFilePutHandler under REQUEST_USER_LOG_FILE_PUT.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse userLogFilePut is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_USER_LOG_FILE_PUT,
                new UserLogFilePutHandler(this.getNodeId(), this.getProdId(), "userLogFilePut"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void ver(Promise promise) {
        // Takes no arguments and sends null params under REQUEST_HTG_VER.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse ver is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_VER,
                new VerHandle(this.getNodeId(), this.getProdId(), "ver"),
                null, promise, getCommonBundle());
    }

    /**
     * 切换设备视频信道
     * **/
    @ReactMethod
    public void videoChanChange(String params,Promise promise) {
        // Routes to the ipc VideoChanChangeHandle under REACT_VIDEO_CHAN_CHANGE, with the name
        // taken from that code.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse videoChanChange is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_VIDEO_CHAN_CHANGE,
                new VideoChanChangeHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_VIDEO_CHAN_CHANGE.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void videoQosSet(String params, Promise promise) {
        // Forwards params to HTGVideoVideoQosSetHandle under REQUEST_HTG_VIDEO_QOS_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse videoQosSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_VIDEO_QOS_SET,
                new HTGVideoVideoQosSetHandle(this.getNodeId(), this.getProdId(), "videoQosSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void volumeGet(String params, Promise promise) {
        // Forwards params to VolumeGetHandle under REQUEST_HTG_VOLUME_GET; volumeSet below uses an
        // HTGVideo-prefixed handler.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse volumeGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_VOLUME_GET,
                new VolumeGetHandle(this.getNodeId(), this.getProdId(), "volumeGet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void volumeSet(String params, Promise promise) {
        // Forwards params to HTGVideoVolumeSetHandle under REQUEST_HTG_VOLUME_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse volumeSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_VOLUME_SET,
                new HTGVideoVolumeSetHandle(this.getNodeId(), this.getProdId(), "volumeSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void wifiAPSet(String params, Promise promise) {
        // The JavaScript name is wifiAPSet, but the handler is HTGVideoWifiAPSetUriHandle with
        // REQUEST_HTG_WIFI_AP_SET; addWifiApUri is a separate route.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse wifiAPSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_WIFI_AP_SET,
                new HTGVideoWifiAPSetUriHandle(this.getNodeId(), this.getProdId(), "wifiAPSet"),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void wifiGet(String params, Promise promise) {
        // Routes to the ipc WifiGetHandle under REACT_WIFI_GET; wifiSet below uses a root handler
        // and REQUEST_HTG_WIFI_SET.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse wifiGet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REACT_WIFI_GET,
                new WifiGetHandle(getNodeId(), getProdId(), ReactRequestCode.REACT_WIFI_GET.getReqName()),
                params, promise, getCommonBundle());
    }

    @ReactMethod
    public void wifiSet(String params, Promise promise) {
        // Forwards params to HTGVideoWifiSetHandle under REQUEST_HTG_WIFI_SET, after the same gate
        // as every other bridge method.
        if (!checkVideoCanUse(promise)) {
            LogUtil.P(TAG, "checkVideoCanUse wifiSet is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(), ReactRequestCode.REQUEST_HTG_WIFI_SET,
                new HTGVideoWifiSetHandle(this.getNodeId(), this.getProdId(), "wifiSet"),
                params, promise, getCommonBundle());
    }

}
