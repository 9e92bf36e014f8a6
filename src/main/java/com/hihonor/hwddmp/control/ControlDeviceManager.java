/*
 * Routes control requests for smart devices to a controller chosen per product and device model,
 * and turns that controller's callbacks into the shelf callbacks the caller supplies. Each node-id
 * method looks up device info through ControlHelper, takes its product id, asks that product's
 * ControllerKit for the device model, then gets a ControlDeviceController keyed by node id,
 * product id and model and forwards the request, returning -1 when any lookup fails. Discovery and
 * verification have no node id yet, so they pass an empty one and build the device record from
 * discovery data. The single shared instance holds the application context and helper.
 * Verification failures are reported to BigDataReporter under module "p_shelf".
 */
package com.hihonor.hwddmp.control;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.control.api.ConfigCallback;
import com.hihonor.hwddmp.control.api.ControlDeviceController;
import com.hihonor.hwddmp.control.api.DiscoverInfo;
import com.hihonor.hwddmp.control.api.IControllerListener;
import com.hihonor.hwddmp.control.api.IListener;
import com.hihonor.hwddmp.control.execaction.ExecActionReq;
import com.hihonor.hwddmp.control.execaction.ExecActionRsp;
import com.hihonor.hwddmp.control.getproperty.GetPropertyReq;
import com.hihonor.hwddmp.control.getproperty.GetPropertyRsp;
import com.hihonor.hwddmp.control.reportevent.ReportEvent;
import com.hihonor.hwddmp.control.reportstatus.ReportStatus;
import com.hihonor.hwddmp.control.setproperty.SetPropertyReq;
import com.hihonor.hwddmp.control.setproperty.SetPropertyRsp;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfOperationCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfVerifyCallback;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lazily created singleton; all control paths share the one ControlHelper built in the
 * constructor.
 */
public class ControlDeviceManager {
    private static final String TAG = "ControlDeviceManager";

    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile ControlDeviceManager instance;

    private final Context context;
    /**
     * Assigned only when a context is available at construction; every request method below reads
     * it without a null check.
     */
    private ControlHelper controlHelper;

    /**
     * When SystemUtils yields no context, the constructor returns early and the helper is never
     * created.
     */
    public ControlDeviceManager() {
        context = SystemUtils.getMyContext();
        if (context == null) {
            LogUtil.e(TAG, "context null");
            return;
        }
        controlHelper = ControlHelper.getInstance(context);
    }

