/*
 * Gives app code one shared entry point for Matter devices: it maps an app-level node id to the
 * Matter node id and forwards connect, control, unpair, cluster-command, capability-query and
 * online-listener calls to a MatterDeviceController supplied by MatterHelper. Most public methods
 * follow the same path: look up the DeviceInfo for the given id, fetch the controller using the
 * stored home id and app device id, take the node id from the "iot" NOC entry, then delegate. A
 * missing device or controller ends the call with a log and, depending on the method, -1, an empty
 * list or a failure callback. Online listeners are kept in a map so setMatterCloudListener can
 * register them again on the controller it fetches. verifyDevice validates a discovered device's
 * extra JSON and Matter model before handing it to the controller, and failed connects and
 * verifications are sent to big-data reporting.
 */
package com.hihonor.hwddmp.matter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.MatterInfo;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.matter.api.MatterDeviceController;
import com.hihonor.hwddmp.matter.callback.MatterCloudRequestListener;
import com.hihonor.hwddmp.matter.callback.MatterCmdCallback;
import com.hihonor.hwddmp.matter.callback.MatterDeviceOnlineListener;
import com.hihonor.hwddmp.matter.callback.MatterListener;
import com.hihonor.hwddmp.matter.callback.MatterUnpairCallback;
import com.hihonor.hwddmp.matter.callback.MatterVerifyCallback;
import com.hihonor.hwddmp.matter.cert.MatterCertDb;
import com.hihonor.hwddmp.matter.model.MatterDeviceInfo;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfVerifyCallback;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MatterDeviceManager {

    /**
     * not need
     */
    public static final int NOT_NEED = -1;

    private static final String TAG = "MatterDeviceManager";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile MatterDeviceManager instance;

    /**
     * Cache from product id to the action conversion content from ConfigJsonManager, filled lazily
     * by controlDevice; the shown code never removes entries.
     */
    private final Map<String, String> prodConvertInfoMap = new HashMap<>();

    private MatterHelper mMatterHelper;

    private Context mContext;

    /**
     * Passed, together with mAppDevId, to every getDeviceContoller call; both stay null until
     * setmHomeId and setmAppDevId are called.
     */
    private String mHomeId;

    private String mAppDevId;

    /**
     * Keyed by the app-level node id given to registerOnOffLineListener, not the Matter node id,
     * so setMatterCloudListener can resolve each key again and re-register its listener.
     */
    private Map<String, MatterDeviceOnlineListener> mOnlineListenerMap = new ConcurrentHashMap<>();

    /**
     * Uses the context from SystemUtils; whichever getInstance overload runs first fixes the
     * context for the life of the process.
     */
    public static MatterDeviceManager getInstance() {
        if (instance == null) {
            synchronized (MatterDeviceManager.class) {
                if (instance == null) {
                    instance = new MatterDeviceManager(SystemUtils.getMyContext());
                }
            }
        }
        return instance;
    }

    /**
     * If the instance already exists, the given context is ignored and the existing instance is
     * returned.
     */
    public static MatterDeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MatterDeviceManager.class) {
                if (instance == null) {
                    instance = new MatterDeviceManager(context);
                }
            }
        }
        return instance;
    }

    private MatterDeviceManager(Context context) {
        mContext = context;
        mMatterHelper = MatterHelper.getInstance(context);
    }

    /**
     * Returns the node id of the first NOC entry whose type is exactly "iot", or "" when there is
     * no Matter info, no NOC list or no such entry; for entries [cloud:A, iot:B, iot:C] the result
     * is "B".
     */
    private String getMatterNodeId(DeviceInfo deviceInfo) {
        MatterInfo matterInfo = deviceInfo.getMatterDeviceInfo();
        if (matterInfo == null) {
            LogUtil.e(TAG, "getMatterNodeId matter info is null");
            return "";
        }
        List<MatterInfo.NocInfo> nocInfos = matterInfo.getNocInfos();
        if (nocInfos == null) {
            LogUtil.e(TAG, "nocInfos is null");
            return "";
        }
        String matterNodeId = "";
        for (int i = 0; i < nocInfos.size(); ++i) {
            MatterInfo.NocInfo nocInfo = nocInfos.get(i);
            if ("iot".equals(nocInfo.getType())) {
                matterNodeId = nocInfo.getNodeId();
                break;
            }
        }
        return matterNodeId;
    }

    /**
     * Logs the reason and passes the same text to onDeviceVerifyFail, so every verify failure
     * reaches the caller with the logged message.
     */
    private void notifyVerifyFail(String reason, ShelfVerifyCallback callback) {
        LogUtil.e(TAG, reason);
        if (callback != null) {
            callback.onDeviceVerifyFail(reason);
        } else {
            LogUtil.e(TAG, "ShelfVerifyCallback is null");
        }
    }

    /**
     * 清理配网所需凭证
     */
    public void clearMatterInfo() {
        LogUtil.i(TAG, "clearMatterInfo");
        // The certificate store is wiped before the controller lookup, so the stored credentials
        // are deleted even when no controller is available and the method returns early.
        MatterCertDb.getInstance(mContext).deleteAllInfo();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.w(TAG, "clearMatterInfo inner error");
            return;
        }
        deviceController.closeMatter();
    }

    /**
     * 连接设备
     *
     * @param nodeId nodeId
     * @param listener MatterListener
     * @return connect result
     */
    public int connect(String nodeId, final MatterListener listener) {
        // Returns -1 without calling the listener for null input; the later early returns also
        // call listener.onDisconnected, so the caller sees the failure through both channels.
        if (nodeId == null || listener == null) {
            LogUtil.e(TAG, "connect fail for input null");
            return -1;
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "connect device info is null;nodeId:", nodeId);
            listener.onDisconnected();
            return -1;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.w(TAG, "connect inner error, productId: " + prodId);
            // Only this controller-missing path reports a connect failure; the unknown-device and
            // empty-node-id paths return without a report.
            reportMatterConnectFailed(deviceInfo, 600003);
            listener.onDisconnected();
            return -1;
        }

        String deviceNodeId = getMatterNodeId(deviceInfo);
        if (TextUtils.isEmpty(deviceNodeId)) {
            LogUtil.e(TAG, "connect device deviceNodeId is empty;nodeId:", nodeId);
            listener.onDisconnected();
            return -1;
        }

        // Only the node id is set on this MatterDeviceInfo; the controller receives no address or
        // product fields from this method.
        final MatterDeviceInfo matterDeviceInfo = new MatterDeviceInfo();
        MatterListener matterListener =
                new MatterListener() {
                    @Override
                    public void onConnected() {
                        listener.onConnected();
                    }

                    @Override
                    public void onDisconnected() {
                        // Each disconnect reported by the controller is also recorded as a connect
                        // failure before the caller's listener is told.
                        reportMatterConnectFailed(deviceInfo, 600006);
                        listener.onDisconnected();
                    }

                    @Override
                    public int onGetPropertyRsp(String rsp) {
                        return listener.onGetPropertyRsp(rsp);
                    }

                    @Override
                    public int onSetPropertyRsp(String rsp) {
                        return listener.onGetPropertyRsp(rsp);
                    }

                    @Override
                    public int onExecActionRsp(String rsp) {
                        return listener.onGetPropertyRsp(rsp);
                    }
                };
        matterDeviceInfo.setmNodeId(deviceNodeId);
        // The return value is whatever the controller's connect returns; only this method's own
        // checks produce -1.
        return deviceController.connect(matterDeviceInfo, matterListener);
    }

    /**
     * 控制属性
     *
     * @param nodeId nodeId
     * @param controlParam control parameters
     */
    public void controlDevice(String nodeId, String controlParam) {
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "controlDevice device info is null;nodeId:", nodeId);
            return;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "controlDevice can't get controller");
            return;
        }
        LogUtil.d(TAG, "controlDevice: prdId: ", prodId);
        // The first call for a product loads its conversion content and caches it; an empty result
        // is not cached, so the next call for that product tries the load again.
        if (!prodConvertInfoMap.containsKey(prodId)) {
            String protocolContent =
                    ConfigJsonManager.getInstance(mContext).getActionConvertInfo(prodId);
            if (TextUtils.isEmpty(protocolContent)) {
                LogUtil.e(TAG, "protocolContent is null");
                return;
            }
            prodConvertInfoMap.put(prodId, protocolContent);
        }
        // The cached conversion content travels with every command, so the controller can map
        // controlParam for this product without reading the config itself.
        deviceController.controlDevice(
                getMatterNodeId(deviceInfo), prodId, controlParam, prodConvertInfoMap.get(prodId));
    }

    /**
     * 删除设备
     *
     * @param nodeId nodeId
     * @param callback callback
     */
    public void deleteDevice(String nodeId, ShelfRequestCallback callback) {
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "deleteDevice device info is null;nodeId:", nodeId);
            return;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "deleteDevice can't get controller");
            return;
        }
        LogUtil.i(TAG, "start delete");
        // If no "iot" NOC entry exists, an empty node id is passed to unPairDevice, because this
        // method does not check for it.
        String devNodeId = getMatterNodeId(deviceInfo);
        deviceController.unPairDevice(
                devNodeId,
                new MatterUnpairCallback() {
                    @Override
                    public void onUnpair(String result) {
                        // The unpair result string is handed to the caller unchanged.
                        callback.onRequestResult(result);
                    }
                });
    }

    /**
     * 连接断开
     *
     * @param nodeId nodeId
     * @return int
     */
    public int disconnect(String nodeId) {
        if (nodeId == null) {
            LogUtil.e(TAG, "connect fail for input null");
            return -1;
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "disconnect device info is null;nodeId:", nodeId);
            return -1;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.w(TAG, "connect inner error, productId: " + prodId);
            return -1;
        }
        // Unlike connect, this method does not check that the Matter node id is non-empty before
        // it calls the controller.
        MatterDeviceInfo matterDeviceInfo = new MatterDeviceInfo();
        String devNodeId = getMatterNodeId(deviceInfo);
        matterDeviceInfo.setmNodeId(devNodeId);
        return deviceController.disconnect(matterDeviceInfo);
    }

    /**
     * 执行指令（适用于cluster-command）
     *
     * @param nodeId nodeId
     * @param endpointId endpointId
     * @param clusterId clusterId
     * @param command command
     * @param payload payload
     * @param callback callback
     */
    public void executeClusterCmd(
            String nodeId,
            int endpointId,
            String clusterId,
            String command,
            String payload,
            final ShelfRequestCallback callback) {
        // Only clusterId and command must be non-empty; payload is passed through as given, and
        // endpointId is not range-checked here.
        if (nodeId == null
                || callback == null
                || TextUtils.isEmpty(clusterId)
                || TextUtils.isEmpty(command)) {
            LogUtil.e(TAG, "executeClusterCmd param is null");
            return;
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "executeClusterCmd device info is null;nodeId:", nodeId);
            return;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "executeClusterCmd error, productId: " + prodId);
            return;
        }
        MatterCmdCallback cmdCallback =
                new MatterCmdCallback() {
                    @Override
                    public void onExecuteCompletion(String respStr) {
                        if (callback != null) {
                            callback.onRequestResult(respStr);
                        }
                    }
                };
        // The response string from the controller reaches the caller unchanged through
        // cmdCallback.
        String devNodeId = getMatterNodeId(deviceInfo);
        deviceController.executeClusterCmd(
                devNodeId, endpointId, clusterId, command, payload, cmdCallback);
    }

    /**
     * 获取能力的入参列表（适用于cluster-action）
     *
     * @param nodeId nodeId
     * @param cluster cluster
     * @param action action
     * @return List
     */
    public List<String> getActionParams(String nodeId, String cluster, String action) {
        // In this query and the two after it, the node id is used only to confirm the device is
        // known and the controller exists; the controller itself is asked by cluster and action
        // alone.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(cluster) || TextUtils.isEmpty(action)) {
            LogUtil.e(TAG, "getActionParams param is null");
            // Each of this method's own failure paths returns a new empty list instead of null, so
            // callers can iterate the result without a null check.
            return new ArrayList<>();
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getActionParams device info is null;nodeId:", nodeId);
            return new ArrayList<>();
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "getActionParams error, productId: " + prodId);
            return new ArrayList<>();
        }
        return deviceController.getActionParams(cluster, action);
    }

    /**
     * 获取指定cluster的请求事件
     *
     * @param nodeId nodeId
     * @param cluster cluster
     * @return List
     */
    public List<String> getAllAction(String nodeId, String cluster) {
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(cluster)) {
            LogUtil.e(TAG, "getAllAction param is null");
            return new ArrayList<>();
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getAllAction device info is null;nodeId:", nodeId);
            return new ArrayList<>();
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "getAllAction error, productId: " + prodId);
            return new ArrayList<>();
        }
        return deviceController.getAllAction(cluster);
    }

    /**
     * 获取设备的所有Cluster
     *
     * @param nodeId nodeId
     * @return List
     */
    public List<String> getAllCluster(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "getAllCluster param is null");
            return new ArrayList<>();
        }
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getAllCluster device info is null;nodeId:", nodeId);
            return new ArrayList<>();
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "getAllCluster error, productId: " + prodId);
            return new ArrayList<>();
        }
        // Asks the controller for its clusters without passing the device's node id.
        return deviceController.getAllCluster();
    }

    /**
     * 订阅在离线监听器
     *
     * @param nodeId nodeId
     * @param listener listener
     * @return 0-成功，-1 -失败
     */
    public int registerOnOffLineListener(String nodeId, MatterDeviceOnlineListener listener) {
        if (TextUtils.isEmpty(nodeId) || listener == null) {
            Log.e(TAG, "registerOnOffLineListener: invalid param");
            return -1;
        }
        // The listener is stored before the device lookup, so it stays in the map even when this
        // call returns -1, and a later setMatterCloudListener will try to register it again.
        mOnlineListenerMap.put(nodeId, listener);
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "registerOnOffLineListener device info is null;nodeId:", nodeId);
            return -1;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.w(TAG, "registerOnOffLineListener inner error, productId: " + prodId);
            return -1;
        }
        // Registration with the controller uses the Matter node id from the "iot" NOC entry, while
        // the map keeps the app-level id as its key.
        deviceController.registerOnOffLineListener(getMatterNodeId(deviceInfo), listener);
        return 0;
    }

    /**
     * 设置云端代理需要的回调，并为已订阅的设备重新注册在离线监听器
     *
     * @param prodId prodId
     * @param cloudRequestListener cloudRequestListener
     * @param needRefresh needRefresh
     */
    public void setMatterCloudListener(
            String prodId, MatterCloudRequestListener cloudRequestListener, boolean needRefresh) {
        LogUtil.i(TAG, "setMatterCloudListener start, needRefresh :" + needRefresh);
        if (prodId == null || cloudRequestListener == null) {
            LogUtil.e(TAG, "setMatterCloudListener param is null");
            return;
        }
        // needRefresh is passed to MatterHelper here; every other method in this class asks for
        // the controller with false.
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(needRefresh, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.e(TAG, "setMatterCloudListener error, productId: " + prodId);
            return;
        }
        // Setting the cloud listener comes before the replay loop, so the controller already has
        // it when each stored online listener is registered again.
        deviceController.setCloudRequestListener(cloudRequestListener);
        // Replays every stored listener on the controller just fetched; entries whose device can
        // no longer be found are skipped but stay in the map for the next call.
        for (Map.Entry<String, MatterDeviceOnlineListener> entry : mOnlineListenerMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(entry.getKey());
            if (deviceInfo == null) {
                LogUtil.e(TAG, "registerOnOffLineListener device info is null");
                continue;
            }
            deviceController.registerOnOffLineListener(getMatterNodeId(deviceInfo), entry.getValue());
        }
        LogUtil.i(TAG, "setMatterCloudListener end");
    }

    /**
     * 设置AppDevId
     *
     * @param appDevId AppDevId
     */
    public void setmAppDevId(String appDevId) {
        mAppDevId = appDevId;
    }

    /**
     * 设置homeId
     *
     * @param homeId homeId
     */
    public void setmHomeId(String homeId) {
        mHomeId = homeId;
    }

    /**
     * 取消在离线监听器
     *
     * @param nodeId nodeId
     * @return 0-成功，-1-失败
     */
    public int unregisterOnOffLineListener(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            Log.e(TAG, "unregisterOnOffLineListener: invalid param");
            return -1;
        }
        // The listener is removed from the map before the lookups, so even when this call returns
        // -1 it will not be registered again by setMatterCloudListener.
        mOnlineListenerMap.remove(nodeId);
        DeviceInfo deviceInfo = DeviceIdInterface.getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "unregisterOnOffLineListener device info is null;nodeId:", nodeId);
            return -1;
        }
        String prodId = deviceInfo.getProductId();
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            LogUtil.w(TAG, "unregisterOnOffLineListener inner error, productId: " + prodId);
            return -1;
        }
        deviceController.unregisterOnOffLineListener(getMatterNodeId(deviceInfo));
        return 0;
    }

    /**
     * 校验发现的设备
     *
     * @param discDeviceInfo discDeviceInfo
     * @param extraInfo extraInfo
     * @param callback callback
     */
    public void verifyDevice(
            final com.hihonor.hwddmp.discover.DeviceInfo discDeviceInfo,
            String extraInfo,
            final ShelfVerifyCallback callback) {
        // A device that advertises CONFIG_NETWORK must be given Wi-Fi details and is identified by
        // MAC; any other device is identified by IP and port.
        List<Capability> capabilities = discDeviceInfo.getCapabilityList();
        boolean needNetConfig = false;
        if (capabilities != null) {
            needNetConfig = capabilities.contains(Capability.CONFIG_NETWORK);
        }
        // Assumes the discovered device has at least one connect address and uses only the first
        // one.
        ConnectAddr connectAddr = (ConnectAddr) discDeviceInfo.getConnectAddrs().get(0);
        MatterDeviceInfo device = new MatterDeviceInfo();
        device.setmNeedConfigNetwork(needNetConfig);
        LogUtil.i(TAG, "start check verify device param:");

        String vid;
        String pid;
        try {
            JSONObject extraJson = new JSONObject(extraInfo);
            // extraInfo must be a JSON object with a non-empty "codeInfo"; when needNetConfig is
            // true it must also hold a non-empty "wifiSsid".
            String codeInfo = extraJson.optString("codeInfo");
            if (TextUtils.isEmpty(codeInfo)) {
                reportMatterVerifyFailed(discDeviceInfo, 600011, NOT_NEED);
                notifyVerifyFail("verifyDevice extInfo codeInfo is null.", callback);
                return;
            }
            if (needNetConfig) {
                String wifiSsid = extraJson.optString("wifiSsid");
                if (TextUtils.isEmpty(wifiSsid)) {
                    reportMatterVerifyFailed(discDeviceInfo, 600012, NOT_NEED);
                    notifyVerifyFail("verifyDevice extinfo wifi param invalid.", callback);
                    return;
                }
                device.setmMac(connectAddr.getAddress());
            } else {
                device.setmIp(connectAddr.getAddress());
                device.setmPort(connectAddr.getPort());
            }
            // The discovered Matter model must parse as JSON with non-empty "vid" and "pid"; a
            // parse failure here is caught by the same JSONException handler as a bad extraInfo.
            String matterModel = discDeviceInfo.getMatterModel();
            JSONObject matterJson = new JSONObject(matterModel);
            vid = matterJson.optString("vid");
            pid = matterJson.optString("pid");
            if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(pid)) {
                reportMatterVerifyFailed(discDeviceInfo, 600013, NOT_NEED);
                notifyVerifyFail("verifyDevice matter model param invalid.", callback);
                return;
            }
            device.setmPid(pid);
            device.setmVid(vid);
        } catch (JSONException e) {
            notifyVerifyFail("verifyDevice extinfo format invalid.", callback);
            reportMatterVerifyFailed(discDeviceInfo, 600002, NOT_NEED);
            return;
        }

        final String prodId = discDeviceInfo.getProductId();
        final String finalVid = vid;
        final String finalPid = pid;
        MatterVerifyCallback verifyCallback =
                new MatterVerifyCallback() {
                    @Override
                    public void verifyPass(MatterDeviceInfo verifyResult) {
                        // The shelf device id joins vid, pid and the verified node id with colons;
                        // vid "1", pid "2" and node "3" give "1:2:3", used as both id fields of
                        // the new DeviceInfo.
                        String deviceId = String.join(":", finalVid, finalPid, verifyResult.getmNodeId());
                        final DeviceInfo deviceInfo =
                                new DeviceInfo(deviceId, deviceId, "", "SHELF_DEV", "");
                        deviceInfo.setMatterDeviceInfo(new MatterInfo(finalVid, finalPid));
                        deviceInfo.setProductId(prodId);
                        callback.onDeviceVerifyPass(deviceInfo);
                    }

                    @Override
                    public void verifyFail(int error, String errorDescription) {
                        // The controller's error number is passed as the Matter error code, so the
                        // report carries both codes joined as "600020_<error>".
                        reportMatterVerifyFailed(discDeviceInfo, 600020, error);
                        notifyVerifyFail("code :" + error + " reason :" + errorDescription, callback);
                    }
                };
        MatterDeviceController deviceController =
                mMatterHelper.getDeviceContoller(false, mHomeId, mAppDevId);
        if (deviceController == null) {
            reportMatterVerifyFailed(discDeviceInfo, 600003, NOT_NEED);
            notifyVerifyFail("verifyDevice can't get controller", callback);
            return;
        }
        // The full extraInfo string goes to the controller together with the MatterDeviceInfo
        // built above.
        deviceController.verifyDevice(device, extraInfo, verifyCallback);
    }

    /**
     * Every connect failure is reported under module "p_shelf" with verify type "shelf_matter".
     */
    private void reportMatterConnectFailed(DeviceInfo deviceInfo, int errorCode) {
        BigDataReporter.reportConnectFailed(mContext, "p_shelf", "shelf_matter", errorCode, deviceInfo);
    }

    private void reportMatterVerifyFailed(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo, int errCode,
            int matterErrorCode) {
        // vid and pid stay null when the model is empty or does not parse, and become "" when the
        // JSON lacks those keys.
        String vid = null;
        String pid = null;
        if (!TextUtils.isEmpty(deviceInfo.getMatterModel())) {
            String matterModel = deviceInfo.getMatterModel();
            try {
                JSONObject modelJson = new JSONObject(matterModel);
                vid = modelJson.optString("vid", "");
                pid = modelJson.optString("pid", "");
            } catch (JSONException e) {
                LogUtil.e(TAG, "json parse exception");
            }
        }
        // Joins the two codes with an underscore only when a Matter code is present; errCode
        // 600020 with Matter code 5 gives "600020_5", and with NOT_NEED gives "600020".
        String errorCode = matterErrorCode != NOT_NEED ? errCode + "_" + matterErrorCode : String.valueOf(errCode);
        // The function result is mapped from the local errCode alone, so the Matter code appears
        // only in the combined error-code field.
        LinkedHashMap<String, String> reportParams = new BigDataReporter.ReportMapBuilder().setModule("p_shelf")
            .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errCode))
            .setVerifyType("shelf_matter")
            .setErrorCode(errorCode)
            .setMatterVid(vid)
            .setMatterPid(pid)
            .setHonorPrdId(deviceInfo.getProductId())
            .setAndHideUdid(deviceInfo.getDevIdHash())
            .build();
        BigDataReporter.reportVerifyFailed(mContext, reportParams);
    }
}
