/*
 * Exposes native app features to React Native containers over a Binder interface, with each
 * container identified by its reactContainerId string. A container first registers an
 * IPluginRequestListener. After that, request() maps an int code to a ReactRequestCode, builds a
 * fresh bridge handler from the Bundle's fields and runs it. The handler's JSON answer is turned
 * into a Bundle by processData4Notify and returned through notifyRequestListener under the same
 * code, with the caller's passthrough Bundle. registerEvent and unRegisterEvent attach and detach
 * per-container observers on the device manager, the account service and the home manager. Those
 * observers are kept in maps keyed by container id, so unregistration can find them.
 */
package com.hihonor.magichome.rn.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetAuthCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.account.GetOpenIdHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.role.QueryAgentMergeConfigsRNHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetAppCountryCodeHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.GetMicInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.H5ReportHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.JumpOtaMcuCheckUpdatePageHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogDebugHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.PrintLogHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared.HasIrEmitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared.TransmitIrEmitterHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.apputil.multimedia.SaveVideoToAlbumHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.GetAirMouseInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.ControlDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.RefreshDeviceHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.SetDevicePropertyHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.control.UpdateChildWatchInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.CancelShareDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.delete.DeleteDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.GetLicenseInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.JumpToLicenseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense.RevokeAuthorizationHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devname.ModifyDeviceNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDevInfoAllHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceNameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetDeviceServicesHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo.GetSimpleDeviceInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.CheckOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.ota.StopUpgradeOtaHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.share.ShareDeviceHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromCacheHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.honorcloudproxy.CloudConfigFromNetHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.JumpUpdateHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.pet.PetsListDialogHandler;
import com.hihonor.magichome.activity.home.jsBridge.handles.room.GetRoomInfoHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.room.ModifyDeviceRoomHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.scene.QueryCurrentDeviceSceneListDeviceHandle;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.homemanager.HomeInfoCheckoutListener;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.rn.handlers.AIAgentHandler;
import com.hihonor.magichome.rn.handlers.AccountInfoHandler;
import com.hihonor.magichome.rn.handlers.BridgeHandlerForEvent;
import com.hihonor.magichome.rn.handlers.CurrentFamilyInfoHandler;
import com.hihonor.magichome.rn.handlers.DeviceNameSubmitHandler;
import com.hihonor.magichome.rn.handlers.EventCallBackFunction;
import com.hihonor.magichome.rn.handlers.GetAccessTokenHandler;
import com.hihonor.magichome.rn.handlers.GetAppIdHandler;
import com.hihonor.magichome.rn.handlers.GetBaseUrlHandler;
import com.hihonor.magichome.rn.handlers.HttpHandle;
import com.hihonor.magichome.rn.handlers.JumpToFeedbackIssueHandler;
import com.hihonor.magichome.rn.handlers.JumpToHotIssueHandler;
import com.hihonor.magichome.rn.handlers.LoginHandler;
import com.hihonor.magichome.rn.handlers.LoginStatusHandler;
import com.hihonor.magichome.rn.handlers.MQTTStartHandler;
import com.hihonor.magichome.rn.handlers.MQTTStopHandler;
import com.hihonor.magichome.rn.handlers.RefreshAccessTokenHandler;
import com.hihonor.magichome.rn.handlers.UpgradeOtaHandle4Event;
import com.hihonor.magichome.rn.handlers.audio.AbandonAudioFocusHandler;
import com.hihonor.magichome.rn.handlers.audio.RequestAudioFocusHandler;
import com.hihonor.magichome.rn.handlers.nps.GetNPSQuestionnaireHandler;
import com.hihonor.magichome.rn.handlers.nps.OpenNPSQuestionnaireHandler;
import com.hihonor.magichome.rn.handlers.spp.RegisterDataMonitorHandler;
import com.hihonor.magichome.rn.handlers.spp.UnRegisterDataMonitorHandler;
import com.hihonor.magichome.rn.handlers.spp.WriteDataHandler;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Public methods are AIDL entry points and can run concurrently on Binder threads. Results also
 * arrive from handler callbacks and ThreadPoolManager threads, so all shared state lives in
 * ConcurrentHashMaps.
 */
public class RNServiceImpl extends IRNService.Stub {

    /**
     * The context given to most handlers. Cases that need a UI context pass ActivityStackManager's
     * top activity instead.
     */
    private final Context mContext;

    /**
     * Used only to register and unregister observers. Device lookups elsewhere call
     * DeviceProfileManager.getInstance with the application context rather than this field.
     */
    private final DeviceProfileManager mProfileManager;

    private static final String TAG = RNServiceImpl.class.getSimpleName();

    /**
     * Holds at most one listener per container. registerListener overwrites an earlier entry for
     * the same id, and notifyRequestListener drops any result whose container has no entry.
     */
    private final ConcurrentHashMap<String, IPluginRequestListener> mRequestListenerMap =
        new ConcurrentHashMap<>();

    /**
     * Holds one profile observer per container, whatever nodeId it was registered for. A second
     * registerEvent for the same container is skipped by the containsKey check, even for another
     * device.
     */
    private final ConcurrentHashMap<String, DeviceProfileObserver> deviceProfileObserverMap =
        new ConcurrentHashMap<>();

    /**
     * Kept apart from deviceProfileObserverMap although it holds the same observer type. This lets
     * one container hold a property observer and an event observer at the same time without one
     * replacing the other.
     */
    private final ConcurrentHashMap<String, DeviceProfileObserver> deviceEventObserverMap =
        new ConcurrentHashMap<>();

    /**
     * Maps a container to the observer that reports online, offline and unregistered events for
     * the device named when it was registered.
     */
    private final ConcurrentHashMap<String, DeviceOnlineStatusObserver> deviceOnlineStatusObserverMap =
        new ConcurrentHashMap<>();

    /**
     * Gets an entry on the first login-status registration even when no account service is
     * present. In that case later registrations for the same container do not try to register
     * again.
     */
    private final ConcurrentHashMap<String, HonorAccountChangeListener>
        accountChangeListenerMap = new ConcurrentHashMap<>();

    /**
     * Lets unRegisterEvent hand the same listener instance back to HomeManager for removal.
     */
    private final ConcurrentHashMap<String, HomeInfoCheckoutListener>
        homeInfoCheckoutListenerMap = new ConcurrentHashMap<>();

    /**
     * The profile manager is resolved once here from the given context and reused for every
     * observer registration.
     */
    public RNServiceImpl(Context context) {
        mContext = context;
        mProfileManager = DeviceProfileManager.getInstance(mContext);
    }