    /**
     * getInstance
     *
     * @return ControlDeviceManager
     */
    public static ControlDeviceManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids locking on every call, and the
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (ControlDeviceManager.class) {
                if (instance == null) {
                    instance = new ControlDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * configDevice
     *
     * @param btMac    deviceId key
     * @param cfgInfo  deviceInfo
     * @param callback callback callback
     */
    public void configDevice(String btMac, String cfgInfo, ShelfOperationCallback callback) {
        // The id is logged through DeviceInfoUtils.toBehindHalfStrForPrint rather than in full,
        // while cfgInfo is logged exactly as passed.
        LogUtil.i(TAG, "configDevice, nodeId: " + DeviceInfoUtils.toBehindHalfStrForPrint(btMac) + ", cfgInfo: "
                + cfgInfo);
        // With a null id or callback nothing is reported back at all; the caller gets no callback.
        if (btMac == null || callback == null) {
            LogUtil.w(TAG, "configDevice fail for input null");
            return;
        }
        // Success is reported at once without touching any controller, and cfgInfo is used for
        // nothing but the log line.
        callback.onSuccess();
    }

    /**
     * connect
     *
     * @param nodeId   deviceId key
     * @param listener IControllerListener
     * @return 0 suc  -1 fail
     */
    public int connect(String nodeId, IControllerListener listener) {
        // Returns -1 for null input; callers must treat any non-zero value as failure, since
        // success is whatever the controller returns.
        if ((nodeId == null) || (listener == null)) {
            LogUtil.e(TAG, "connect fail for input null");
            return -1;
        }
        // The node id must already be known to ControlHelper; an unknown id ends here with -1.
        com.hihonor.hwddmp.control.api.DeviceInfo deviceInfo = controlHelper.getControlDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "connect fail, deviceInfo is null");
            return -1;
        }
        String productId = deviceInfo.getProductId();
        LogUtil.i(TAG, "connect, productId: " + productId);

        // Unlike the other node-id methods, connect fails with -1 when the product has no
        // ControllerKit instead of going on with an empty model.
        ControllerKit controllerKit = controlHelper.getControllerKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "connect fail, controllerKit is null");
            return -1;
        }
        String devModel = controllerKit.getDevModel(nodeId);
        // The same controller lookup key (node id, product id, model) is used by disconnect and
        // the request methods, so they reach the controller that handled connect as long as the
        // model resolves the same way.
        ControlDeviceController controlDeviceController = controlHelper.getDeviceController(nodeId, productId,
                devModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "connect inner error, productId: " + productId);
            return -1;
        }

        // The caller's listener is wrapped so controller events reach it through the IListener
        // interface; the controller's return code is passed back unchanged.
        return controlDeviceController.connect(deviceInfo, getIListener(listener));
    }

    /**
     * deleteDevice
     *
     * @param nodeId   deviceId key
     * @param callback ShelfRequestCallback
     */
    public void deleteDevice(String nodeId, ShelfRequestCallback callback) {
        LogUtil.i(TAG, "deleteDevice, nodeId: " + DeviceInfoUtils.toBehindHalfStrForPrint(nodeId));
        // As with configDevice, null input produces no callback.
        if (nodeId == null || callback == null) {
            LogUtil.w(TAG, "deleteDevice fail for input null");
            return;
        }
        // Reports the literal result "success" without removing anything through a controller.
        callback.onRequestResult("success");
    }

    /**
     * disconnect
     *
     * @param nodeId   deviceId key
     * @param listener IControllerListener
     * @return 0 suc  -1 fail
     */
    public int disconnect(String nodeId, IControllerListener listener) {
        if ((nodeId == null) || (listener == null)) {
            LogUtil.e(TAG, "disconnect fail for input null");
            return -1;
        }
        com.hihonor.hwddmp.control.api.DeviceInfo deviceInfo = controlHelper.getControlDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "disconnect fail, deviceInfo is null");
            return -1;
        }
        String productId = deviceInfo.getProductId();
        // getDevModel returns "" when no ControllerKit exists, so the controller lookup still runs
        // with an empty model; whether that finds a controller depends on ControlHelper.
        String devModel = getDevModel(productId, nodeId);

        // The model goes through getSecureStringDevModel before logging, while the product id is
        // logged in full.
        LogUtil.i(TAG, "disconnect, productId: " + productId + ", devModel: " + controlHelper.getSecureStringDevModel(
                devModel));

        ControlDeviceController controlDeviceController = controlHelper.getDeviceController(nodeId, productId,
                devModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "disconnect inner error");
            return -1;
        }
        // A fresh wrapper around the listener is built here, so it is a different object from the
        // one given to connect.
        return controlDeviceController.disconnect(deviceInfo, getIListener(listener));
    }

    /**
     * execAction
     *
     * @param nodeId deviceId key
     * @param req    ExecActionReq
     * @return 0 suc  -1 fail
     */
    public int execAction(String nodeId, ExecActionReq req) {
        // Same resolution chain as disconnect; only the final forwarded call differs.
        if ((nodeId == null) || (req == null)) {
            LogUtil.e(TAG, "execAction fail for input null");
            return -1;
        }
        com.hihonor.hwddmp.control.api.DeviceInfo deviceInfo = controlHelper.getControlDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "execAction fail, deviceInfo is null");
            return -1;
        }
        String productId = deviceInfo.getProductId();
        String devModel = getDevModel(productId, nodeId);
        LogUtil.i(TAG, "execAction, productId: " + productId + ", devModel: " + controlHelper.getSecureStringDevModel(
                devModel));
        ControlDeviceController controlDeviceController = controlHelper.getDeviceController(nodeId, productId,
                devModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "execAction inner error");
            return -1;
        }
        // The return value only says whether the request was handed off; the result itself arrives
        // through the IListener registered at connect time as an ExecActionRsp.
        return controlDeviceController.execAction(deviceInfo, req);
    }

    /**
     * getServiceProperty
     *
     * @param nodeId deviceId key
     * @param req    GetPropertyReq
     * @return 0 suc  -1 fail
     */
    public int getServiceProperty(String nodeId, GetPropertyReq req) {
        // Property reads follow the same resolution as execAction; the response comes back through
        // onGetPropertyRsp of the connect listener.
        if ((nodeId == null) || (req == null)) {
            LogUtil.e(TAG, "getServiceProperty fail for input null");
            return -1;
        }
        com.hihonor.hwddmp.control.api.DeviceInfo deviceInfo = controlHelper.getControlDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getServiceProperty fail, deviceInfo is null");
            return -1;
        }
        String productId = deviceInfo.getProductId();
        String devModel = getDevModel(productId, nodeId);
        LogUtil.i(TAG, "getServiceProperty, productId: " + productId + ", devModel: "
                + controlHelper.getSecureStringDevModel(devModel));
        ControlDeviceController controlDeviceController = controlHelper.getDeviceController(nodeId, productId,
                devModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "getServiceProperty inner error");
            return -1;
        }
        // Returns the controller's dispatch code, or -1 from any failed lookup above.
        return controlDeviceController.getServiceProperty(deviceInfo, req);
    }

    /**
     * setServiceProperty
     *
     * @param nodeId deviceId key
     * @param req    SetPropertyReq
     * @return 0 suc  -1 fail
     */
    public int setServiceProperty(String nodeId, SetPropertyReq req) {
        // Property writes resolve the controller exactly like reads; the result arrives through
        // onSetPropertyRsp.
        if ((nodeId == null) || (req == null)) {
            LogUtil.e(TAG, "setServiceProperty fail for input null");
            return -1;
        }
        com.hihonor.hwddmp.control.api.DeviceInfo deviceInfo = controlHelper.getControlDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "setServiceProperty fail, deviceInfo is null");
            return -1;
        }
        String productId = deviceInfo.getProductId();
        String devModel = getDevModel(productId, nodeId);

        LogUtil.i(TAG, "setServiceProperty, productId: " + productId + ", devModel: "
                + controlHelper.getSecureStringDevModel(devModel));
        ControlDeviceController controlDeviceController = controlHelper.getDeviceController(nodeId, productId,
                devModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "setServiceProperty inner error");
            return -1;
        }
        return controlDeviceController.setServiceProperty(deviceInfo, req);
    }

    /**
     * startDiscovery
     *
     * @param info     SubscribeInfo
     * @param callback ShelfDiscoveryCallback
     * @return 0 suc  -1 fail
     */
    public int startDiscovery(SubscribeInfo info, ShelfDiscoveryCallback callback) {
        // Both the subscribe info and the callback are required, because the callback is captured
        // by the anonymous ConfigCallback below.
        if ((info == null) || (callback == null)) {
            LogUtil.w(TAG, "startDiscovery fail for input null");
            return -1;
        }
        String productId = info.getProductId();
        String deviceModel = info.getDeviceModel();
        int subscribeId = info.getSubscribeId();
        LogUtil.i(TAG, "startDiscovery, productId: " + productId + ", devModel: "
                + controlHelper.getSecureStringDevModel(deviceModel) + ", subscribeId: " + subscribeId);

        // An empty node id is passed since no device is known yet; the controller is chosen only
        // by the product id and model in the subscribe info.
        ControlDeviceController controlDeviceController = controlHelper.getDeviceController("", productId,
                deviceModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "startDiscovery inner error, subscribeId: " + subscribeId + ", productId: " + productId);
            return -1;
        }
        // The anonymous ConfigCallback captures subscribeId and productId so each discovery event
        // can be tagged for the caller; the returned code is the controller's own.
        return controlDeviceController.startDiscovery(deviceModel, new ConfigCallback() {
            @Override
            public void onDiscoverSuccess() {
                LogUtil.i(TAG, "onDiscoverSuccess");
                callback.onDiscoverSuccess(subscribeId);
            }

            @Override
            public void onDeviceFound(DiscoverInfo discoverInfo) {
                // Events without a device id hash are dropped, since the hash is the identity of
                // the produced DeviceInfo.
                if ((discoverInfo == null) || (discoverInfo.getDevIdHash() == null)) {
                    LogUtil.w(TAG, "onDeviceFound error, discoverInfo: " + discoverInfo);
                    return;
                }
                LogUtil.i(TAG, "onDeviceFound, discoverInfo: " + discoverInfo);
                List<ConnectAddr> connectAddrs = new ArrayList<>();
                // The discovered address is wrapped as the single connect address of type
                // THIRD_PART_SDK; verifyDevice later reads that first address.
                connectAddrs.add(new ConnectAddr(ConnectType.THIRD_PART_SDK, discoverInfo.getAddress()));

                // Colons are stripped from the hash, for example "AA:BB:CC" becomes "AABBCC".
                String deviceIdHash = discoverInfo.getDevIdHash().replace(":", "");

                // The product id comes from the subscribe info, not from the discovery event, so
                // every found device is tagged with the subscribed product.
                DeviceInfo deviceInfo = new DeviceInfo.Builder().setDeviceIdHash(deviceIdHash)
                        .setDeviceName(discoverInfo.getDeviceName())
                        .setConnectAddrs(connectAddrs)
                        .setProductId(productId)
                        .build();
                callback.onDeviceFound(deviceInfo);
            }

            @Override
            public void onDiscoveryFail(int errorCode, String reason) {
                // The error code is only received here; just the reason and subscribeId reach the
                // caller.
                LogUtil.i(TAG, "onDiscoveryFail, reason: " + reason);
                callback.onDiscoverFailed(subscribeId, reason);
            }

            // Verify, config and delete events are not expected during discovery and are ignored.
            @Override
            public void onVerifySuccess() {
            }

            @Override
            public void onVerifyFail(int errorCode, String reason) {
            }

            @Override
            public void onConfigSuccess() {
            }

            @Override
            public void onConfigFail(int errorCode, String reason) {
            }

            @Override
            public void onDeleteSuccess() {
            }

            @Override
            public void onDeleteFail(int errorCode, String reason) {
            }
        });
    }

    /**
     * stopDiscovery
     *
     * @param info     SubscribeInfo
     * @param callback ShelfDiscoveryCallback
     * @return 0 suc  -1 fail
     */
    public int stopDiscovery(SubscribeInfo info, ShelfDiscoveryCallback callback) {
        // Only the subscribe info is checked; the callback is never used, so a null callback is
        // accepted.
        if ((info == null)) {
            LogUtil.w(TAG, "stopDiscovery fail for input null");
            return -1;
        }
        String productId = info.getProductId();
        String deviceModel = info.getDeviceModel();
        int subscribeId = info.getSubscribeId();
        LogUtil.i(TAG, "stopDiscovery, productId: " + productId + ", devModel: "
                + controlHelper.getSecureStringDevModel(deviceModel) + ", subscribeId: " + subscribeId);

        ControlDeviceController controlDeviceController = controlHelper.getDeviceController("", productId,
                deviceModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "stopDiscovery inner error, subscribeId: " + subscribeId + ", productId: " + productId);
            return -1;
        }
        // Stopping is keyed only by model on the controller; subscribeId is used just for logging.
        return controlDeviceController.stopDiscovery(deviceModel);
    }

    /**
     * verifyDevice
     *
     * @param deviceInfo deviceInfo
     * @param exInfo     exInfo
     * @param callback   callback
     */
    public void verifyDevice(DeviceInfo deviceInfo, String exInfo, ShelfVerifyCallback callback) {
        LogUtil.i(TAG, "verifyDevice, deviceInfo: " + deviceInfo + ", exInfo: " + exInfo);
        // Input is valid only with at least one connect address whose first address is non-empty;
        // a null callback also fails here, and in that case no callback can be made.
        if ((deviceInfo == null) || (deviceInfo.getConnectAddrs() == null) || (deviceInfo.getConnectAddrs().size()
                == 0) || (TextUtils.isEmpty(deviceInfo.getConnectAddrs().get(0).getAddress())) || (callback == null)) {
            // The overload without device info is used because deviceInfo itself may be null at
            // this point.
            reportProtocolShelfVerifyFailed(600001);
            LogUtil.w(TAG, "verifyDevice fail for input null");
            return;
        }
        String productId = deviceInfo.getProductId();
        String deviceName = deviceInfo.getDeviceName();
        // The model is derived from product id and device name instead of a node id, because the
        // device is not yet registered under one.
        String devModel = controlHelper.getDevModel(productId, deviceName);

        LogUtil.i(TAG, "verifyDevice, productId: " + productId + ", deviceName: " + deviceName + ", devModel: "
                + controlHelper.getSecureStringDevModel(devModel));

        ControlDeviceController controlDeviceController = controlHelper.getDeviceController("", productId, devModel);
        if (controlDeviceController == null) {
            LogUtil.w(TAG, "verifyDevice inner error, productId: " + productId);
            // Error code 600003 marks a missing controller; unlike the input check, the caller is
            // told through onDeviceVerifyFail.
            reportProtocolShelfVerifyFailed(deviceInfo, 600003);
            callback.onDeviceVerifyFail("deviceController is null");
            return;
        }
        String devId = deviceInfo.getDevIdHash();
        // Only the first connect address is passed on, along with name and id hash; other
        // addresses are ignored.
        DiscoverInfo discoverInfo = new DiscoverInfo();
        discoverInfo.setDeviceName(deviceName);
        discoverInfo.setDevIdHash(devId);
        discoverInfo.setAddress(deviceInfo.getConnectAddrs().get(0).getAddress());

        // Of this callback, only the verify events carry meaning; the others are left empty.
        controlDeviceController.verifyDevice(discoverInfo, exInfo, new ConfigCallback() {
            @Override
            public void onConfigSuccess() {

            }

            @Override
            public void onConfigFail(int errorCode, String reason) {

            }

            @Override
            public void onDeviceFound(DiscoverInfo discoverInfo) {

            }

            @Override
            public void onDeleteSuccess() {

            }

            @Override
            public void onDeleteFail(int errorCode, String reason) {

            }

            @Override
            public void onDiscoverSuccess() {

            }

            @Override
            public void onDiscoveryFail(int errorCode, String reason) {

            }

            @Override
            public void onVerifySuccess() {
                LogUtil.i(TAG, "verifyDevice onDeviceVerifyPass");
                // The same value is used as both device id and id hash of the resulting record.
                String deviceIdHash = devId;
                String deviceName = deviceInfo.getDeviceName();
                String deviceModel = "SHELF_DEV";
                // The fixed model "SHELF_DEV" and an empty last argument mark the record as coming
                // from this verification path rather than from a controller's model lookup.
                com.hihonor.hwddmp.deviceinfo.DeviceInfo shelfDeviceInfo = new com.hihonor.hwddmp.deviceinfo
                            .DeviceInfo(devId, deviceIdHash, deviceName, deviceModel, "");
                // The first connect address is stored as the device MAC, so the caller can reach
                // the device at the address that was verified.
                shelfDeviceInfo.setDeviceMac(deviceInfo.getConnectAddrs().get(0).getAddress());
                // Capability index 13 is set to true on every record created here.
                shelfDeviceInfo.setCapability(13, true);
                shelfDeviceInfo.setProductId(deviceInfo.getProductId());
                callback.onDeviceVerifyPass(shelfDeviceInfo);
            }

            @Override
            public void onVerifyFail(int errorCode, String failReason) {
                // Error code 600006 marks a failure reported by the controller; the reason text is
                // forwarded unchanged.
                reportProtocolShelfVerifyFailed(deviceInfo, 600006);
                LogUtil.w(TAG, "verifyDevice onDeviceVerifyFail, failReason: " + failReason);
                callback.onDeviceVerifyFail(failReason);
            }
        });
    }

    /**
     * Returns "" instead of null when the product has no ControllerKit, so callers can still log
     * and look up a controller with it.
     */
    private String getDevModel(String productId, String nodeId) {
        ControllerKit controllerKit = controlHelper.getControllerKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "getDevModel -> controllerKit is null");
            return "";
        }
        return controllerKit.getDevModel(nodeId);
    }

    /**
     * Adapter from the public IControllerListener to the controller's IListener; each method
     * forwards directly and returns the listener's result unchanged, and it adds no threading or
     * null checks.
     */
    private IListener getIListener(IControllerListener listener) {
        return new IListener() {
            @Override
            public void onConnected() {
                listener.onConnected();
            }

            @Override
            public void onDisconnect(int reason) {
                listener.onDisconnect(reason);
            }

            @Override
            public int onGetPropertyRsp(GetPropertyRsp getPropertyRsp) {
                return listener.onGetPropertyRsp(getPropertyRsp);
            }

            @Override
            public int onServiceEventReported(ReportEvent reportEvent) {
                return listener.onServiceEventReported(reportEvent);
            }

            @Override
            public int onServiceStatusChanged(ReportStatus reportStatus) {
                return listener.onServiceStatusChanged(reportStatus);
            }

            @Override
            public int onSetPropertyRsp(SetPropertyRsp setPropertyRsp) {
                return listener.onSetPropertyRsp(setPropertyRsp);
            }

            @Override
            public int onExecActionRsp(ExecActionRsp execActionRsp) {
                return listener.onExecActionRsp(execActionRsp);
            }
        };
    }

    /**
     * 上报校验失败问题.
     *
     * @param errorCode 错误码
     */
    private void reportProtocolShelfVerifyFailed(int errorCode) {
        // LinkedHashMap keeps the fields in the order the builder adds them; the function result
        // is the code BigDataErrorCodeMapper maps errorCode to for module "p_shelf".
        LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setVerifyType("shelf_3rd")
                .setErrorCode(String.valueOf(errorCode))
                .build();
        BigDataReporter.reportVerifyFailed(context, map);
    }

    /**
     * 上报校验失败问题.
     *
     * @param deviceInfo deviceInfo
     * @param errorCode  错误码
     */
    private void reportProtocolShelfVerifyFailed(DeviceInfo deviceInfo, int errorCode) {
        // Same report as the overload above, plus the product id and the device id hash, passed
        // through setAndHideUdid.
        LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setVerifyType("shelf_3rd")
                .setErrorCode(String.valueOf(errorCode))
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDevIdHash())
                .build();
        BigDataReporter.reportVerifyFailed(context, map);
    }
}
