/*
 * Wraps a device manager client to sense peer devices and expose them as Neighbour objects.
 * connect binds the device monitor service, and once the service reports it is connected the
 * sensor registers mDeviceChangeListener and tells each waiting INeighbourConnection. Online,
 * offline, basic-info and network-info events are turned into Neighbour objects and passed to
 * every registered INeighbourSensedListener through runWithThreadPool. Queries wrap single service
 * calls in SafeBinderExecutor, and extension values are read by sending a one-key JSON request and
 * parsing the same key out of the JSON reply. wakeUpDevice forwards a wake request and maps the
 * service's success and failure callbacks onto IDMWakeUpCallback.
 */
package com.hihonor.devicemanager.communication.nearby;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.callback.IBindPeerDeviceCallback;
import com.hihonor.devicemanager.callback.IVerifyCallback;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.NeighbourSensor;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.manager.DeviceNearStateManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeBinderExecutor;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.hwddmp.client.DeviceManager;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoForWakeUp;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.IWakeUpCallback;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfoList;
import com.hihonor.hwddmp.discover.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class NearbyNeighbourSensor extends NeighbourSensor {
    private static final String TAG = "NbNeiSen";

    private static final String MODULE_NAME = "NearbyNeighbourSensor.";

    private final SafeThreadPool threadPool;

    private final NearbyOnlineTypeGetter onlineTypeGetter;

    private final DeviceManager deviceManager;

    /**
     * Set true only in onNearbyServiceConnected and false only in onNearbyServiceDisconnected;
     * connect reads it to answer a new connection at once instead of binding again.
     */
    private final AtomicBoolean hasConnected = new AtomicBoolean(false);

    /**
     * Set true when a bind starts and cleared when the service connects, so repeated connect calls
     * while a bind is pending issue only one bindDevMonitor.
     */
    private final AtomicBoolean isConnecting = new AtomicBoolean(false);

    /**
     * Filled by startSense and emptied by stopSense; every device event is delivered to each
     * member, and because it is a set, a listener added twice is notified once.
     */
    private final Set<INeighbourSensedListener> listeners = new HashSet<>();

    /**
     * Registered with the service only after it connects. Events with an empty node id are
     * dropped; BASIC_INFO and NETWORK_INFO changes carry only an id, so the neighbour is fetched
     * again, while other info types are ignored.
     */
    private final DeviceManager.IDeviceRefreshListenerSdk mDeviceChangeListener = new DeviceManager.IDeviceRefreshListenerSdk() {
        @Override
        public void onDeviceInfoChanged(String nodeId, DeviceInfoType infoType) {
            if (TextUtils.isEmpty(nodeId)) {
                return;
            }
            switch (infoType) {
                case BASIC_INFO:
                    deviceBasicInfoChanged(nodeId);
                    break;
                case NETWORK_INFO:
                    deviceOnlineTypeChanged(nodeId);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) {
            if (nodeBasicInfo != null) {
                deviceOffline(nodeBasicInfo);
            }
        }

        @Override
        public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) {
            if (nodeBasicInfo != null) {
                deviceOnline(nodeBasicInfo);
            }
        }

        @Override
        public void onDeviceInfoRefreshFinish() {
            deviceRefreshFinished();
        }
    };

    /**
     * Callers waiting for the service connection; notifyAllConnections calls each of them, and
     * unbinding happens only once this set is empty.
     */
    private final Set<INeighbourConnection> connections = new HashSet<>();

    private final DeviceManager.ServiceConnectionListener serviceConnectionListener = new DeviceManager.ServiceConnectionListener() {
        @Override
        public void onServiceConnected() {
            NearbyNeighbourSensor.this.onNearbyServiceConnected();
        }

        @Override
        public void onServiceDisconnected() {
            NearbyNeighbourSensor.this.onNearbyServiceDisconnected();
        }
    };

    /**
     * The DeviceManager is built with serviceConnectionListener so its connection callbacks reach
     * this instance; threadPool may be null, in which case runWithThreadPool runs work on the
     * calling thread.
     */
    public NearbyNeighbourSensor(Context context, SafeThreadPool threadPool, String appName) {
        deviceManager = new DeviceManager(context, serviceConnectionListener);
        onlineTypeGetter = new NearbyOnlineTypeGetter(deviceManager);
        this.threadPool = threadPool;
    }

    @Override
    public void connect() {
        connect(null);
    }

    @Override
    public void connect(INeighbourConnection connection) {
        if (hasConnected() && connection != null) {
            runWithThreadPool(connection::onConnected);
            return;
        }
        if (connection != null) {
            connections.add(connection);
        }
        if (!isConnecting.get()) {
            DMLog.i(TAG, "begin to connect nearby neighbour sensor.");
            bindNearbyService();
        }
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    @Override
    public void disconnect(INeighbourConnection connection) {
        if (connection != null) {
            connections.remove(connection);
        }
        if (connections.isEmpty()) {
            unbindNearbyService();
        }
    }

    public void coapScan() {
        // Asks the service to start discovery; found devices come back through
        // mDeviceChangeListener, not through a return value.
        new SafeBinderExecutor<>(MODULE_NAME + "coapScan", deviceManager::startDiscovery).execute();
    }

    public void updateCloudDevice(String udid) {
        DMLog.i(TAG, "updateCloudDeviceInfo");
    }

    private void clearNoNearDeviceReportId() {
        DMLog.i(TAG, "clearNoNearDeviceReportId");
    }

    @Override
    public List<Neighbour> getAllNeighbours() {
        DMLog.d(TAG, "getAllNeighbours");
        List<Neighbour> neighbours = getAllNeighboursThroughMLinkInterface();
        dumpAllNeighbours(neighbours);
        return neighbours;
    }

    @Override
    @Nullable
    public Neighbour getNeighbour(String peerId) {
        // Empty ids return null before any service call.
        if (TextUtils.isEmpty(peerId)) {
            return null;
        }
        // getSelfNid makes its own service call, so every lookup of a remote id costs one extra
        // call to learn the local id.
        if (peerId.equals(getSelfNid())) {
            return getSelfNeighbour();
        } else {
            // Passing null to execute leaves the null case to getNeighbourFromNodeBasicInfo, which
            // then returns null.
            NodeBasicInfo nfo = new SafeBinderExecutor<>(MODULE_NAME + "getNeighbour",
                    () -> deviceManager.getRemoteNodeBasicInfo(peerId)).execute(null);
            return getNeighbourFromNodeBasicInfo(nfo);
        }
    }

    @Override
    public Neighbour getSelfNeighbour() {
        NodeBasicInfo nfo = new SafeBinderExecutor<>(MODULE_NAME + "getNeighbour",
                deviceManager::getLocalBasicInfo).execute(null);
        return getNeighbourFromNodeBasicInfo(nfo);

    }

    @Override
    public String getSelfNid() {
        NodeBasicInfo nfo = new SafeBinderExecutor<>(MODULE_NAME + "getNeighbour",
                deviceManager::getLocalBasicInfo).execute(null);
        return nfo == null ? "" : nfo.getNodeId();
    }

    public boolean isMqttConnected(String deviceId) {
        return true;
    }

    public void setMqttConnectStatus(boolean status) {
        DMLog.i(TAG, "setMqttConnectStatus:" + status);
    }

    public void startSelfDiscovery() {
        coapScan();
    }

    public void initDevTypeFilterForNetworking() {
        DMLog.i(TAG, "initDevTypeFilterForNetworking");
    }

    public void onlineSetTimerWithNearSyncSwitch(String deviceId) {
        DMLog.i(TAG, "onlineSetTimerWithNearSyncSwitch");
    }

    @Override
    public List<String> getCloudDevicesThroughMLinkInterface() {
        List<String> cloudDevices = new SafeBinderExecutor<>(MODULE_NAME + "getCloudDevicesThroughMLinkInterface",
                deviceManager::requestNewestDevUdidList).execute(null);
        // A null list is replaced by an empty ArrayList so callers can iterate or add without a
        // null check.
        if (cloudDevices == null) {
            DMLog.i(TAG, "getCloudDevicesThroughMLinkInterface is null");
            cloudDevices = new ArrayList<>();
        }
        return cloudDevices;
    }

    public void setAllCloudDevices(List<String> deviceIds) {
        DMLog.i(TAG, "setAllCloudDevices ");
    }

    public List<String> getAllOnlineNeighbourUdids() {
        DMLog.i(TAG, "getAllOnlineNeighbourUdids");
        return new ArrayList<>();
    }

    public void deleteCloudDeviceInfo(String keyID) {
        DMLog.i(TAG, "deleteCloudDeviceWithDevID");
    }

    public void verifyDevice(String nodeId, DeviceInfo devInfo, IVerifyCallback callback) {
    }

    public String getCloudIdByNodeId(String nodeId) {
        // Sends a JSON request whose only key is CLOUD_DEVID with an empty value, then reads that
        // key from the reply. Example: a reply of {"CLOUD_DEVID":"abc"} gives "abc"; a reply
        // without the key gives "".
        return parseInfoFromNearbyExtJson(getNodeExtInfo(nodeId,
                getJsonForGettingCloudIdFromNearby("CLOUD_DEVID")), "CLOUD_DEVID");
    }

    public void notifyLocalDeviceConnectCloudResult(boolean isLogin, boolean isOnline) {
        DMLog.i(TAG, "notifyLocalDeviceConnectCloudResult: " + isLogin);
    }

    public void setOfflineDelayTime(String deviceId, long delayTime) {
    }

    public String getSTVersion(String nodeId) {
        // Same request-then-parse pattern as getCloudIdByNodeId, using the STVersion key.
        return parseInfoFromNearbyExtJson(getNodeExtInfo(nodeId, JsonUtils.generateJsonString("STVersion", "")), "STVersion");
    }

    public String getLocDeviceProductVersion(String devId) {
        return "";
    }

    public String getLocDeviceProductName(String devId) {
        return "";
    }

    @Override
    public String getLocalNetInfo() {
        return "";
    }

    public String getUdidByNodeId(String peerId) {
        // The udid is "" when execute yields its fallback; both ids are masked through
        // PrivacyPrintUtils before logging.
        String devId = new SafeBinderExecutor<>(MODULE_NAME + "getUdidByNodeId", () -> deviceManager.getUdidByNodeId(peerId)).execute("");
        DMLog.d(TAG, MODULE_NAME + "getUdidByNodeId, udid " + PrivacyPrintUtils.getPriPrintId(devId) + ", nodeId:" + PrivacyPrintUtils.getPriPrintId(peerId));
        return devId;
    }

    public boolean updateSTApplicationState(boolean status, String pkgName) {
        DMLog.i(TAG, "updateSTApplicationState isActive: " + status + ", packageName" + pkgName);
        return true;
    }

    public String getSyncInfo(String type, String nodeId) {
        DMLog.i(TAG, "getSyncInfo");
        return "";
    }

    public void setSyncInfo(boolean isConnected) {
        DMLog.i(TAG, "setSyncInfo");
    }

    public void addSyncInfoChangeListener(DeviceNearStateManager observer) {
        DMLog.i(TAG, "addSyncInfoChangeListener");
    }

    public String getNearProfileAbility(String nodeId) {
        return "0";
    }

    public boolean getNearProfileAbilityByNodeId(String nodeId, long profileBit) {
        return false;
    }

    public int getDeviceOnlineAccountStatus(String nodeId) {
        return 0;
    }

    public String getAccountHash(String upid) {
        return "";
    }

    public int setDevTypeFilterForNetworking(String deviceType, String isFiltered) {
        return -1;
    }

    public int disassociateDevicesByType(String nodeId) {
        return 0;
    }

    public boolean hasActiveStPkg() {
        return true;
    }

    public int bindDeviceWithPin(String accInfo, String pinCode, IBindPeerDeviceCallback callback) {
        return -1;
    }

    public int cancelBindDevice(String nodeId, String pinCode) {
        return -1;
    }

    public String checkBindInfo(String nodeId) {
        return "";
    }

    public int getShapeFeature(String nodeId) {
        return -1;
    }

    public NearbyProductInfo getNearbyProductInfo(String nodeId) {
        NearbyProductInfo deviceInfo = new NearbyProductInfo();
        deviceInfo.setProductName("");
        deviceInfo.setProductVersion("");
        deviceInfo.setOsVersion("");
        return deviceInfo;
    }

    public NearbyProductInfo getOrSaveProductInfo(String neighId, String prodId) {
        return new NearbyProductInfo();
    }

    public boolean startAutoDiscovery(String devType) {
        return true;
    }

    public boolean stopAutoDiscovery(String devType) {
        return true;
    }

    public boolean isScreenOn(String nodeId) {
        // The screen is reported as on when the node reports itself unlocked; false is the
        // fallback handed to execute.
        boolean result = new SafeBinderExecutor<>(MODULE_NAME + "getUdidByNodeId", () -> deviceManager.getNodeIsUnlocked(nodeId)).execute(false);
        DMLog.d(TAG, "The device with nodeId " + PrivacyPrintUtils.getPriPrintId(nodeId) + " is screen " + (result ? "on" : "off"));
        return result;
    }

    public boolean isFoldScreen(String nodeId) {
        return false;
    }

    public void notifyLocalDeviceNetworkDisconnected() {
        DMLog.i(TAG, "notifyLocalDeviceNetworkDisconnected");
    }

    public String getProdIdByNodeId(String nodeId) {
        // Same request-then-parse pattern with the PRODUCT_ID key; getNeighbourFromNodeBasicInfo
        // calls this for every neighbour it builds.
        return parseInfoFromNearbyExtJson(getNodeExtInfo(nodeId, JsonUtils.generateJsonString("PRODUCT_ID", "")), "PRODUCT_ID");
    }

    @Nullable
    public List<OnlineType> getDeviceOnlneTypes(String devId) {
        // An empty id yields null rather than an empty list, so callers must handle both null and
        // empty.
        if (TextUtils.isEmpty(devId)) {
            DMLog.i(TAG, "getOnlneTypes invalid input");
            return null;
        }
        return onlineTypeGetter.getOnlineTypes(devId);
    }

    public List<String> getEarPhoneDeviceNodeIds(String accountHash) {
        return null;
    }

    public boolean isSupportBrSelffinding(String nodeId) {
        return true;
    }

    public boolean getNearProfileVerifyInfoStrBit(String nodeId, long profileBit) {
        return false;
    }

    public void setDeviceInfoReportCallback() {
        //do nothing
    }

    private String getNodeExtInfo(String nodeId, String key) {
        // The key argument is the whole JSON request string built by the callers, not a bare key
        // name; the reply is "" when execute falls back.
        return new SafeBinderExecutor<>(MODULE_NAME + "getNodeExtInfo", () -> deviceManager.getNodeExtInfo(nodeId, key)).execute("");
    }

    private String getJsonForGettingCloudIdFromNearby(String key) {
        return JsonUtils.generateJsonString(key, "");
    }

    private String parseInfoFromNearbyExtJson(String cloudInfo, String key) {
        // Empty or non-JSON replies give "" before any parsing is attempted.
        if (TextUtils.isEmpty(cloudInfo) || !JsonUtils.isJsonString(cloudInfo)) {
            DMLog.e(TAG, "the cloud info error, " + cloudInfo);
            return "";
        }
        // Each Optional.map step turns a null into an empty Optional, so a reply without the key
        // ends in "" instead of a NullPointerException.
        String cloudId = Optional.of(new JsonParser()).map(jsonParser -> jsonParser.parse(cloudInfo))
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get(key))
                .map(JsonElement::getAsString)
                .orElse("");

        // The literal NULL in any letter case counts as absent. Example: {"CLOUD_DEVID":"null"}
        // returns "". The failure is logged only when Utils.isInDevice is false.
        if (TextUtils.isEmpty(cloudId) || cloudId.equalsIgnoreCase("NULL")) {
            if (!Utils.isInDevice()) {
                DMLog.e(TAG, "transfer nodeId to cloudId fail");
            }
            cloudId = "";
        }
        return cloudId;
    }

    private void deviceOnline(NodeBasicInfo nodeBasicInfo) {
        // Device name and id are masked before logging; the device type is logged as is.
        DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(nodeBasicInfo.getNodeId()) + " is online,"
                + "devName:" + PrivacyPrintUtils.getPriPrintDeviceName(nodeBasicInfo.getDeviceName()) + ","
                + "devType:" + nodeBasicInfo.getDeviceType());
        // The neighbour is built on the callback thread, which makes further service calls for
        // online types and product id; only listener delivery goes to the pool.
        Neighbour neighbour = getNeighbourFromNodeBasicInfo(nodeBasicInfo);
        runWithThreadPool(() -> listeners.forEach(listener -> listener.onNeighbourOnline(neighbour)));
    }

    private void deviceOnlineTypeChanged(String nodeId) {
        // Network changes of the local device are not reported to listeners; remote nodes are
        // fetched again by id because the event carries no info object.
        if (nodeId.equals(getSelfNid())) {
            DMLog.i(TAG, "onlineTypeChange:localDev,ignore it");
        } else {
            Neighbour neighbour = getNeighbour(nodeId);
            if (neighbour == null) {
                DMLog.e(TAG, "deviceOnlineTypeChanged: Can't get basic info from nearby");
                return;
            }
            DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(nodeId) + " onlType chged");
            runWithThreadPool(() -> listeners.forEach(listener -> listener.onNeighbourOnlineTypeChanged(neighbour)));
        }
    }

    /**
     * Built from the info passed with the event instead of fetching again, so a node that has
     * already left can still be reported; its online flag comes from the online types known at
     * this moment.
     */
    private void deviceOffline(NodeBasicInfo nodeBasicInfo) {
        DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(nodeBasicInfo.getNodeId()) + " is offline,"
                + "devName " + PrivacyPrintUtils.getPriPrintDeviceName(nodeBasicInfo.getDeviceName()) + ","
                + "devType:" + nodeBasicInfo.getDeviceType());
        Neighbour nb = getNeighbourFromNodeBasicInfo(nodeBasicInfo);
        runWithThreadPool(() -> listeners.forEach(listener -> listener.onNeighbourOffline(nb)));
    }

    private void deviceBasicInfoChanged(String nodeId) {
        DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(nodeId) + " basic info changed");
        // A null neighbour here means the service returned no basic info for the node, and no
        // listener is notified.
        Neighbour neighbour = getNeighbour(nodeId);
        if (neighbour == null) {
            DMLog.e(TAG, "deviceBasicInfoChanged: Can't get basic info from nearby");
            return;
        }
        runWithThreadPool(() -> listeners.forEach(listener -> listener.onNeighbourBasicInfoChanged(neighbour)));
    }

    private void deviceRefreshFinished() {
        // Carries no neighbour; each listener learns only that a refresh round ended.
        runWithThreadPool(() -> listeners.forEach(INeighbourSensedListener::onNeighbourRefreshFinished));
    }

    @Override
    public void startSense(INeighbourSensedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void stopSense(INeighbourSensedListener listener) {
        listeners.remove(listener);
    }

    /**
     * online is true exactly when getOnlineTypes returns a non-empty list, which this method
     * relies on being non-null. Each call adds one service call for the product id, so a list of N
     * nodes costs at least N extra calls.
     */
    private Neighbour getNeighbourFromNodeBasicInfo(NodeBasicInfo nodeBasicInfo) {
        if (nodeBasicInfo == null) {
            return null;
        }
        Neighbour neighbour = new Neighbour();
        neighbour.setDevName(nodeBasicInfo.getDeviceName());
        String nodeId = nodeBasicInfo.getNodeId();
        neighbour.setNid(nodeId);
        List<OnlineType> onlineTypes = onlineTypeGetter.getOnlineTypes(nodeId);
        neighbour.setOnlineTypes(onlineTypes);
        neighbour.setOnline(!onlineTypes.isEmpty());
        neighbour.setDeviceProductType(DeviceUtils.getDeviceProductType(nodeBasicInfo.getDeviceType()));
        neighbour.setProdId(getProdIdByNodeId(nodeId));
        return neighbour;
    }

    @Nullable
    private Neighbour getNeighbourFromBasicInfo(BasicInfo basicInfo) {
        if (basicInfo == null) {
            return null;
        }
        Neighbour neighbour = new Neighbour();
        neighbour.setDevName(basicInfo.getDeviceName());

        String nodeId = basicInfo.getNodeId();
        neighbour.setNid(nodeId);
        List<OnlineType> onlineTypes = onlineTypeGetter.getOnlineTypes(nodeId);
        neighbour.setOnlineTypes(onlineTypes);
        neighbour.setOnline(!onlineTypes.isEmpty());
        return neighbour;
    }

    private void dumpAllNeighbours(List<Neighbour> neighbours) {
        // A null list is skipped silently; an empty list is still logged.
        if (neighbours == null) {
            return;
        }
        DMLog.i(TAG, "dumpAllNeighbours:" + neighbours);
    }

    public List<Neighbour> getAllNeighboursThroughMLinkInterface() {
        // Passes false to getAllNodeBasicInfoWithStatus and uses an empty list as the fallback, so
        // the loop below never sees null.
        List<NodeBasicInfo> nodeBasicInfoList = new SafeBinderExecutor<>(MODULE_NAME + "getAllNeighboursThroughMLinkInterface",
                () -> deviceManager.getAllNodeBasicInfoWithStatus(false)).execute(Collections.emptyList());
        List<Neighbour> neighbours = new ArrayList<>();
        for (NodeBasicInfo nodeBasicInfo : nodeBasicInfoList) {
            Neighbour neighbour = getNeighbourFromNodeBasicInfo(nodeBasicInfo);
            if (neighbour != null) {
                DMLog.i(TAG, "get Device from nearby, nid:" + PrivacyPrintUtils.getPriPrintId(neighbour.getNid()));
                neighbours.add(neighbour);
            }
        }
        return neighbours;
    }

    public List<Neighbour> getAllNeighboursThroughRemoteNodeIdInterface() {
        // Uses getRemoteNodesBasicInfo instead; a null wrapper or a null inner list both give an
        // empty result.
        List<Neighbour> devices = new ArrayList<>();
        NodeBasicInfoList remoteDevices = new SafeBinderExecutor<>(MODULE_NAME + "coapScan",
                deviceManager::getRemoteNodesBasicInfo).execute(null);
        if (remoteDevices == null || remoteDevices.getList() == null) {
            DMLog.i(TAG, "getAllNodeDevice: no device");
            return devices;
        }
        for (NodeBasicInfo device : remoteDevices.getList()) {
            Neighbour neighbour = getNeighbourFromNodeBasicInfo(device);
            if (neighbour != null) {
                devices.add(neighbour);
            }
        }
        return devices;
    }

    private void bindNearbyService() {
        // The flag is set before the bind is requested so a connect arriving meanwhile does not
        // bind a second time.
        isConnecting.set(true);
        deviceManager.bindDevMonitor();
    }

    private void unbindNearbyService() {
        // The device listener is removed before unbinding so no events arrive while the monitor is
        // being released.
        DMLog.i(TAG, "begin to unbind nearby service");
        deviceManager.removeDeviceRefreshListener(mDeviceChangeListener);
        deviceManager.unbindDevMonitor();
    }

    private void onNearbyServiceConnected() {
        // Flags are updated before notification, so a connect call made from a connection callback
        // is answered directly. The result of adding the listener is only logged, and connections
        // are told even if it failed; they stay in the set afterwards.
        DMLog.i(TAG, "onNearbyServiceConnected");
        hasConnected.set(true);
        isConnecting.set(false);
        boolean result = new SafeBinderExecutor<>(MODULE_NAME + "onNearbyServiceConnected",
                () -> deviceManager.addDeviceRefreshListener(mDeviceChangeListener)).execute(false);
        DMLog.d(TAG, "add device change listener to device manager: " + result);
        notifyAllConnections();
    }

    private void onNearbyServiceDisconnected() {
        // Only hasConnected is cleared; isConnecting and the connections set are left unchanged.
        DMLog.i(TAG, "on Nearby Service Disconnected");
        hasConnected.set(false);
    }

    @Override
    public boolean hasConnected() {
        return hasConnected.get();
    }

    /**
     * Holds one wake request: its id, the peer's udid, IP and BR MAC, and an optional callback.
     * The fields are package-private and read by wakeUpDevice and getWakeUpCallback.
     */
    public static class WakeUpInfo {
        int requestId;

        String udid;

        String peerIp;

        String peerBrMac;

        IDMWakeUpCallback callback;

        public WakeUpInfo(int reqId, String devId, String ip, String brMac) {
            requestId = reqId;
            udid = devId;
            peerIp = ip;
            peerBrMac = brMac;
        }

        /**
         * Optional; without it getWakeUpCallback receives results but passes nothing on.
         */
        public void setCallback(IDMWakeUpCallback dmCallback) {
            callback = dmCallback;
        }
    }

    /**
     * interface that is called when device wakeUp
     */
    public interface IDMWakeUpCallback {
        /**
         * wakeup the device
         *
         * @param nodeId    node id
         * @param requestId the request id
         * @param devIp     dev ip
         * @param result    true on success, false on failure
         */
        void onWakeUp(String nodeId, int requestId, String devIp, boolean result);
    }

    /**
     * Returns -1 for a null wakeUpInfo; otherwise returns whatever wakeUpDevices returns for a
     * single-device list. Peer identifiers are masked before logging.
     */
    public int wakeUpDevice(String nodeId, WakeUpInfo wakeUpInfo) {
        if (wakeUpInfo == null) {
            return -1;
        }
        DeviceInfoForWakeUp dev = new DeviceInfoForWakeUp(wakeUpInfo.udid, wakeUpInfo.peerIp, wakeUpInfo.peerBrMac);
        DMLog.i(TAG, "wakeUpDevice:begin to wake up device:[requestId:" + wakeUpInfo.requestId + ","
                + " udid:" + PrivacyPrintUtils.getPriPrintId(wakeUpInfo.udid) + ","
                + " peerIp:" + PrivacyPrintUtils.getPriPrintStr(wakeUpInfo.peerIp) + ","
                + " peerBrMac:" + PrivacyPrintUtils.getPriPrintMac(wakeUpInfo.peerBrMac) + "]");
        return deviceManager.wakeUpDevices(nodeId, wakeUpInfo.requestId, Collections.singletonList(dev), getWakeUpCallback(wakeUpInfo));
    }

    private void notifyAllConnections() {
        // Runs on the pool, so connections are called after this method returns when a pool is
        // set.
        runWithThreadPool(() -> connections.forEach(INeighbourConnection::onConnected));
    }

    private IWakeUpCallback getWakeUpCallback(WakeUpInfo wakeUpInfo) {
        // Maps both service callbacks onto the one IDMWakeUpCallback method, with true for
        // onWakeUp and false for onWakeUpFailed, passing udid, request id and IP through
        // unchanged.
        return new IWakeUpCallback.Stub() {
            @Override
            public void onWakeUp(String udid, int reqId, String ip) throws RemoteException {
                if (wakeUpInfo != null && wakeUpInfo.callback != null) {
                    wakeUpInfo.callback.onWakeUp(udid, reqId, ip, true);
                }
            }

            @Override
            public void onWakeUpFailed(String udid, int reqId, String ip) throws RemoteException {
                if (wakeUpInfo != null && wakeUpInfo.callback != null) {
                    wakeUpInfo.callback.onWakeUp(udid, reqId, ip, false);
                }
            }
        };
    }

    private void runWithThreadPool(Runnable runnable) {
        // A null pool runs the task on the caller's thread, so listeners may then run inside a
        // service callback.
        if (threadPool == null) {
            runnable.run();
        } else {
            threadPool.execute("DmNbNeiSen", runnable);
        }
    }
}