    /**
     * Resolves nodeId in one of two ways. A MAC-formatted id is matched against the MAC of each
     * home device, and any other id is looked up by device id. It returns null when the MAC
     * matches nothing or the home device list is null. DeviceException can only come from the
     * by-id lookup.
     */
    private Device getDevice(String nodeId) throws DeviceException {
        // A MAC-formatted id cannot be resolved by getDeviceById, so it is matched against
        // item.getMac() instead.
        if (BluetoothUtil.isMacAddress(nodeId)) {
            LogUtil.logInfo(TAG, "BluetoothUtil.isMacAddress is " + SecurityUtil.maskContact(nodeId));
            DeviceProfileManager mDeviceProfileManager = DeviceProfileManager.getInstance(
                HonorApplication.getAppContext());
            List<Device> devices = mDeviceProfileManager.getHomeDevices();
            if (devices != null) {
                for (Device item : devices) {
                    // Null entries are skipped, and the first device whose MAC equals nodeId
                    // exactly (TextUtils.equals, case-sensitive) wins.
                    if (item != null && TextUtils.equals(nodeId, item.getMac())) {
                        return item;
                    }
                }
            }
            LogUtil.logInfo(TAG, "BluetoothUtil.isMacAddress getDevice null,  " + SecurityUtil.maskContact(nodeId));
            // Callers treat null as HONORCONNECT_NO_EXIST_DEVICE or DEV_FAIL rather than throwing.
            return null;
        } else {
            return DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
        }

    }

    /**
     * Returns the handler's JSON parameter string. It is read either straight from the
     * "requestParam" key or indirectly from MMKV through the id in "requestParamMMKV". It returns
     * null when extra is null or has neither key.
     */
    private String getRequestParam(Bundle extra) {
        String param = null;
        if (extra == null) {
            return param;
        }

        // When both keys are present, "requestParam" takes precedence and the MMKV entry is left
        // untouched.
        if (extra.containsKey("requestParam")) {
            param = extra.getString("requestParam");
        } else if (extra.containsKey("requestParamMMKV")) {
            String mmkvId = extra.getString("requestParamMMKV");
            // The MMKV route carries payloads through storage instead of the Bundle itself, and
            // only the storage key crosses Binder.
            param = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).decodeString(mmkvId, null);
            // The entry is removed right after reading, so each MMKV id can be used once. A second
            // read of the same id gets the null default.
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).remove(mmkvId);
        }
        return param;
    }

    /**
     * Delivers a result or event to the container's registered listener. It does nothing when the
     * container has no listener, for example after unregisterListener.
     */
    private void notifyRequestListener(String reactContainerId, int req, Bundle data, Bundle passthrough) {
        IPluginRequestListener requestListener = mRequestListenerMap.get(reactContainerId);
        if (requestListener != null) {
            try {
                // A RemoteException here, such as from a container process that has gone away, is
                // logged and swallowed. Event observers and handler callbacks therefore never fail
                // because of delivery.
                requestListener.onResponse(req, data, passthrough);
            } catch (RemoteException e) {
                LogUtil.logErrorWithCause(TAG, e);
            }
        }
    }

    /**
     * Runs a jsBridge handler and routes its single CallBackFunction answer back to the container
     * under the same req code and passthrough. The answer may arrive later on another thread, and
     * the lambda captures everything needed to route it.
     */
    private void processHandlerCallback(Context ctx, BridgeHandler bridgeHandler, String requestParam,
        String reactContainerId, int req, Bundle passthrough) {
        try {
            // passthrough is read here for its "ts" value, which is only logged. Bundle.getLong
            // yields 0 when the key is absent.
            LogUtil.logInfo(TAG, "processHandlerCallback Execute BridgeHandlerForEvent handle: "
                + bridgeHandler.getClass().getSimpleName() + ",req: " + req + ",ts:" + passthrough.getLong("ts"));
            // A new handler is built for each request, and the anonymous callback captures
            // reactContainerId, req and passthrough. The reply therefore reaches the right
            // container tagged with the code it asked with.
            bridgeHandler.handle(ctx, requestParam, new CallBackFunction() {
                @Override
                public void call(JSONObject res) {
                    processData4Notify(res, reactContainerId, req, passthrough);
                }
            });
        } catch (Throwable e) {
            // The stack trace is rendered into a string so LogUtil can log it as one message.
            // Errors from the PrintWriter itself are ignored so they cannot hide the original
            // throwable.
            StringWriter stringWriter = new StringWriter();
            try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
                e.printStackTrace(printWriter);
            } catch (Exception e1) {
                // Ignored
            }
            LogUtil.logError(TAG, "processHandlerCallback exception.", stringWriter.toString());
            // The original throwable is rethrown after logging, so it leaves request() toward the
            // Binder caller. Only errors thrown synchronously by handle() are caught here, not
            // errors thrown later inside the callback.
            throw e;
        }
    }

    /**
     * Overload for handlers from the webViewLib package, which use handler()/onCallback instead of
     * handle()/call. It has no logging wrapper, so exceptions propagate unlogged.
     */
    private void processHandlerCallback(Context ctx, com.hihonor.magichome.webViewLib.BridgeHandler bridgeHandler,
        String requestParam, String reactContainerId, int req, Bundle passthrough) {
        bridgeHandler.handler(ctx, requestParam, new com.hihonor.magichome.webViewLib.CallBackFunction() {
            @Override
            public void onCallback(JSONObject response) {
                processData4Notify(response, reactContainerId, req, passthrough);
            }
        });
    }

    /**
     * Runs a handler that answers once and may also push events later. The one-shot answer goes
     * out under reqCallback with the caller's passthrough. Each later event goes out under
     * reqEvent with a null passthrough, because it answers no particular request.
     */
    private void processHandlerCallbackAndEvent(Context ctx, BridgeHandlerForEvent bridgeHandler, String requestParam,
        String reactContainerId, int reqCallback, int reqEvent, Bundle passthrough) {
        try {
            LogUtil.logInfo(TAG, "start processHandlerCallbackAndEvent Execute BridgeHandler handle: "
                + bridgeHandler.getClass().getSimpleName() + ", req: " + reqCallback + ",ts:" + passthrough.getLong("ts"));
            bridgeHandler.handleEvent(ctx, requestParam, new CallBackFunction() {
                @Override
                public void call(JSONObject res) {
                    processData4Notify(res, reactContainerId, reqCallback, passthrough);
                }
            }, new EventCallBackFunction() {
                @Override
                public void onEvent(String data, JSONObject jsonObject) {
                    // Only the JSON object is forwarded. The data string passed to onEvent is not
                    // used here.
                    processData4Notify(jsonObject, reactContainerId, reqEvent, null);
                }
            });
        } catch (Throwable e) {
            StringWriter stringWriter = new StringWriter();
            try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
                e.printStackTrace(printWriter);
            } catch (Exception e1) {
                // Ignored
            }
            LogUtil.logError(TAG, "processHandlerCallbackAndEvent exception.", stringWriter.toString());
            throw e;
        }
    }

    /**
     * Turns a handler's JSON result into the Bundle sent to the container. The whole body is
     * serialized under "data", so status and msg reach the container too, and "isSuccess" is
     * derived from status. body must not be null. A missing status reads as 0 through getIntValue.
     */
    private void processData4Notify(JSONObject body, String reactContainerId, int callback, Bundle passthrough) {
        int errCode = body.getIntValue("status");
        Bundle data = new Bundle();
        data.putString("data", body.toJSONString());
        if (passthrough == null) {
            LogUtil.logInfo(TAG, "processData4Notify req: " + callback
                + ",ts:passthrough==null,code:" + errCode);
        } else {
            LogUtil.logInfo(TAG, "processData4Notify req: " + callback
                + ",ts:" + passthrough.getLong("ts") + ",code:" + errCode);
        }
        // Success is judged against the webViewLib JsErrorCode SUCCESS code. Any other status,
        // including a missing one read as 0 if that differs, sets isSuccess to false.
        if (errCode == com.hihonor.magichome.webViewLib.handler.JsErrorCode.SUCCESS.getErrorCode()) {
            data.putBoolean("isSuccess", true);
        } else {
            data.putBoolean("isSuccess", false);
        }
        // The passthrough given by the caller goes back unchanged alongside the data. For events
        // it is null.
        notifyRequestListener(reactContainerId, callback, data, passthrough);
    }

    /**
     * 一次request最多只存在一个passthrough
     * bundle参考ReactRequestCode对应
     *
     * @param reactContainerId reactContainerId
     * @param req              req
     * @param bundle           bundle
     * @param passthrough      passthrough
     * @return ret
     * @throws RemoteException RemoteException
     */
    @Override
    public int request(String reactContainerId, int req, Bundle bundle, Bundle passthrough) throws RemoteException {
        // The container id is masked before logging. The same masking is used by the other entry
        // points.
        LogUtil.logInfo(TAG, "postRequest: req=" + req + ", postRequest reactContainerId:" + SecurityUtil.maskAutoRange(
            reactContainerId));
        // Turns the raw int into the enum used by the switch. The same req int is still what is
        // echoed back to the container.
        ReactRequestCode request = ReactRequestCode.getRequest(req);
        // Each case pulls its keys ("nodeId", "prodId", "deviceID", "devName") from bundle,
        // optionally adds getRequestParam(bundle), and builds a new handler. All results come back
        // asynchronously through the listener, not through this method's return value.
        switch (request) {
            case REQUEST_GET_DEVICE_NAME:
                String nodeId = bundle.getString("nodeId");
                String prodId = bundle.getString("prodId");
                // The handler is passed null as requestParam, so any JSON in the bundle is ignored
                // for this code. Only nodeId and prodId reach it.
                processHandlerCallback(mContext, new GetDeviceNameHandle(nodeId, prodId), null,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_MODIFY_DEVICE_NAME:
                String mDeviceId = bundle.getString("nodeId");
                String mProdId = bundle.getString("prodId");
                // Here the requested name comes from the JSON request parameter, while the device
                // is identified by nodeId and prodId.
                String mRequestParam = getRequestParam(bundle);
                processHandlerCallback(mContext, new ModifyDeviceNameHandle(mDeviceId, mContext, mProdId), mRequestParam,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_SIMPLE_DEVICE_INFO:
                String swatchNodeId = bundle.getString("nodeId");
                String swatchProdId = bundle.getString("prodId");
                processHandlerCallback(mContext, new GetSimpleDeviceInfoHandle(swatchNodeId, swatchProdId), null,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_DEVICE_SERVICES:
                String dServiceNodeId = bundle.getString("nodeId");
                String dServiceProdId = bundle.getString("prodId");
                String devReuestParam = getRequestParam(bundle);
                // The third constructor argument is null for this and several other device
                // handlers. The result is delivered through the CallBackFunction built in
                // processHandlerCallback.
                processHandlerCallback(mContext, new GetDeviceServicesHandle(dServiceNodeId, dServiceProdId, null),
                    devReuestParam, reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_DEVINFO_ALL:
                String devAllNodeId = bundle.getString("nodeId");
                String devAllProdId = bundle.getString("prodId");
                processHandlerCallback(mContext, new GetDevInfoAllHandle(devAllNodeId, devAllProdId, null),
                    null, reactContainerId, req, passthrough);
                break;
            case REQUEST_SET_DEVICE_PROPERTY:
                String setDevicePropDevId = bundle.getString("nodeId");
                String setPropStr = getRequestParam(bundle);
                String setDevicePropProdId = bundle.getString("prodId");
                processHandlerCallback(mContext,
                    new SetDevicePropertyHandle(setDevicePropDevId, null, setDevicePropProdId), setPropStr,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_CONTROL_DEVICE:
                String nodeIdParam = bundle.getString("nodeId");
                String contorlDeviceProdId = bundle.getString("prodId");
                String argumentsStr = getRequestParam(bundle);
                processHandlerCallback(mContext, new ControlDeviceHandle(nodeIdParam, contorlDeviceProdId, null),
                    argumentsStr, reactContainerId, req, passthrough);
                break;
            case REQUEST_DELETE_DEVICE:
                String deleteDevProdId = bundle.getString("prodId");
                String delDeviceId = bundle.getString("nodeId");
                // Delete reads both "nodeId" and a separate "deviceID" key. Both are passed to the
                // handler together with prodId.
                String devId = bundle.getString("deviceID");
                processHandlerCallback(mContext, new DeleteDeviceHandle(delDeviceId, deleteDevProdId, devId, null),
                    null, reactContainerId, req, passthrough);
                break;
            case REQUEST_DELETE_SHARE_DEVICE:
                String mNodeId = bundle.getString("nodeId");
                String delDevProdId = bundle.getString("prodId");
                processHandlerCallback(
                    mContext,
                    new CancelShareDeviceHandle(mContext, mNodeId, delDevProdId),
                    null,
                    reactContainerId,
                    req,
                    passthrough);
                break;
            case REQUEST_REFRESH_DEVICE:
                String refreshDevId = bundle.getString("nodeId");
                String refrechProdId = bundle.getString("prodId");
                processHandlerCallback(
                    mContext,
                    new RefreshDeviceHandler(mContext, refreshDevId, refrechProdId),
                    null,
                    reactContainerId,
                    req,
                    passthrough);
                break;
            case REQUEST_GET_LICENSE_INFO:
                String licDevProdId = bundle.getString("prodId");
                processHandlerCallback(mContext, new GetLicenseInfoHandle(licDevProdId), null, reactContainerId, req,
                    passthrough);
                break;
            case REQUEST_JUMP_TO_LICENSE:
                String jumpToLicProdID = bundle.getString("prodId");
                String jumpToLicProdParam = getRequestParam(bundle);
                processHandlerCallback(mContext, new JumpToLicenseHandle(jumpToLicProdID), jumpToLicProdParam,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_JUMP_TO_HOT_ISSUE:
                // Reads "nodeId" only and passes it as the handler's single argument, with no
                // request parameter.
                String jumpToHotProdID = bundle.getString("nodeId");
                processHandlerCallback(mContext, new JumpToHotIssueHandler(jumpToHotProdID), null,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_JUMP_TO_FEEDBACK_ISSUE:
                String jumpFeedbackProdID = bundle.getString("nodeId");
                // Handlers that open pages or dialogs receive the current top activity from
                // ActivityStackManager, read at dispatch time.
                processHandlerCallback(mContext,
                    new JumpToFeedbackIssueHandler(ActivityStackManager.getInstance().getTopActivity(),
                        jumpFeedbackProdID), null, reactContainerId, req, passthrough);
                break;
            case REQUEST_PRINT_LOG:
                String printLogProd = bundle.getString("prodId");
                String printLogParam = getRequestParam(bundle);
                processHandlerCallback(mContext, new PrintLogHandle(printLogProd), printLogParam, reactContainerId, req,
                    passthrough);
                break;
            case REQUEST_PRINT_LOG_DEBUG:
                String printLogProd4Debug = bundle.getString("prodId");
                String printLogParam4Debug = getRequestParam(bundle);
                processHandlerCallback(mContext, new PrintLogDebugHandle(printLogProd4Debug), printLogParam4Debug,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_SHOW_EDIT_DIALOG:
                String nodeId4Sid = bundle.getString("nodeId");
                String proId4Sid = bundle.getString("prodId");
                // "devName" is passed as the dialog's title argument, next to the JSON parameter
                // from getRequestParam.
                String title4Sid = bundle.getString("devName");
                String param4Sid = getRequestParam(bundle);

                processHandlerCallback(mContext,
                    new DeviceNameSubmitHandler(
                        ActivityStackManager.getInstance().getTopActivity(),
                        nodeId4Sid, proId4Sid, title4Sid),
                    param4Sid,
                    reactContainerId,
                    req,
                    passthrough);
                break;
            case REQUEST_GET_ROOM_INFO:
                String nodeId4Room = bundle.getString("nodeId");
                String prodId4Room = bundle.getString("prodId");
                processHandlerCallback(mContext, new GetRoomInfoHandle(nodeId4Room, prodId4Room), null,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_MODIFY_DEVICE_ROOM:
                String nodeIdModify = bundle.getString("nodeId");
                String proIdModify = bundle.getString("prodId");
                String paramModify = getRequestParam(bundle);
                // This case passes the top activity as the handler's context in place of mContext,
                // so the handler runs against the foreground activity.
                processHandlerCallback(
                    ActivityStackManager.getInstance().getTopActivity(), new ModifyDeviceRoomHandle(nodeIdModify,
                        proIdModify), paramModify, reactContainerId, req, passthrough);
                break;
            case REQUEST_REPORT:
                String prodId4Report = bundle.getString("prodId");
                String requestParam4Report = getRequestParam(bundle);
                processHandlerCallback(mContext, new H5ReportHandle(prodId4Report), requestParam4Report,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_AUTH_CODE:
                // Both "nodeId" and "prodId" are passed to the auth-code handler, in that order,
                // along with the JSON parameter.
                String prodId4GetAuthCode = bundle.getString("nodeId");
                String prodId4GetAthorzationCode = bundle.getString("prodId");
                String param4AuthCode = getRequestParam(bundle);
                processHandlerCallback(mContext, new GetAuthCodeHandle(prodId4GetAuthCode, prodId4GetAthorzationCode),
                    param4AuthCode, reactContainerId, req, passthrough);
                break;
            case REQUEST_REVOKE_AUTHORIZATION:
                // Revocation identifies the device by the "deviceID" key rather than "nodeId".
                String deviceId4RevokeAuth = bundle.getString("deviceID");
                String prodId4RevokeAuth = bundle.getString("prodId");
                String param4RevokeAuth = getRequestParam(bundle);
                processHandlerCallback(mContext,
                    new RevokeAuthorizationHandle(deviceId4RevokeAuth, prodId4RevokeAuth),
                    param4RevokeAuth, reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_APP_ID:
                // The account and network handlers from here on take no constructor arguments and
                // work only from the request parameter.
                processHandlerCallback(mContext, new GetAppIdHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_ACCESS_TOKEN:
                processHandlerCallback(mContext, new GetAccessTokenHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_REFRESH_ACCESS_TOKEN:
                processHandlerCallback(mContext, new RefreshAccessTokenHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_LOGIN_STATUS:
                processHandlerCallback(mContext, new LoginStatusHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_ACCOUNT_INFO:
                processHandlerCallback(mContext, new AccountInfoHandler(), getRequestParam(bundle), reactContainerId,
                    req, passthrough);
                break;
            case REQUEST_LOGIN:
                processHandlerCallback(mContext, new LoginHandler(), getRequestParam(bundle), reactContainerId, req,
                    passthrough);
                break;
            case REQUEST_REQUEST_NATIVE:
                processHandlerCallback(mContext, new HttpHandle(), getRequestParam(bundle), reactContainerId, req,
                    passthrough);
                break;
            case REQUEST_GET_BASE_URL:
                processHandlerCallback(mContext, new GetBaseUrlHandler(), getRequestParam(bundle), reactContainerId,
                    req, passthrough);
                break;
            case REQUEST_START_RECEIVE_MQTT_MSG:
                // MQTT start uses the two-channel path. The immediate start result comes back
                // under req, and each received message under REQUEST_EVENT_MQTT_MSG_RECEIVED. The
                // container id is given to the handler as well.
                processHandlerCallbackAndEvent(mContext, new MQTTStartHandler(reactContainerId), getRequestParam(bundle),
                    reactContainerId, req, ReactRequestCode.REQUEST_EVENT_MQTT_MSG_RECEIVED.getReqId(), passthrough);
                break;
            case REQUEST_STOP_RECEIVE_MQTT_MSG:
                // Stopping receives only one callback. It is built with the same container id as
                // the start handler.
                processHandlerCallback(mContext, new MQTTStopHandler(reactContainerId), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_CHECK_OTA:
                String checkOtaNodeId = bundle.getString("nodeId");
                String checkOtaProdId = bundle.getString("prodId");
                String checkOtaParam = getRequestParam(bundle);
                processHandlerCallback(mContext,
                    new CheckOtaHandle(checkOtaNodeId, ActivityStackManager.getInstance().getTopActivity(),
                        checkOtaProdId), checkOtaParam, reactContainerId, req, passthrough);
                break;
            case REQUEST_UPGRADE_OTA:
                String upgradeProdId = bundle.getString("nodeId");
                String upgradeOtaProdId = bundle.getString("prodId");
                String upgradeOtaParam = getRequestParam(bundle);
                // An OTA upgrade reports once under req and then sends progress or status events
                // under REQUEST_EVENT_OTA_UPGRADE_STATUS_CHANGED until the handler stops emitting.
                processHandlerCallbackAndEvent(mContext,
                    new UpgradeOtaHandle4Event(upgradeProdId, ActivityStackManager.getInstance().getTopActivity(),
                        upgradeOtaProdId), upgradeOtaParam, reactContainerId, req,
                    ReactRequestCode.REQUEST_EVENT_OTA_UPGRADE_STATUS_CHANGED.getReqId(), passthrough);
                break;
            case REQUEST_STOP_UPGRADE_OTA:
                String stopUpGCheckOtaProdId = bundle.getString("nodeId");
                String stopUpGCheckOtaUpdateProdId = bundle.getString("prodId");
                String stopUpGCheckOtaParam = getRequestParam(bundle);
                processHandlerCallback(mContext,
                    new StopUpgradeOtaHandle(stopUpGCheckOtaProdId, ActivityStackManager.getInstance().getTopActivity(),
                        stopUpGCheckOtaUpdateProdId), stopUpGCheckOtaParam, reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_COUNTRY_CODE:
                // Country-code lookup needs neither bundle fields nor a request parameter.
                processHandlerCallback(mContext, new GetAppCountryCodeHandle(), null, reactContainerId, req, passthrough);
                break;
            case REQUEST_WRITE_DATA:
                processHandlerCallback(mContext, new WriteDataHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_REGISTER_DATA_MONITOR:
                // Data monitoring reports registration under req and then each received payload
                // under REQUEST_EVENT_RECEIVE_DATA. UnRegisterDataMonitorHandler below has only
                // the single callback.
                processHandlerCallbackAndEvent(mContext, new RegisterDataMonitorHandler(), getRequestParam(bundle),
                    reactContainerId, req, ReactRequestCode.REQUEST_EVENT_RECEIVE_DATA.getReqId(),
                    passthrough);
                break;
            case REQUEST_UNREGISTER_DATA_MONITOR:
                processHandlerCallback(
                    mContext,
                    new UnRegisterDataMonitorHandler(),
                    getRequestParam(bundle),
                    reactContainerId,
                    req,
                    passthrough);
                break;
            case REQUEST_AUDIO_FOCUS:
                // Audio focus reports the request result under req and later focus changes under
                // REQUEST_AUDIO_FOCUS_CHANGE. The handler is constructed with the container id.
                processHandlerCallbackAndEvent(
                    mContext,
                    new RequestAudioFocusHandler(reactContainerId),
                    getRequestParam(bundle),
                    reactContainerId,
                    req,
                    ReactRequestCode.REQUEST_AUDIO_FOCUS_CHANGE.getReqId(),
                    passthrough);
                break;
            case REQUEST_ABANDON_AUDIO_FOCUS:
                processHandlerCallback(mContext,
                    new AbandonAudioFocusHandler(reactContainerId),
                    getRequestParam(bundle),
                    reactContainerId,
                    req,
                    passthrough);
                break;
            case REQUEST_HONOR_GET_NPS_DATA:
                // NPS data comes back through the two-channel path, with follow-up data under
                // REQUEST_NPS_RECEIVE_DATA.
                processHandlerCallbackAndEvent(mContext, new GetNPSQuestionnaireHandler(), getRequestParam(bundle),
                    reactContainerId, req, ReactRequestCode.REQUEST_NPS_RECEIVE_DATA.getReqId(),
                    passthrough);
                break;
            case REQUEST_HONOR_OPEN_NPS_DATA:
                processHandlerCallback(mContext, new OpenNPSQuestionnaireHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_CLOUD_CONFIG_FROM_NET:
                processHandlerCallback(mContext, new CloudConfigFromNetHandle(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_CLOUD_CONFIG_FROM_CACHE:
                processHandlerCallback(mContext, new CloudConfigFromCacheHandle(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_CURRENT_FAMILY_INFO:
                processHandlerCallback(mContext, new CurrentFamilyInfoHandler(), getRequestParam(bundle),
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_SHARE_DEVICE:
                String shareNodeId = bundle.getString("nodeId");
                // The "prodId" value is passed as the handler's second argument here, together
                // with "nodeId" and the request parameter.
                String deviceId = bundle.getString("prodId");
                processHandlerCallback(
                    mContext,
                    new ShareDeviceHandle(shareNodeId, deviceId),
                    getRequestParam(bundle),
                    reactContainerId,
                    req,
                    passthrough);
                break;
            case REQUEST_GET_OPEN_ID:
                String prodId4OpenId = bundle.getString("prodId");
                processHandlerCallback(mContext, new GetOpenIdHandle(prodId4OpenId), null, reactContainerId, req,
                    passthrough);
                break;
            case REQUEST_JUMP_OTA_MCU_CHECK_UPDATE_PAGE:
                String mcuNodeId = bundle.getString("nodeId");
                String mcuNodeprodId = bundle.getString("prodId");
                processHandlerCallback(mContext,
                    new JumpOtaMcuCheckUpdatePageHandle(mcuNodeId, ActivityStackManager.getInstance().getTopActivity(),
                        mcuNodeprodId), null, reactContainerId, req, passthrough);
                break;
            case REQUEST_QUERY_CURRENT_DEVICE_SCENE_LIST:
                String prodId4queryScene = bundle.getString("prodId");
                String deviceIdScene = bundle.getString("deviceID");
                processHandlerCallback(mContext,
                    new QueryCurrentDeviceSceneListDeviceHandle(prodId4queryScene, deviceIdScene),
                    null, reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_AIR_MOUSE_INFO:
                String mouseNodeId = bundle.getString("nodeId");
                String mouseParam = getRequestParam(bundle);
                processHandlerCallback(mContext, new GetAirMouseInfoHandle(mouseNodeId), mouseParam, reactContainerId,
                    req, passthrough);
                break;
            case REQUEST_HONOR_DID_SELECTED_AIAGENT:
                processHandlerCallback(mContext, new AIAgentHandler(), getRequestParam(bundle), reactContainerId, req,
                    passthrough);
                break;
            case REQUEST_HONOR_MERGE_CONFIGS_AI_COMPANION:
                // The handler is built with "prodId" and given a null request parameter.
                processHandlerCallback(mContext, new QueryAgentMergeConfigsRNHandler(bundle.getString("prodId")), null,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_SAVE_VIDEO_TO_ALBUM:
                String param4SaveVideo = getRequestParam(bundle);
                String prodId4SaveVideo = bundle.getString("prodId");
                processHandlerCallback(mContext, new SaveVideoToAlbumHandle(prodId4SaveVideo), param4SaveVideo,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_GET_MIC_INFO:
                String param4GetMicInfo = getRequestParam(bundle);
                String prodId4GetMicInfo = bundle.getString("prodId");
                processHandlerCallback(mContext, new GetMicInfoHandle(prodId4GetMicInfo), param4GetMicInfo,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_HONOR_SHOW_PET_LIST_DIALOG:
                String paramShowPetListDialog = getRequestParam(bundle);
                // The pet list dialog is shown from the top activity, which also serves as the
                // handler's context. The handler is constructed with the "RN" tag.
                processHandlerCallback(ActivityStackManager.getInstance().getTopActivity(),
                    new PetsListDialogHandler("RN"), paramShowPetListDialog,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_NOTIFY_CHILD_WATCH_INFO:
                String nodeId4NotifyWatch = bundle.getString("nodeId");
                String prodId4NotifyWatch = bundle.getString("prodId");
                String param4NotifyWatch = getRequestParam(bundle);
                processHandlerCallback(mContext,
                    new UpdateChildWatchInfoHandle(nodeId4NotifyWatch, prodId4NotifyWatch), param4NotifyWatch,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_HAS_IR_EMITTER:
                String prodId4HasIr = bundle.getString("prodId");
                String param4HasIr = getRequestParam(bundle);
                processHandlerCallback(mContext, new HasIrEmitterHandle(prodId4HasIr), param4HasIr,
                    reactContainerId, req, passthrough);
                break;
            case REQUEST_TRANSMIT_IR_EMITTER:
                String prodId4IrEmitter = bundle.getString("prodId");
                String param4IrEmitter = getRequestParam(bundle);
                processHandlerCallback(mContext, new TransmitIrEmitterHandle(prodId4IrEmitter),
                    param4IrEmitter, reactContainerId, req, passthrough);
                break;
            case REQUEST_JUMP_UPDATE:
                String prodId4JumpUpdate = bundle.getString("prodId");
                String param4JumpUpdate = getRequestParam(bundle);
                processHandlerCallback(mContext,
                    new JumpUpdateHandle(prodId4JumpUpdate, ActivityStackManager.getInstance().getTopActivity()),
                    param4JumpUpdate, reactContainerId, req, passthrough);
                break;
            // Codes whose enum value has no case here do nothing. No callback is sent to the
            // container, and the method still returns SUCCESS.
            default:
                break;
        }
        // The return value only confirms the request was dispatched. The handler's real status
        // arrives later as "isSuccess" and "data" in the listener Bundle.
        return JsErrorCode.SUCCESS.getErrorCode();
    }

    @Override
    public int unregisterListener(String reactContainerId) throws RemoteException {
        LogUtil.logInfo(TAG, "unregisterListener reactContainerId:" + SecurityUtil.maskAutoRange(reactContainerId));
        mRequestListenerMap.remove(reactContainerId);
        // Also clears the container's filter in RNMsgDispatcher.
        RNMsgDispatcher.getInstance().removeFilter(reactContainerId);
        LogUtil.logInfo(TAG, "unregisterListener mStatusListenerMap.size:" + mRequestListenerMap.size());
        LogUtil.logInfo(TAG, "unregisterListener plugin success");
        return JsErrorCode.SUCCESS.getErrorCode();
    }

    @Override
    public int registerListener(String reactContainerId, IPluginRequestListener requestListener) throws RemoteException {
        LogUtil.logInfo(TAG, "registerListener reactContainerId:" + SecurityUtil.maskAutoRange(reactContainerId));
        // A null listener is rejected with HONORCONNECT_INVALID_ARGUMENT and leaves the map
        // unchanged, including any earlier listener for the id.
        if (requestListener == null) {
            LogUtil.logDebug(TAG, "null listener");
            return JsErrorCode.HONORCONNECT_INVALID_ARGUMENT.getErrorCode();
        }
        mRequestListenerMap.put(reactContainerId, requestListener);
        LogUtil.logInfo(TAG, "registerListener mStatusListenerMap.size:" + mRequestListenerMap.size());
        LogUtil.logInfo(TAG, "registerListener success");
        return JsErrorCode.SUCCESS.getErrorCode();
    }

    /**
     * 注册事件监听
     *
     * @param reactContainerId reactContainerId
     * @param req         req
     * @param eventParams 参数，参考ReactRequestCode相应的类型
     * @return 错误码
     * @throws RemoteException RemoteException
     */
    @Override
    public int registerEvent(String reactContainerId, int req, Bundle eventParams) throws RemoteException {
        // Attaches a per-container observer for one event type, selected by req. Every path first
        // needs a non-empty nodeId that resolves to a device, even for login and family events,
        // which never use the device. A repeat registration for the same container and type is
        // ignored.
        LogUtil.logInfo(TAG, "registerEventListener reactContainerId:" + SecurityUtil.maskAutoRange(reactContainerId) + " req = " + req);
        String nodeId = eventParams.getString("nodeId");
        eventParams.getString("prodId");
        eventParams.getString("deviceID");
        LogUtil.logInfo(TAG, "registerEventListener nodeId = " + SecurityUtil.maskEdges(nodeId));

        Device device;
        try {
            // If the device service is not yet connected, this Binder thread blocks for the first
            // value from deviceChangeSubject for up to 20 seconds. A timeout ends the wait with an
            // unchecked exception from blockingFirst. The resulting boolean is only logged, and
            // the method moves on to the nodeId check whatever its value.
            boolean isServiceReady = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).isConnected();
            if (!isServiceReady) {
                LogUtil.logInfo(TAG, "registerEventListener isServiceReady first is false.");
                isServiceReady = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).deviceChangeSubject
                    .timeout(20, TimeUnit.SECONDS).blockingFirst();
            }
            LogUtil.logInfo(TAG, "registerEventListener isServiceReady is " + isServiceReady);
            // An empty or null nodeId returns HONORCONNECT_NO_EXIST_DEVICE before any lookup. A
            // DeviceException from getDevice returns the same code.
            if (TextUtils.isEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "registerEventListener nodeId is empty.");
                return JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode();
            }
            device = getDevice(nodeId);

            if (device == null) {
                LogUtil.logInfo(TAG, "registerEventListener device is null.");
                return JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode();
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e);
            return JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode();
        }

        // The req checks below are independent ifs, but one req matches at most one of them, so
        // one call registers at most one observer.
        if (req == ReactRequestCode.REQUEST_EVENT_DEVICE_STATUS_CHANGE.getReqId()) {
            if (!deviceOnlineStatusObserverMap.containsKey(reactContainerId)) {
                // Online and offline changes are both reported under
                // REQUEST_EVENT_DEVICE_STATUS_CHANGE, with "isOnline" true or false and the nodeId
                // from the callback.
                DeviceOnlineStatusObserver observer = new DeviceOnlineStatusObserver() {
                    @Override
                    public void onDeviceOnline(String nodeId) {
                        LogUtil.logInfo(TAG, "DeviceOnlineStatusObserver device onDeviceOnline, nodeId = " + SecurityUtil.maskEdges(
                            nodeId));
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeId", nodeId);
                        bundle.putBoolean("isOnline", true);
                        notifyRequestListener(reactContainerId, ReactRequestCode.REQUEST_EVENT_DEVICE_STATUS_CHANGE
                            .getReqId(), bundle, null);
                    }

                    @Override
                    public void onDeviceOffline(String nodeId) {
                        LogUtil.logInfo(TAG, "DeviceOnlineStatusObserver device onDeviceOffline, nodeId = " + SecurityUtil.maskEdges(
                            nodeId));
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeId", nodeId);
                        bundle.putBoolean("isOnline", false);
                        notifyRequestListener(reactContainerId, ReactRequestCode.REQUEST_EVENT_DEVICE_STATUS_CHANGE
                            .getReqId(), bundle, null);
                    }

                    @Override
                    public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> list) {
                        LogUtil.logInfo(TAG, "DeviceOnlineStatusObserver onDeviceOnlineTypeChanged , nodeId = "
                            + SecurityUtil.maskEdges(nodeId) + ", list: " + list);
                        // not support
                    }

                    /**
                     * device unregistered
                     *
                     * @param nodeId nodeId
                     */
                    @Override
                    public void onDeviceUnregistered(String nodeId, String unregisterInfo) {
                        LogUtil.logInfo(TAG, "DeviceUnregisteredStatusObserver device unregistered nodeId: " + SecurityUtil.maskEdges(
                            nodeId));
                        Bundle bundle = new Bundle();
                        bundle.putString("nodeId", nodeId);
                        bundle.putBoolean("deviceUnregistered", true);
                        notifyRequestListener(reactContainerId,
                            ReactRequestCode.REQUEST_EVENT_DEVICE_UNREGISTER_CHANGE.getReqId(), bundle, null);
                    }
                };
                // The observer is stored before it is registered. MATCH_ALL is passed as the
                // notification match type for the resolved device.
                deviceOnlineStatusObserverMap.put(reactContainerId, observer);
                mProfileManager.registerDeviceOnlineStatusObserver(device, observer,
                    OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_DEVICE_PROFILE_CHANGE.getReqId()) {
            if (!deviceProfileObserverMap.containsKey(reactContainerId)) {
                // Property changes are converted on a pool thread. The observer callback therefore
                // returns at once, while profile lookup and JSON serialization happen off the
                // notifying thread.
                DeviceProfileObserver observer = new DeviceProfileObserver() {
                    @Override
                    public void onDevicePropertyChanged(String nodeId, Map<String, List<Property>> properties) {
                        LogUtil.logInfo(TAG, "DeviceProfileObserver onDevicePropertyChanged, nodeId = " + SecurityUtil.maskEdges(
                            nodeId) + " ,property is :" + properties);
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // change到js侧前 profile转成js里需要的格式
                                JSONObject notifyResponse = new JSONObject();
                                DeviceProfileForJs deviceProfile = null;
                                try {
                                    // The changed properties are passed with the nodeId, so the
                                    // manager builds the JS-facing profile for this change. A
                                    // DeviceException leaves deviceProfile null and leads to the
                                    // failure branch below.
                                    deviceProfile = DeviceProfileManager.getInstance(mContext)
                                        .getDeviceProfileById(nodeId, properties);
                                } catch (DeviceException e) {
                                    LogUtil.logErrorWithCause(TAG, e, "get Device Profile For Js Only Changed ");
                                }
                                // A null profile, or one that serializes to an empty string,
                                // produces a response with HONORCONNECT_DEV_FAIL status and msg
                                // instead of profile fields.
                                if (deviceProfile == null || StringUtil.isNullOrEmpty(JSON.toJSONString(deviceProfile))) {
                                    LogUtil.logInfo(TAG, "onDevicePropertyChanged deviceProfile is null");
                                    notifyResponse.put("status", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                                    notifyResponse.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                                } else {
                                    // The profile is serialized and parsed back into a JSONObject
                                    // so status and msg can be added next to the profile's own
                                    // fields in a single object.
                                    notifyResponse = JSON.parseObject(JSON.toJSONString(deviceProfile));
                                    notifyResponse.put("status", JsErrorCode.SUCCESS.getErrorCode());
                                    notifyResponse.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                                }

                                // 通知app端
                                processData4Notify(notifyResponse, reactContainerId,
                                    ReactRequestCode.REQUEST_EVENT_DEVICE_PROFILE_CHANGE.getReqId(), null);
                            }
                        });
                    }

                    /**
                     * device Event Changed
                     *
                     * @param nodeId      nodeId
                     * @param eventMap eventMap
                     */
                    @Override
                    public void onDeviceEventChanged(String nodeId,
                                                     Map<String, List<Event>> eventMap) {
                        // 不实现
                    }
                };
                deviceProfileObserverMap.put(reactContainerId, observer);
                // The observer is registered for the device resolved above. Later changes for that
                // device reach this container under REQUEST_EVENT_DEVICE_PROFILE_CHANGE.
                mProfileManager.registerDeviceProfileObserver(device, observer);
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_DEVICE_EVENT_CHANGE.getReqId()) {
            if (!deviceEventObserverMap.containsKey(reactContainerId)) {
                DeviceProfileObserver observer = new DeviceProfileObserver() {
                    @Override
                    public void onDevicePropertyChanged(String nodeId, Map<String, List<Property>> properties) {
                        // 不实现
                    }

                    /**
                     * device Event Changed
                     *
                     * @param nodeId nodeId
                     * @param events events
                     */
                    @Override
                    public void onDeviceEventChanged(String nodeId,
                                                     Map<String, List<Event>> events) {
                        LogUtil.logInfo(TAG, "DeviceProfileObserver onDeviceEventChanged, nodeId = " + SecurityUtil.maskEdges(
                            nodeId) + " ,events is :" + events);
                        // Building the event payload runs on a pool thread, and its result is
                        // always sent, as success or DEV_FAIL, through processData4Notify.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject notifyEventResponse = new JSONObject();
                                try {
                                    // 获取device
                                    Device device = getDevice(nodeId);
                                    if (device != null) {
                                        JSONArray serviceList = new JSONArray();
                                        // Builds serviceList from the map. For example, {"svcA":
                                        // [Event(id 3, desc "x", outData {1: "a"})]} gives
                                        // [{"id":"svcA","eventList":[{"id":3,"value":"x","outDataList":[{"id":1,"value":"a"}]}]}].
                                        for (Map.Entry<String, List<Event>> event : events.entrySet()) {
                                            // Entries with a null or empty service key are skipped
                                            // entirely.
                                            if (event == null || TextUtils.isEmpty(event.getKey())) {
                                                continue;
                                            }
                                            JSONObject serviceEvent = new JSONObject();
                                            serviceEvent.put("id", event.getKey());
                                            List<Event> eventList = event.getValue();
                                            // A service whose event list is null or empty is also
                                            // dropped, even though its JSON object was already
                                            // started, so it never appears in serviceList.
                                            if (eventList == null || eventList.isEmpty()) {
                                                continue;
                                            }
                                            JSONArray deviceEventsList = new JSONArray();
                                            JSONObject deviceEvents;
                                            for (Event e : eventList) {
                                                JSONArray outDataList = new JSONArray();
                                                deviceEvents = new JSONObject();
                                                deviceEvents.put("id", e.getEventId());
                                                deviceEvents.put("value", e.getEventDesc());
                                                // Each Event's out-data map becomes a list of {id,
                                                // value} objects, with the Integer key as id. An
                                                // empty map yields an empty outDataList.
                                                for (Map.Entry<Integer, Object> item : e.getOutDataList()
                                                    .entrySet()) {
                                                    JSONObject outData = new JSONObject();
                                                    outData.put("id", item.getKey());
                                                    outData.put("value", item.getValue());
                                                    outDataList.add(outData);
                                                }
                                                deviceEvents.put("outDataList", outDataList);
                                                deviceEventsList.add(deviceEvents);
                                            }
                                            serviceEvent.put("eventList", deviceEventsList);
                                            serviceList.add(serviceEvent);
                                        }

                                        notifyEventResponse.put("status", JsErrorCode.SUCCESS.getErrorCode());
                                        notifyEventResponse.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                                        notifyEventResponse.put("nodeId", nodeId);
                                        // The product id goes out under the key "prdID", spelled
                                        // as shown, next to "nodeId" and "serviceList".
                                        notifyEventResponse.put("prdID", device.getProdId());
                                        notifyEventResponse.put("serviceList", serviceList);
                                        LogUtil.logDebug(TAG, "onDeviceEventChanged Services:" + notifyEventResponse);
                                        // The online status is sent as the enum constant's name.
                                        // When the device reports no status, the literal "Offline"
                                        // is sent instead.
                                        if (device.getOnlineStatus() != null) {
                                            notifyEventResponse.put("onlineStatus", device.getOnlineStatus().name());
                                            LogUtil.logInfo(TAG, "onDeviceEventChanged OnlineStatus:" + device.getOnlineStatus().name());
                                        } else {
                                            notifyEventResponse.put("onlineStatus", "Offline");
                                            LogUtil.logInfo(TAG, "onDeviceEventChanged device.getOnlineStatus() is null");
                                            LogUtil.logInfo(TAG, "onDeviceEventChanged OnlineStatus " + "Offline");
                                        }
                                    } else {
                                        LogUtil.logInfo(TAG, "onDeviceEventChanged device is null.");
                                        notifyEventResponse.put("status",
                                            JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                                        notifyEventResponse.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                                    }
                                } catch (Exception de) {
                                    notifyEventResponse.put("status",
                                        JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorCode());
                                    notifyEventResponse.put("msg", JsErrorCode.HONORCONNECT_DEV_FAIL.getErrorMsg());
                                    LogUtil.logError(TAG, "onDeviceEventChanged Exception de:", de.getMessage());
                                }
                                processData4Notify(notifyEventResponse, reactContainerId,
                                    ReactRequestCode.REQUEST_EVENT_DEVICE_EVENT_CHANGE.getReqId(), null);
                            }
                        });
                    }
                };
                deviceEventObserverMap.put(reactContainerId, observer);
                // Registered through the same registerDeviceProfileObserver call as the profile
                // observer. This observer's non-empty method is onDeviceEventChanged.
                mProfileManager.registerDeviceProfileObserver(device, observer);
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_LOGIN_STATUS_CHANGE.getReqId()) {
            if (!accountChangeListenerMap.containsKey(reactContainerId)) {
                // The listener forwards only the new login state as "isLogin". Its first lambda
                // argument is not used.
                HonorAccountChangeListener accountChangeListener = (old, isLogin) -> {
                    LogUtil.logInfo(TAG, "HonorAccountChangeListener isLogin " + isLogin);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLogin", isLogin);
                    notifyRequestListener(reactContainerId, ReactRequestCode.REQUEST_EVENT_LOGIN_STATUS_CHANGE
                        .getReqId(), bundle, null);
                };
                accountChangeListenerMap.put(reactContainerId, accountChangeListener);
                // Registration with the account service happens only when Server.accountService
                // holds a value. The map entry above is written either way.
                if (Server.accountService.get() != null) {
                    Server.accountService.get().registerListener(accountChangeListener);
                }
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_FAMILY_CHANGE.getReqId()) {
            if (!homeInfoCheckoutListenerMap.containsKey(reactContainerId)) {
                // On each home switch, the current home type from preferences and the current home
                // id from WallpaperConfig are read at notification time and sent to the container.
                HomeInfoCheckoutListener homeInfoCheckoutListener = new HomeInfoCheckoutListener() {
                    @Override
                    public void onHomeInfoCheckout() {
                        LogUtil.logInfo(TAG, "HomeInfoChangeListener current homeId = " + SecurityUtil.maskContact(
                            WallpaperConfig.getCurrentHomeId()));
                        Bundle bundle = new Bundle();
                        bundle.putInt("homeType", PrefManager.getIntPref(HonorApplication.getAppContext(),
                            PrefType.PREF_CURRENT_HOME_TYPE));
                        bundle.putString("homeId", WallpaperConfig.getCurrentHomeId());
                        notifyRequestListener(reactContainerId, ReactRequestCode.REQUEST_EVENT_FAMILY_CHANGE.getReqId(),
                            bundle, null);
                    }
                };
                homeInfoCheckoutListenerMap.put(reactContainerId, homeInfoCheckoutListener);
                // Added to HomeManager's listener list after the map entry is stored, so
                // unRegisterEvent can pass the same instance back.
                HomeManager.getInstance().addHomeInfoCheckoutListener(homeInfoCheckoutListener);
            }
        }

        // SUCCESS is also returned when req matches no event type, or when an observer already
        // existed for this container.
        return JsErrorCode.SUCCESS.getErrorCode();
    }

    @Override
    public int unRegisterEvent(String reactContainerId, int req, Bundle eventParams) {
        LogUtil.logInfo(TAG, "unregisterEventListener reactContainerId:" + SecurityUtil.maskAutoRange(
            reactContainerId) + " req = " + req);
        String nodeId = eventParams.getString("nodeId");
        eventParams.getString("prodId");
        eventParams.getString("deviceID");
        LogUtil.logInfo(TAG, "unregisterEventListener nodeId = " + SecurityUtil.maskEdges(nodeId));
        Device device;
        try {
            if (TextUtils.isEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "registerEventListener nodeId is empty.");
                return JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode();
            }
            device = getDevice(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "unregisterEventListener device is null.");
                return JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode();
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e);
            return JsErrorCode.HONORCONNECT_NO_EXIST_DEVICE.getErrorCode();
        }

        if (req == ReactRequestCode.REQUEST_EVENT_DEVICE_STATUS_CHANGE.getReqId()) {
            // The observer is taken out of the map first and then unregistered against the device
            // resolved now. Nothing is unregistered when the container had none.
            DeviceOnlineStatusObserver observer = deviceOnlineStatusObserverMap.remove(reactContainerId);
            if (observer != null) {
                mProfileManager.unregisterDeviceOnlineStatusObserver(device, observer);
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_DEVICE_PROFILE_CHANGE.getReqId()) {
            // Removal looks up the observer by container id alone, matching how registerEvent
            // stores at most one per container.
            DeviceProfileObserver observer = deviceProfileObserverMap.remove(reactContainerId);
            if (observer != null) {
                mProfileManager.unregisterDeviceProfileObserver(device, observer);
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_DEVICE_EVENT_CHANGE.getReqId()) {
            // Event observers are removed through unregisterDeviceProfileObserver, the same call
            // used for profile observers, because both share the DeviceProfileObserver type.
            DeviceProfileObserver observer = deviceEventObserverMap.remove(reactContainerId);
            if (observer != null) {
                mProfileManager.unregisterDeviceProfileObserver(device, observer);
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_LOGIN_STATUS_CHANGE.getReqId()) {
            // The account listener is unregistered from the service only if the service is present
            // now. Its map entry is removed in either case.
            HonorAccountChangeListener honorAccountChangeListener =
                accountChangeListenerMap.remove(reactContainerId);
            if (honorAccountChangeListener != null) {
                if (Server.accountService.get() != null) {
                    Server.accountService.get().unregisterListener(honorAccountChangeListener);
                }
            }
        }

        if (req == ReactRequestCode.REQUEST_EVENT_FAMILY_CHANGE.getReqId()) {
            // The listener taken from the map is handed to removeHomeInfoCheckoutListener without
            // a separate null check.
            HomeInfoCheckoutListener homeInfoCheckoutListener = homeInfoCheckoutListenerMap.remove(reactContainerId);
            HomeManager.getInstance().removeHomeInfoCheckoutListener(homeInfoCheckoutListener);
        }

        // SUCCESS is returned whether or not anything was registered for this container and type.
        return JsErrorCode.SUCCESS.getErrorCode();
    }
}
