/*
 * Binder contract of a device monitoring service, with both of its ends: clients hold a
 * Stub.Proxy, and the service subclasses Stub. The methods register and remove three kinds of
 * listener, ask for device verification and connection (answered through callback binders), feed
 * cloud device lists, look up node information, switch discovery and policies, manage broadcast
 * listeners and wake devices. Each Proxy method writes the interface token and its arguments into
 * a pooled Parcel, sends it synchronously under a numbered code, checks the reply for a remote
 * exception and then reads any result. onTransact mirrors this: it checks the token, reads the
 * arguments in the same order, calls the service method and writes the no-exception marker before
 * the result.
 */
package com.hihonor.hwddmp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.CommonCallback;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternalList;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoForWakeUp;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoST;
import com.hihonor.hwddmp.deviceinfo.IWakeUpCallback;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfoList;
import com.hihonor.hwddmp.deviceinfo.PeripheralList;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener;
import java.util.List;

/**
 * Binder interface of the device monitor service: device lists and node infos, listeners, verification, connection, discovery, broadcast and wake-up
 */
public interface IDeviceMonitorService extends IInterface {
    /**
     * Interface token: every Proxy request starts with it, every onTransact case checks it, and
     * the Stub constructor registers under it, so all three must use this exact string.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.service.IDeviceMonitorService";

    /**
     * The eight listener methods that follow send only the listener's binder. Passing null, or an
     * object whose asBinder is null such as a Default, delivers null to the service method.
     */
    void addOnDeviceChangeListener(IDeviceChangeListener listener) throws RemoteException;

    void addOnDeviceChangeListenerPassive(IDeviceChangeListener listener) throws RemoteException;

    void removeOnDeviceChangeListener(IDeviceChangeListener listener) throws RemoteException;

    void removeOnDeviceChangeListenerPassive(IDeviceChangeListener listener) throws RemoteException;

    /**
     * These take IDeviceListener rather than IDeviceChangeListener, so the listener registered
     * here receives NodeBasicInfo-based events instead of DeviceInfoExternal ones.
     */
    void addDeviceChangeListener(IDeviceListener listener) throws RemoteException;

    void addDeviceChangeListenerPassive(IDeviceListener listener) throws RemoteException;

    void removeDeviceChangeListener(IDeviceListener listener) throws RemoteException;

    void removeDeviceChangeListenerPassive(IDeviceListener listener) throws RemoteException;

    /**
     * Refresh listeners travel the same way: as a strong binder that onTransact turns back into an
     * interface through IDeviceRefreshListener.Stub.asInterface.
     */
    void addDeviceRefreshListener(IDeviceRefreshListener listener) throws RemoteException;

    void removeDeviceRefreshListener(IDeviceRefreshListener listener) throws RemoteException;

    /**
     * Returns void, so apart from a thrown exception the only way back to the caller is the
     * VerifyCallback binder passed last. It arrives as null if the caller passes none.
     */
    void verifyDeviceCommon(String nodeId, DeviceInfo deviceInfo, String bId, String authCode, VerifyCallback callback) throws RemoteException;

    /**
     * All five leading parameters are strings, so only their positions tell them apart on the
     * wire.
     */
    void verifyDeviceById(String nodeId, String deviceId, String bId, String authCode, String authCodeType, VerifyCallback callback) throws RemoteException;

    /**
     * connectAddrId is a byte that is widened to an int for the trip and narrowed back on arrival,
     * so every byte value from -128 to 127 arrives intact.
     */
    void verifyDeviceWithUdid(String nodeId, DeviceInfo deviceInfo, byte connectAddrId, String authPin, VerifyCallback callback) throws RemoteException;

    void verifyDeviceWithPin(String nodeId, DeviceInfo deviceInfo, byte connectType, String pin, VerifyCallback callback) throws RemoteException;

    void verifyDeviceWithConnectInfor(String nodeId, DeviceInfo deviceInfo, String appId, String pin, VerifyCallback callback) throws RemoteException;

    /**
     * Sends only the key string and returns nothing, so a failure can reach the caller only as an
     * exception.
     */
    void deleteCloudDevice(String deviceKey) throws RemoteException;

    /**
     * connectMode travels as a plain int and productId as a string. Anything the connection
     * produces can come back only through the IConnectCallback.
     */
    void connectVerifiedDevice(String nodeId, int connectMode, String productId, IConnectCallback callback) throws RemoteException;

    /**
     * devInfo may be null or empty, and the two stay distinct: null is sent as length -1 and read
     * back as null, while an empty list comes back as an empty list.
     */
    void initCloudeDevList(String keyType, List<String> devInfo, boolean isFull) throws RemoteException;

    /**
     * keyType and the isFull flag are the only inputs, and the call returns nothing.
     */
    void refreshCloudeDevInfo(String keyType, boolean isFull) throws RemoteException;

    /**
     * The RequestPinCallback is the only channel for a result, since the call itself returns void.
     */
    void requestPin(String nodeId, DeviceInfo deviceInfo, RequestPinCallback callback) throws RemoteException;

    /**
     * ConnectAddr is sent as a typed object and may be null; appId follows it as a string.
     */
    void triggerDeviceJoinNetworking(ConnectAddr connectAddr, String appId) throws RemoteException;

    void triggerDeviceQuitNetworking(ConnectAddr connectAddr) throws RemoteException;

    /**
     * Returns one PeripheralList object, which the Proxy yields as null when the service returns
     * null.
     */
    PeripheralList getPeripherals(String devKey) throws RemoteException;

    /**
     * Booleans in requests go out as 1 or 0 and are read back as true for any non-zero int.
     */
    void deviceMonitorEnable(boolean enable) throws RemoteException;

    String getDeviceId(String deviceId) throws RemoteException;

    /**
     * A call into the service, not a callback: the client sends a key and an int flag and gets
     * nothing back.
     */
    void onDeviceFound(String devKey, int flag) throws RemoteException;

    /**
     * The CommonCallback binder is the third argument; a null callback reaches the service as
     * null.
     */
    void unbindDevice(String deviceInnerId, String deviceId, CommonCallback callback) throws RemoteException;

    /**
     * The two device-list queries return DeviceInfoExternalList objects. The node queries further
     * down return java.util.List values written element by element.
     */
    DeviceInfoExternalList getAllDevices() throws RemoteException;

    DeviceInfoExternalList getNearFieldDevices() throws RemoteException;

    DeviceInfoExternal getLocalDevice() throws RemoteException;

    /**
     * getAllNodeBasicInfo and getGroupNodeBasicInfo return BasicInfo elements.
     * getMlinkAllNodeBasicInfo and getAllNodeBasicInfoWithStatus return NodeBasicInfo elements, so
     * each reply is rebuilt with a different CREATOR.
     */
    List<BasicInfo> getAllNodeBasicInfo() throws RemoteException;

    List<NodeBasicInfo> getMlinkAllNodeBasicInfo() throws RemoteException;

    /**
     * withOffline is the only input and is sent as an int.
     */
    List<NodeBasicInfo> getAllNodeBasicInfoWithStatus(boolean withOffline) throws RemoteException;

    List<BasicInfo> getGroupNodeBasicInfo(int groupId) throws RemoteException;

    /**
     * The single-node lookups by nodeId each return one object or string, and any of them may come
     * back null.
     */
    BasicInfo getNodeBasicInfo(String nodeId) throws RemoteException;

    String getUuidByNodeId(String nodeId) throws RemoteException;

    String getUdidByNodeId(String nodeId) throws RemoteException;

    String getVersionType(String nodeId) throws RemoteException;

    /**
     * Takes a node id and a name, both strings, in that order.
     */
    String getNodeExtInfo(String nodeId, String name) throws RemoteException;

    String getNodeIdBydeviceId(String deviceId) throws RemoteException;

    boolean isDevicePaired(String nodeId) throws RemoteException;

    /**
     * getLocalBasicInfo returns a NodeBasicInfo and getLocalNodeBasicInfo returns a BasicInfo: two
     * types for the local node, under separate codes 42 and 43.
     */
    NodeBasicInfo getLocalBasicInfo() throws RemoteException;

    BasicInfo getLocalNodeBasicInfo() throws RemoteException;

    NodeBasicInfo getRemoteNodeBasicInfo(String nodeId) throws RemoteException;

    /**
     * Unlike the list queries above, this returns one NodeBasicInfoList parcelable rather than a
     * List.
     */
    NodeBasicInfoList getRemoteNodesBasicInfo() throws RemoteException;

    /**
     * isTestUrl is sent as 1 or 0, followed by businessId.
     */
    void setHAStatus(boolean isTestUrl, String businessId) throws RemoteException;

    /**
     * Starting and stopping discovery take no arguments and return nothing.
     */
    void startDiscovery() throws RemoteException;

    void stopDiscovery() throws RemoteException;

    boolean getNodeIsUnlocked(String nodeId) throws RemoteException;

    /**
     * The result is a 64-bit long, the only long return in the interface, written with writeLong
     * and read with readLong.
     */
    long getNodeConnectType(String peerUdid) throws RemoteException;

    String getNodeInfo(String devId, String key) throws RemoteException;

    String getHiPlayDeviceMACByID(String deviceUdid) throws RemoteException;

    String getHiPlayDeviceIDByMac(String deviceMac) throws RemoteException;

    void setRequestFlag(boolean needFlag) throws RemoteException;

    /**
     * connectDevice returns void and takes an IConnectCallback, so outcomes other than exceptions
     * can reach the caller only through that callback.
     */
    void connectDevice(String deviceId, int connectMode, DeviceInfo deviceInfo, IConnectCallback callback) throws RemoteException;

    /**
     * connectAddrs is a typed list of DeviceInfoST. Null and empty lists stay distinct on the
     * wire, and null elements travel with their own null markers.
     */
    void connectDevices(String nodeId, int connectType, List<DeviceInfoST> connectAddrs, IConnectCallback callback) throws RemoteException;

    /**
     * Takes one ConnectInfo. disconnectDevices below takes a DeviceInfoST list like
     * connectDevices, but no callback.
     */
    void disconnectDevice(String nodeId, ConnectInfo connectInfo) throws RemoteException;

    void disconnectDevices(String nodeId, List<DeviceInfoST> connectAddrs) throws RemoteException;

    /**
     * isToBeDeleting is sent as 1 or 0 after the node id.
     */
    void setDeviceDeleting(String nodeId, boolean isToBeDeleting) throws RemoteException;

    /**
     * This setter and isDistributedAbilityEnabled are both keyed by a package name string.
     */
    void setDistributedAbilityStatus(String pkgName, boolean isOn) throws RemoteException;

    boolean isDistributedAbilityEnabled(String pkgName) throws RemoteException;

    /**
     * Both policy setters pair an int with a long, and the receiving side reads the int first.
     */
    void setDiscoveryMode(int mode, long duration) throws RemoteException;

    void setDnPolicy(int policy, long delay) throws RemoteException;

    /**
     * The pin is sent as a plain string, null included.
     */
    void setAuthPin(String pin) throws RemoteException;

    /**
     * Returns an int that the Proxy reads after the exception check.
     */
    int flushDevice(String nodeId, boolean mandatoryFlush) throws RemoteException;

    /**
     * Takes one DeviceInfo, sent behind a presence marker, and returns nothing.
     */
    void updateIotDeviceDeviceRepo(DeviceInfo deviceInfo) throws RemoteException;

    /**
     * The four broadcast methods each return an int from the service; the interface gives no
     * meaning to its values.
     */
    int setBroadcastListener(String pkgName, ISuperBroadcastListener listener) throws RemoteException;

    int removeBroadcastListener(String pkgName) throws RemoteException;

    int bindRemoteServiceByBroadcast(String pkgName) throws RemoteException;

    /**
     * msg may be null, and it then arrives as a null array rather than an empty one.
     */
    int sendBroadcastMsg(String pkgName, byte[] msg) throws RemoteException;

    /**
     * Arguments travel as string, int, typed list, then callback binder.
     */
    void wakeUpDevices(String pkgName, int wakeUpType, List<DeviceInfoForWakeUp> wakeUpParams, IWakeUpCallback callback) throws RemoteException;

    /**
     * Returns a list of strings, or null if the service returns null.
     */
    List<String> requestNewestDevUdidList() throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceMonitorService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * The listener and command methods here do nothing and store nothing, so a later remove
         * has nothing to undo.
         */
        @Override
        public void addOnDeviceChangeListener(IDeviceChangeListener listener) throws RemoteException {
        }

        @Override
        public void addOnDeviceChangeListenerPassive(IDeviceChangeListener listener) throws RemoteException {
        }

        @Override
        public void removeOnDeviceChangeListener(IDeviceChangeListener listener) throws RemoteException {
        }

        @Override
        public void removeOnDeviceChangeListenerPassive(IDeviceChangeListener listener) throws RemoteException {
        }

        @Override
        public void addDeviceChangeListener(IDeviceListener listener) throws RemoteException {
        }

        @Override
        public void addDeviceChangeListenerPassive(IDeviceListener listener) throws RemoteException {
        }

        @Override
        public void removeDeviceChangeListener(IDeviceListener listener) throws RemoteException {
        }

        @Override
        public void removeDeviceChangeListenerPassive(IDeviceListener listener) throws RemoteException {
        }

        @Override
        public void addDeviceRefreshListener(IDeviceRefreshListener listener) throws RemoteException {
        }

        @Override
        public void removeDeviceRefreshListener(IDeviceRefreshListener listener) throws RemoteException {
        }

        @Override
        public void verifyDeviceCommon(String nodeId, DeviceInfo deviceInfo, String bId, String authCode, VerifyCallback callback) throws RemoteException {
        }

        @Override
        public void verifyDeviceById(String nodeId, String deviceId, String bId, String authCode, String authCodeType, VerifyCallback callback) throws RemoteException {
        }

        @Override
        public void verifyDeviceWithUdid(String nodeId, DeviceInfo deviceInfo, byte connectAddrId, String authPin, VerifyCallback callback) throws RemoteException {
        }

        @Override
        public void verifyDeviceWithPin(String nodeId, DeviceInfo deviceInfo, byte connectType, String pin, VerifyCallback callback) throws RemoteException {
        }

        @Override
        public void verifyDeviceWithConnectInfor(String nodeId, DeviceInfo deviceInfo, String appId, String pin, VerifyCallback callback) throws RemoteException {
        }

        @Override
        public void deleteCloudDevice(String deviceKey) throws RemoteException {
        }

        @Override
        public void connectVerifiedDevice(String nodeId, int connectMode, String productId, IConnectCallback callback) throws RemoteException {
        }

        @Override
        public void initCloudeDevList(String keyType, List<String> devInfo, boolean isFull) throws RemoteException {
        }

        @Override
        public void refreshCloudeDevInfo(String keyType, boolean isFull) throws RemoteException {
        }

        @Override
        public void requestPin(String nodeId, DeviceInfo deviceInfo, RequestPinCallback callback) throws RemoteException {
        }

        @Override
        public void triggerDeviceJoinNetworking(ConnectAddr connectAddr, String appId) throws RemoteException {
        }

        @Override
        public void triggerDeviceQuitNetworking(ConnectAddr connectAddr) throws RemoteException {
        }

        @Override
        public PeripheralList getPeripherals(String devKey) throws RemoteException {
            // Query methods in Default return null for objects, lists and strings, false for
            // booleans and 0 for numbers, and throw nothing.
            return null;
        }

        @Override
        public void deviceMonitorEnable(boolean enable) throws RemoteException {
        }

        @Override
        public String getDeviceId(String deviceId) throws RemoteException {
            return null;
        }

        @Override
        public void onDeviceFound(String devKey, int flag) throws RemoteException {
        }

        @Override
        public void unbindDevice(String deviceInnerId, String deviceId, CommonCallback callback) throws RemoteException {
        }

        @Override
        public DeviceInfoExternalList getAllDevices() throws RemoteException {
            return null;
        }

        @Override
        public DeviceInfoExternalList getNearFieldDevices() throws RemoteException {
            return null;
        }

        @Override
        public DeviceInfoExternal getLocalDevice() throws RemoteException {
            return null;
        }

        @Override
        public List<BasicInfo> getAllNodeBasicInfo() throws RemoteException {
            return null;
        }

        @Override
        public List<NodeBasicInfo> getMlinkAllNodeBasicInfo() throws RemoteException {
            return null;
        }

        @Override
        public List<NodeBasicInfo> getAllNodeBasicInfoWithStatus(boolean withOffline) throws RemoteException {
            return null;
        }

        @Override
        public List<BasicInfo> getGroupNodeBasicInfo(int groupId) throws RemoteException {
            return null;
        }

        @Override
        public BasicInfo getNodeBasicInfo(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public String getUuidByNodeId(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public String getUdidByNodeId(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public String getVersionType(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public String getNodeExtInfo(String nodeId, String name) throws RemoteException {
            return null;
        }

        @Override
        public String getNodeIdBydeviceId(String deviceId) throws RemoteException {
            return null;
        }

        @Override
        public boolean isDevicePaired(String nodeId) throws RemoteException {
            // A caller gets false rather than an exception, which it cannot tell apart from a real
            // false from the service.
            return false;
        }

        @Override
        public NodeBasicInfo getLocalBasicInfo() throws RemoteException {
            return null;
        }

        @Override
        public BasicInfo getLocalNodeBasicInfo() throws RemoteException {
            return null;
        }

        @Override
        public NodeBasicInfo getRemoteNodeBasicInfo(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public NodeBasicInfoList getRemoteNodesBasicInfo() throws RemoteException {
            return null;
        }

        @Override
        public void setHAStatus(boolean isTestUrl, String businessId) throws RemoteException {
        }

        @Override
        public void startDiscovery() throws RemoteException {
        }

        @Override
        public void stopDiscovery() throws RemoteException {
        }

        @Override
        public boolean getNodeIsUnlocked(String nodeId) throws RemoteException {
            return false;
        }

        @Override
        public long getNodeConnectType(String peerUdid) throws RemoteException {
            // 0 here looks the same as a connect type of 0 returned by the service.
            return 0;
        }

        @Override
        public String getNodeInfo(String devId, String key) throws RemoteException {
            return null;
        }

        @Override
        public String getHiPlayDeviceMACByID(String deviceUdid) throws RemoteException {
            return null;
        }

        @Override
        public String getHiPlayDeviceIDByMac(String deviceMac) throws RemoteException {
            return null;
        }

        @Override
        public void setRequestFlag(boolean needFlag) throws RemoteException {
        }

        @Override
        public void connectDevice(String deviceId, int connectMode, DeviceInfo deviceInfo, IConnectCallback callback) throws RemoteException {
        }

        @Override
        public void connectDevices(String nodeId, int connectType, List<DeviceInfoST> connectAddrs, IConnectCallback callback) throws RemoteException {
        }

        @Override
        public void disconnectDevice(String nodeId, ConnectInfo connectInfo) throws RemoteException {
        }

        @Override
        public void disconnectDevices(String nodeId, List<DeviceInfoST> connectAddrs) throws RemoteException {
        }

        @Override
        public void setDeviceDeleting(String nodeId, boolean isToBeDeleting) throws RemoteException {
        }

        @Override
        public void setDistributedAbilityStatus(String pkgName, boolean isOn) throws RemoteException {
        }

        @Override
        public boolean isDistributedAbilityEnabled(String pkgName) throws RemoteException {
            return false;
        }

        @Override
        public void setDiscoveryMode(int mode, long duration) throws RemoteException {
        }

        @Override
        public void setDnPolicy(int policy, long delay) throws RemoteException {
        }

        @Override
        public void setAuthPin(String pin) throws RemoteException {
        }

        @Override
        public int flushDevice(String nodeId, boolean mandatoryFlush) throws RemoteException {
            // The int-returning methods in Default all return 0, which looks the same as a service
            // result of 0.
            return 0;
        }

        @Override
        public void updateIotDeviceDeviceRepo(DeviceInfo deviceInfo) throws RemoteException {
        }

        @Override
        public int setBroadcastListener(String pkgName, ISuperBroadcastListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int removeBroadcastListener(String pkgName) throws RemoteException {
            return 0;
        }

        @Override
        public int bindRemoteServiceByBroadcast(String pkgName) throws RemoteException {
            return 0;
        }

        @Override
        public int sendBroadcastMsg(String pkgName, byte[] msg) throws RemoteException {
            return 0;
        }

        @Override
        public void wakeUpDevices(String pkgName, int wakeUpType, List<DeviceInfoForWakeUp> wakeUpParams, IWakeUpCallback callback) throws RemoteException {
        }

        @Override
        public List<String> requestNewestDevUdidList() throws RemoteException {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDeviceMonitorService {
        /**
         * Transaction codes 1 to 72 follow the order in which the methods are declared. The number
         * alone selects the method on arrival, so Proxy and onTransact must map each method to the
         * same code, and both processes must agree on the table. For example, verifyDeviceWithPin
         * is 14. If one side numbered it 15, the request would be read as
         * verifyDeviceWithConnectInfor, which expects a string where the widened byte sits.
         */
        static final int TRANSACTION_addOnDeviceChangeListener = 1;

        static final int TRANSACTION_addOnDeviceChangeListenerPassive = 2;

        static final int TRANSACTION_removeOnDeviceChangeListener = 3;

        static final int TRANSACTION_removeOnDeviceChangeListenerPassive = 4;

        static final int TRANSACTION_addDeviceChangeListener = 5;

        static final int TRANSACTION_addDeviceChangeListenerPassive = 6;

        static final int TRANSACTION_removeDeviceChangeListener = 7;

        static final int TRANSACTION_removeDeviceChangeListenerPassive = 8;

        static final int TRANSACTION_addDeviceRefreshListener = 9;

        static final int TRANSACTION_removeDeviceRefreshListener = 10;

        /**
         * Codes 11 to 15 are the five verify variants, each with its own argument layout.
         */
        static final int TRANSACTION_verifyDeviceCommon = 11;

        static final int TRANSACTION_verifyDeviceById = 12;

        static final int TRANSACTION_verifyDeviceWithUdid = 13;

        static final int TRANSACTION_verifyDeviceWithPin = 14;

        static final int TRANSACTION_verifyDeviceWithConnectInfor = 15;

        static final int TRANSACTION_deleteCloudDevice = 16;

        static final int TRANSACTION_connectVerifiedDevice = 17;

        static final int TRANSACTION_initCloudeDevList = 18;

        static final int TRANSACTION_refreshCloudeDevInfo = 19;

        static final int TRANSACTION_requestPin = 20;

        static final int TRANSACTION_triggerDeviceJoinNetworking = 21;

        static final int TRANSACTION_triggerDeviceQuitNetworking = 22;

        static final int TRANSACTION_getPeripherals = 23;

        static final int TRANSACTION_deviceMonitorEnable = 24;

        static final int TRANSACTION_getDeviceId = 25;

        static final int TRANSACTION_onDeviceFound = 26;

        static final int TRANSACTION_unbindDevice = 27;

        /**
         * Codes 28 to 45 all carry a result in the reply after the exception header.
         */
        static final int TRANSACTION_getAllDevices = 28;

        static final int TRANSACTION_getNearFieldDevices = 29;

        static final int TRANSACTION_getLocalDevice = 30;

        static final int TRANSACTION_getAllNodeBasicInfo = 31;

        static final int TRANSACTION_getMlinkAllNodeBasicInfo = 32;

        static final int TRANSACTION_getAllNodeBasicInfoWithStatus = 33;

        static final int TRANSACTION_getGroupNodeBasicInfo = 34;

        static final int TRANSACTION_getNodeBasicInfo = 35;

        static final int TRANSACTION_getUuidByNodeId = 36;

        static final int TRANSACTION_getUdidByNodeId = 37;

        static final int TRANSACTION_getVersionType = 38;

        static final int TRANSACTION_getNodeExtInfo = 39;

        static final int TRANSACTION_getNodeIdBydeviceId = 40;

        static final int TRANSACTION_isDevicePaired = 41;

        static final int TRANSACTION_getLocalBasicInfo = 42;

        static final int TRANSACTION_getLocalNodeBasicInfo = 43;

        static final int TRANSACTION_getRemoteNodeBasicInfo = 44;

        static final int TRANSACTION_getRemoteNodesBasicInfo = 45;

        static final int TRANSACTION_setHAStatus = 46;

        static final int TRANSACTION_startDiscovery = 47;

        static final int TRANSACTION_stopDiscovery = 48;

        static final int TRANSACTION_getNodeIsUnlocked = 49;

        static final int TRANSACTION_getNodeConnectType = 50;

        static final int TRANSACTION_getNodeInfo = 51;

        static final int TRANSACTION_getHiPlayDeviceMACByID = 52;

        static final int TRANSACTION_getHiPlayDeviceIDByMac = 53;

        static final int TRANSACTION_setRequestFlag = 54;

        static final int TRANSACTION_connectDevice = 55;

        static final int TRANSACTION_connectDevices = 56;

        static final int TRANSACTION_disconnectDevice = 57;

        static final int TRANSACTION_disconnectDevices = 58;

        static final int TRANSACTION_setDeviceDeleting = 59;

        static final int TRANSACTION_setDistributedAbilityStatus = 60;

        static final int TRANSACTION_isDistributedAbilityEnabled = 61;

        static final int TRANSACTION_setDiscoveryMode = 62;

        static final int TRANSACTION_setDnPolicy = 63;

        static final int TRANSACTION_setAuthPin = 64;

        static final int TRANSACTION_flushDevice = 65;

        static final int TRANSACTION_updateIotDeviceDeviceRepo = 66;

        static final int TRANSACTION_setBroadcastListener = 67;

        static final int TRANSACTION_removeBroadcastListener = 68;

        static final int TRANSACTION_bindRemoteServiceByBroadcast = 69;

        static final int TRANSACTION_sendBroadcastMsg = 70;

        static final int TRANSACTION_wakeUpDevices = 71;

        /**
         * 72 is the highest code in use. A new method needs a number not yet taken here, and the
         * same number in the Proxy.
         */
        static final int TRANSACTION_requestNewestDevUdidList = 72;

        /**
         * attachInterface records this object under DESCRIPTOR. Without it, queryLocalInterface
         * would find nothing, and callers in the same process would go through a Proxy and
         * parcels.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so passing the service object where an IBinder is
            // expected hands over this instance.
            return this;
        }

        /**
         * A null binder gives null. A binder registered in this process under DESCRIPTOR returns
         * the service object itself, so calls skip parcelling. Any other binder is wrapped in a
         * new Proxy on each call.
         */
        public static IDeviceMonitorService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceMonitorService) {
                return (IDeviceMonitorService) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for a binder's descriptor. It is
            // answered before the switch and without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_addOnDeviceChangeListener: {
                    // Every case checks the token first, so a request whose token does not match
                    // is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // For a listener that lives in another process, asInterface builds a new Proxy
                    // on every call. The object given to an add and the one given to a later
                    // remove are then different wrappers around the same binder, so matching them
                    // has to compare asBinder() results.
                    IDeviceChangeListener arg0 = IDeviceChangeListener.Stub.asInterface(data.readStrongBinder());
                    addOnDeviceChangeListener(arg0);
                    // The no-exception marker is written only after the service method returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addOnDeviceChangeListenerPassive: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceChangeListener arg0 = IDeviceChangeListener.Stub.asInterface(data.readStrongBinder());
                    addOnDeviceChangeListenerPassive(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeOnDeviceChangeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceChangeListener arg0 = IDeviceChangeListener.Stub.asInterface(data.readStrongBinder());
                    removeOnDeviceChangeListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeOnDeviceChangeListenerPassive: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceChangeListener arg0 = IDeviceChangeListener.Stub.asInterface(data.readStrongBinder());
                    removeOnDeviceChangeListenerPassive(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDeviceChangeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceListener arg0 = IDeviceListener.Stub.asInterface(data.readStrongBinder());
                    addDeviceChangeListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDeviceChangeListenerPassive: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceListener arg0 = IDeviceListener.Stub.asInterface(data.readStrongBinder());
                    addDeviceChangeListenerPassive(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDeviceChangeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceListener arg0 = IDeviceListener.Stub.asInterface(data.readStrongBinder());
                    removeDeviceChangeListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDeviceChangeListenerPassive: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceListener arg0 = IDeviceListener.Stub.asInterface(data.readStrongBinder());
                    removeDeviceChangeListenerPassive(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDeviceRefreshListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceRefreshListener arg0 = IDeviceRefreshListener.Stub.asInterface(data.readStrongBinder());
                    addDeviceRefreshListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDeviceRefreshListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceRefreshListener arg0 = IDeviceRefreshListener.Stub.asInterface(data.readStrongBinder());
                    removeDeviceRefreshListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads in the order the Proxy writes: nodeId, the DeviceInfo behind its presence
                // marker, bId, authCode, then the callback binder.
                case TRANSACTION_verifyDeviceCommon: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // readTypedObject returns null when the marker says no object was written, so
                    // the service method can receive a null DeviceInfo.
                    DeviceInfo arg1 = data.readTypedObject(DeviceInfo.CREATOR);
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    // A null callback binder becomes a null VerifyCallback, because asInterface
                    // returns null for a null binder.
                    VerifyCallback arg4 = VerifyCallback.Stub.asInterface(data.readStrongBinder());
                    verifyDeviceCommon(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_verifyDeviceById: {
                    data.enforceInterface(DESCRIPTOR);
                    // Five strings are read back to back. If this order and the Proxy's ever
                    // differ, nothing fails; the values simply swap, for example bId landing in
                    // deviceId.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    VerifyCallback arg5 = VerifyCallback.Stub.asInterface(data.readStrongBinder());
                    verifyDeviceById(arg0, arg1, arg2, arg3, arg4, arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_verifyDeviceWithUdid: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    DeviceInfo arg1 = data.readTypedObject(DeviceInfo.CREATOR);
                    // Narrows the int that the Proxy widened from a byte. A byte of -1 is written
                    // as the int -1 and cast back to -1; only the low 8 bits of the int are kept.
                    byte arg2 = (byte) data.readInt();
                    String arg3 = data.readString();
                    VerifyCallback arg4 = VerifyCallback.Stub.asInterface(data.readStrongBinder());
                    verifyDeviceWithUdid(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_verifyDeviceWithPin: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    DeviceInfo arg1 = data.readTypedObject(DeviceInfo.CREATOR);
                    byte arg2 = (byte) data.readInt();
                    String arg3 = data.readString();
                    VerifyCallback arg4 = VerifyCallback.Stub.asInterface(data.readStrongBinder());
                    verifyDeviceWithPin(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                // Same layout as verifyDeviceCommon, except that appId and pin take the places of
                // bId and authCode.
                case TRANSACTION_verifyDeviceWithConnectInfor: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    DeviceInfo arg1 = data.readTypedObject(DeviceInfo.CREATOR);
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    VerifyCallback arg4 = VerifyCallback.Stub.asInterface(data.readStrongBinder());
                    verifyDeviceWithConnectInfor(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteCloudDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    deleteCloudDevice(arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads nodeId, the int connect mode, productId, then the IConnectCallback binder.
                case TRANSACTION_connectVerifiedDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    IConnectCallback arg3 = IConnectCallback.Stub.asInterface(data.readStrongBinder());
                    connectVerifiedDevice(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initCloudeDevList: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // createStringArrayList returns null when the Proxy sent a null list (length
                    // -1), so initCloudeDevList can receive a null devInfo. An empty list arrives
                    // empty.
                    List<String> arg1 = data.createStringArrayList();
                    // The flag travels as an int. Any non-zero value counts as true, though the
                    // Proxy writes only 1 or 0.
                    boolean arg2 = data.readInt() != 0;
                    initCloudeDevList(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshCloudeDevInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // keyType is read before the isFull flag, matching the Proxy's write order.
                    String arg0 = data.readString();
                    boolean arg1 = data.readInt() != 0;
                    refreshCloudeDevInfo(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestPin: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    DeviceInfo arg1 = data.readTypedObject(DeviceInfo.CREATOR);
                    // The RequestPinCallback binder is the last field; a null one becomes a null
                    // callback.
                    RequestPinCallback arg2 = RequestPinCallback.Stub.asInterface(data.readStrongBinder());
                    requestPin(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_triggerDeviceJoinNetworking: {
                    data.enforceInterface(DESCRIPTOR);
                    // ConnectAddr is a typed object and comes back null when the Proxy was given
                    // null.
                    ConnectAddr arg0 = data.readTypedObject(ConnectAddr.CREATOR);
                    String arg1 = data.readString();
                    triggerDeviceJoinNetworking(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_triggerDeviceQuitNetworking: {
                    data.enforceInterface(DESCRIPTOR);
                    ConnectAddr arg0 = data.readTypedObject(ConnectAddr.CREATOR);
                    triggerDeviceQuitNetworking(arg0);
                    reply.writeNoException();
                    return true;
                }
                // First case that returns a value: the result goes into the reply after the
                // no-exception marker.
                case TRANSACTION_getPeripherals: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    PeripheralList result = getPeripherals(arg0);
                    reply.writeNoException();
                    // Written after writeNoException because the Proxy calls readException before
                    // reading the object. In the other order, the header would be read from the
                    // object's bytes.
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_deviceMonitorEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    // The enable flag is the only argument and reads as true for any non-zero int.
                    boolean arg0 = data.readInt() != 0;
                    deviceMonitorEnable(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceId: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getDeviceId(arg0);
                    reply.writeNoException();
                    // writeString accepts null, and the Proxy's readString then yields null.
                    reply.writeString(result);
                    return true;
                }
                // A request into the service with a string key and an int flag; no result is
                // written.
                case TRANSACTION_onDeviceFound: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    onDeviceFound(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // deviceInnerId and deviceId are both strings, read in that order before the
                    // callback.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    // Beyond exceptions, the outcome of unbindDevice can come back only through
                    // this CommonCallback binder.
                    CommonCallback arg2 = CommonCallback.Stub.asInterface(data.readStrongBinder());
                    unbindDevice(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments: the token is the whole request.
                    DeviceInfoExternalList result = getAllDevices();
                    reply.writeNoException();
                    // A null DeviceInfoExternalList from the service is written as a null marker,
                    // and the Proxy reads it as null.
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getNearFieldDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfoExternalList result = getNearFieldDevices();
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getLocalDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfoExternal result = getLocalDevice();
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getAllNodeBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    List<BasicInfo> result = getAllNodeBasicInfo();
                    reply.writeNoException();
                    // writeTypedList writes the element count (-1 for a null list), then each
                    // element behind its own presence marker. For example, a list of one BasicInfo
                    // followed by null goes out as 2, then 1 and the object's fields, then 0.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getMlinkAllNodeBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    List<NodeBasicInfo> result = getMlinkAllNodeBasicInfo();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getAllNodeBasicInfoWithStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // withOffline arrives as true for any non-zero int.
                    boolean arg0 = data.readInt() != 0;
                    List<NodeBasicInfo> result = getAllNodeBasicInfoWithStatus(arg0);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getGroupNodeBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // groupId is passed on exactly as read, with no range check here, so negative
                    // values reach the service unchanged.
                    int arg0 = data.readInt();
                    List<BasicInfo> result = getGroupNodeBasicInfo(arg0);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getNodeBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    BasicInfo result = getNodeBasicInfo(arg0);
                    reply.writeNoException();
                    // A null BasicInfo result still produces a readable reply through its presence
                    // marker.
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getUuidByNodeId: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getUuidByNodeId(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getUdidByNodeId: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getUdidByNodeId(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getVersionType: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getVersionType(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getNodeExtInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // nodeId is read before name, matching the Proxy's write order. Both are
                    // strings, so an order mismatch would go unnoticed.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String result = getNodeExtInfo(arg0, arg1);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getNodeIdBydeviceId: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getNodeIdBydeviceId(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isDevicePaired: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean result = isDevicePaired(arg0);
                    reply.writeNoException();
                    // Booleans go back as ints: 1 for true and 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLocalBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token for this query.
                    NodeBasicInfo result = getLocalBasicInfo();
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getLocalNodeBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    BasicInfo result = getLocalNodeBasicInfo();
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getRemoteNodeBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    NodeBasicInfo result = getRemoteNodeBasicInfo(arg0);
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_getRemoteNodesBasicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The NodeBasicInfoList goes back as one typed object, with a null marker if
                    // the service returns null.
                    NodeBasicInfoList result = getRemoteNodesBasicInfo();
                    reply.writeNoException();
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_setHAStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // isTestUrl is read before businessId.
                    boolean arg0 = data.readInt() != 0;
                    String arg1 = data.readString();
                    setHAStatus(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                // startDiscovery and stopDiscovery carry no arguments, and their replies hold only
                // the exception header.
                case TRANSACTION_startDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    startDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    stopDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNodeIsUnlocked: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean result = getNodeIsUnlocked(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNodeConnectType: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // A long result is written with writeLong and must be read with readLong on
                    // the other side; readInt would take only half of it.
                    long result = getNodeConnectType(arg0);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getNodeInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String result = getNodeInfo(arg0, arg1);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getHiPlayDeviceMACByID: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getHiPlayDeviceMACByID(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getHiPlayDeviceIDByMac: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String result = getHiPlayDeviceIDByMac(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setRequestFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    // needFlag is the only argument.
                    boolean arg0 = data.readInt() != 0;
                    setRequestFlag(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    // DeviceInfo comes third, after the string id and the int mode, and may be
                    // null.
                    DeviceInfo arg2 = data.readTypedObject(DeviceInfo.CREATOR);
                    IConnectCallback arg3 = IConnectCallback.Stub.asInterface(data.readStrongBinder());
                    connectDevice(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    // createTypedArrayList rebuilds the DeviceInfoST list written by
                    // writeTypedList. It gives null for a null list, and null entries where the
                    // sender had null elements.
                    List<DeviceInfoST> arg2 = data.createTypedArrayList(DeviceInfoST.CREATOR);
                    IConnectCallback arg3 = IConnectCallback.Stub.asInterface(data.readStrongBinder());
                    connectDevices(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // ConnectInfo arrives after nodeId and may be null.
                    ConnectInfo arg1 = data.readTypedObject(ConnectInfo.CREATOR);
                    disconnectDevice(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    List<DeviceInfoST> arg1 = data.createTypedArrayList(DeviceInfoST.CREATOR);
                    disconnectDevices(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDeviceDeleting: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean arg1 = data.readInt() != 0;
                    setDeviceDeleting(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDistributedAbilityStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean arg1 = data.readInt() != 0;
                    setDistributedAbilityStatus(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDistributedAbilityEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean result = isDistributedAbilityEnabled(arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDiscoveryMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // readInt then readLong mirrors the Proxy's writeInt then writeLong. The long
                    // takes 8 bytes, so reading these out of order would garble both values.
                    long arg1 = data.readLong();
                    setDiscoveryMode(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDnPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    long arg1 = data.readLong();
                    setDnPolicy(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAuthPin: {
                    data.enforceInterface(DESCRIPTOR);
                    // The pin string is passed on as received, null included.
                    String arg0 = data.readString();
                    setAuthPin(arg0);
                    reply.writeNoException();
                    return true;
                }
                // Takes a string and a boolean and returns an int, which follows the exception
                // header in the reply.
                case TRANSACTION_flushDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    boolean arg1 = data.readInt() != 0;
                    int result = flushDevice(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_updateIotDeviceDeviceRepo: {
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfo arg0 = data.readTypedObject(DeviceInfo.CREATOR);
                    updateIotDeviceDeviceRepo(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBroadcastListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // The broadcast listener binder becomes an ISuperBroadcastListener proxy, or
                    // null if none was sent. The int status is written after the marker.
                    ISuperBroadcastListener arg1 = ISuperBroadcastListener.Stub.asInterface(data.readStrongBinder());
                    int result = setBroadcastListener(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_removeBroadcastListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // Only the package name is read. The int returned by the service is written
                    // after the marker.
                    int result = removeBroadcastListener(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_bindRemoteServiceByBroadcast: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int result = bindRemoteServiceByBroadcast(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sendBroadcastMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // createByteArray returns null when the Proxy wrote a null array, which keeps
                    // null distinct from an empty array.
                    byte[] arg1 = data.createByteArray();
                    int result = sendBroadcastMsg(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_wakeUpDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    // The wake-up parameter list is rebuilt before the callback binder is read,
                    // matching the Proxy's write order.
                    List<DeviceInfoForWakeUp> arg2 = data.createTypedArrayList(DeviceInfoForWakeUp.CREATOR);
                    IWakeUpCallback arg3 = IWakeUpCallback.Stub.asInterface(data.readStrongBinder());
                    wakeUpDevices(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestNewestDevUdidList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = requestNewestDevUdidList();
                    reply.writeNoException();
                    // writeStringList writes -1 for a null list, which the Proxy's
                    // createStringArrayList turns back into null.
                    reply.writeStringList(result);
                    return true;
                }
                // Codes outside 1 to 72 fall through to Binder's own handling of framework
                // transactions; anything else is reported as not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the service. Each method packs its arguments into a request Parcel, sends
         * it through mRemote under a fixed code and unpacks the reply. It keeps no state besides
         * the binder.
         */
        public static class Proxy implements IDeviceMonitorService {
            /**
             * Binder of the service. asBinder returns it, so passing this Proxy into another
             * binder call hands over the original binder.
             */
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Request: the token, then the listener's binder or null. Reply: the exception header
             * only.
             */
            @Override
            public void addOnDeviceChangeListener(IDeviceChangeListener listener) throws RemoteException {
                // Parcels come from a shared pool. Both are returned in finally whether transact
                // or readException throws, and must not be used after that.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener and a listener whose asBinder is null both go out as a null
                    // binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a two-way call: the calling thread waits until the
                    // service method has returned, so calling from the main thread blocks it for
                    // that time.
                    this.mRemote.transact(TRANSACTION_addOnDeviceChangeListener, _data, _reply, 0);
                    // Rethrows an exception the service recorded in the reply header. On success
                    // it consumes the no-exception marker, so any result that follows is read from
                    // the right offset.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addOnDeviceChangeListenerPassive(IDeviceChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_addOnDeviceChangeListenerPassive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeOnDeviceChangeListener(IDeviceChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_removeOnDeviceChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeOnDeviceChangeListenerPassive(IDeviceChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_removeOnDeviceChangeListenerPassive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addDeviceChangeListener(IDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_addDeviceChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addDeviceChangeListenerPassive(IDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_addDeviceChangeListenerPassive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDeviceChangeListener(IDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_removeDeviceChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDeviceChangeListenerPassive(IDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_removeDeviceChangeListenerPassive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addDeviceRefreshListener(IDeviceRefreshListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_addDeviceRefreshListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDeviceRefreshListener(IDeviceRefreshListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_removeDeviceRefreshListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, DeviceInfo behind a presence marker, bId, authCode, then
             * the callback binder. onTransact reads them in exactly this order.
             */
            @Override
            public void verifyDeviceCommon(String nodeId, DeviceInfo deviceInfo, String bId, String authCode, VerifyCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(deviceInfo, 0);
                    _data.writeString(bId);
                    _data.writeString(authCode);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_verifyDeviceCommon, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, the five strings in parameter order, then the callback binder.
             */
            @Override
            public void verifyDeviceById(String nodeId, String deviceId, String bId, String authCode, String authCodeType, VerifyCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeString(deviceId);
                    _data.writeString(bId);
                    _data.writeString(authCode);
                    _data.writeString(authCodeType);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_verifyDeviceById, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void verifyDeviceWithUdid(String nodeId, DeviceInfo deviceInfo, byte connectAddrId, String authPin, VerifyCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(deviceInfo, 0);
                    // writeInt widens the byte with its sign: a byte holding -128 goes out as the
                    // int -128, not 128.
                    _data.writeInt(connectAddrId);
                    _data.writeString(authPin);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_verifyDeviceWithUdid, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as verifyDeviceWithUdid, with connectType in the byte slot and pin in
             * the string after it.
             */
            @Override
            public void verifyDeviceWithPin(String nodeId, DeviceInfo deviceInfo, byte connectType, String pin, VerifyCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(deviceInfo, 0);
                    _data.writeInt(connectType);
                    _data.writeString(pin);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_verifyDeviceWithPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, DeviceInfo, appId, pin, then the callback binder.
             */
            @Override
            public void verifyDeviceWithConnectInfor(String nodeId, DeviceInfo deviceInfo, String appId, String pin, VerifyCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(deviceInfo, 0);
                    _data.writeString(appId);
                    _data.writeString(pin);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_verifyDeviceWithConnectInfor, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token and deviceKey. The reply carries only the exception header.
             */
            @Override
            public void deleteCloudDevice(String deviceKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceKey);
                    this.mRemote.transact(TRANSACTION_deleteCloudDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, connectMode as an int, productId, then the callback
             * binder.
             */
            @Override
            public void connectVerifiedDevice(String nodeId, int connectMode, String productId, IConnectCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeInt(connectMode);
                    _data.writeString(productId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_connectVerifiedDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void initCloudeDevList(String keyType, List<String> devInfo, boolean isFull) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyType);
                    // writeStringList sends -1 for a null list, so the service can tell null from
                    // an empty list.
                    _data.writeStringList(devInfo);
                    // isFull goes out as 1 or 0.
                    _data.writeInt(isFull ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_initCloudeDevList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshCloudeDevInfo(String keyType, boolean isFull) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keyType);
                    _data.writeInt(isFull ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_refreshCloudeDevInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, DeviceInfo, then the RequestPinCallback binder.
             */
            @Override
            public void requestPin(String nodeId, DeviceInfo deviceInfo, RequestPinCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(deviceInfo, 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_requestPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, ConnectAddr behind a presence marker, then appId.
             */
            @Override
            public void triggerDeviceJoinNetworking(ConnectAddr connectAddr, String appId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(connectAddr, 0);
                    _data.writeString(appId);
                    this.mRemote.transact(TRANSACTION_triggerDeviceJoinNetworking, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void triggerDeviceQuitNetworking(ConnectAddr connectAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(connectAddr, 0);
                    this.mRemote.transact(TRANSACTION_triggerDeviceQuitNetworking, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PeripheralList getPeripherals(String devKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside try so it can be returned after finally has recycled the reply.
                // The value itself is read before recycling.
                PeripheralList result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(devKey);
                    this.mRemote.transact(TRANSACTION_getPeripherals, _data, _reply, 0);
                    // Must run before the result is read, because it consumes the header the
                    // service wrote first.
                    _reply.readException();
                    // Returns null if the service wrote a null marker for its PeripheralList.
                    result = _reply.readTypedObject(PeripheralList.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after both parcels are recycled; the object was built from the reply
                // before that.
                return result;
            }

            /**
             * Request: the token and enable as 1 or 0.
             */
            @Override
            public void deviceMonitorEnable(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_deviceMonitorEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token and one string. Reply: the header, then a string that may be
             * null.
             */
            @Override
            public String getDeviceId(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    this.mRemote.transact(TRANSACTION_getDeviceId, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token, devKey and flag. Nothing comes back beyond the header.
             */
            @Override
            public void onDeviceFound(String devKey, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(devKey);
                    _data.writeInt(flag);
                    this.mRemote.transact(TRANSACTION_onDeviceFound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, deviceInnerId, deviceId, then the CommonCallback binder.
             */
            @Override
            public void unbindDevice(String deviceInnerId, String deviceId, CommonCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceInnerId);
                    _data.writeString(deviceId);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_unbindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token only. Reply: the header, then a DeviceInfoExternalList behind a
             * presence marker.
             */
            @Override
            public DeviceInfoExternalList getAllDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DeviceInfoExternalList result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getAllDevices, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(DeviceInfoExternalList.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Same exchange as getAllDevices, under code 29.
             */
            @Override
            public DeviceInfoExternalList getNearFieldDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DeviceInfoExternalList result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getNearFieldDevices, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(DeviceInfoExternalList.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Token-only request; the DeviceInfoExternal in the reply may be null.
             */
            @Override
            public DeviceInfoExternal getLocalDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DeviceInfoExternal result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLocalDevice, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(DeviceInfoExternal.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<BasicInfo> getAllNodeBasicInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<BasicInfo> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getAllNodeBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArrayList reads the count and returns null for -1. Otherwise it
                    // builds an ArrayList, calling BasicInfo.CREATOR for each present element,
                    // with absent elements becoming null entries.
                    result = _reply.createTypedArrayList(BasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<NodeBasicInfo> getMlinkAllNodeBasicInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NodeBasicInfo> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getMlinkAllNodeBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(NodeBasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<NodeBasicInfo> getAllNodeBasicInfoWithStatus(boolean withOffline) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<NodeBasicInfo> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // withOffline is the only argument, sent as 1 or 0.
                    _data.writeInt(withOffline ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_getAllNodeBasicInfoWithStatus, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(NodeBasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<BasicInfo> getGroupNodeBasicInfo(int groupId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<BasicInfo> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // groupId goes out unchanged, negatives included.
                    _data.writeInt(groupId);
                    this.mRemote.transact(TRANSACTION_getGroupNodeBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(BasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token and nodeId. Reply: the header, then a BasicInfo that may be null.
             */
            @Override
            public BasicInfo getNodeBasicInfo(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BasicInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_getNodeBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(BasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * The string lookups from here to getNodeIdBydeviceId share one shape: the token and
             * string arguments go in, and the header and a possibly null string come out.
             */
            @Override
            public String getUuidByNodeId(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_getUuidByNodeId, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getUdidByNodeId(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_getUdidByNodeId, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getVersionType(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_getVersionType, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Two string arguments, nodeId first and then name; the service reads them in that
             * order.
             */
            @Override
            public String getNodeExtInfo(String nodeId, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeString(name);
                    this.mRemote.transact(TRANSACTION_getNodeExtInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getNodeIdBydeviceId(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    this.mRemote.transact(TRANSACTION_getNodeIdBydeviceId, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public boolean isDevicePaired(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_isDevicePaired, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int reads as true; the Stub writes 1 or 0.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Token-only request answered with a NodeBasicInfo, under code 42.
             */
            @Override
            public NodeBasicInfo getLocalBasicInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NodeBasicInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLocalBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(NodeBasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Token-only request answered with a BasicInfo, under code 43.
             */
            @Override
            public BasicInfo getLocalNodeBasicInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BasicInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLocalNodeBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(BasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token and nodeId. Reply: the header, then a NodeBasicInfo that may be
             * null.
             */
            @Override
            public NodeBasicInfo getRemoteNodeBasicInfo(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NodeBasicInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_getRemoteNodeBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(NodeBasicInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Token-only request; the reply holds one NodeBasicInfoList object, not a list of
             * elements.
             */
            @Override
            public NodeBasicInfoList getRemoteNodesBasicInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NodeBasicInfoList result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getRemoteNodesBasicInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(NodeBasicInfoList.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token, isTestUrl as 1 or 0, then businessId.
             */
            @Override
            public void setHAStatus(boolean isTestUrl, String businessId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isTestUrl ? 1 : 0);
                    _data.writeString(businessId);
                    this.mRemote.transact(TRANSACTION_setHAStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request with a header-only reply. stopDiscovery below is the same under
             * code 48.
             */
            @Override
            public void startDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_startDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_stopDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token and nodeId. The int in the reply is turned into a boolean.
             */
            @Override
            public boolean getNodeIsUnlocked(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    this.mRemote.transact(TRANSACTION_getNodeIsUnlocked, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public long getNodeConnectType(String peerUdid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(peerUdid);
                    this.mRemote.transact(TRANSACTION_getNodeConnectType, _data, _reply, 0);
                    _reply.readException();
                    // readLong matches the Stub's writeLong, so the full 64-bit value comes back.
                    result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token, devId and key. Reply: a possibly null string.
             */
            @Override
            public String getNodeInfo(String devId, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(devId);
                    _data.writeString(key);
                    this.mRemote.transact(TRANSACTION_getNodeInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token and one id string. Reply: a possibly null string. The next method
             * does the reverse lookup with the same exchange.
             */
            @Override
            public String getHiPlayDeviceMACByID(String deviceUdid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUdid);
                    this.mRemote.transact(TRANSACTION_getHiPlayDeviceMACByID, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getHiPlayDeviceIDByMac(String deviceMac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceMac);
                    this.mRemote.transact(TRANSACTION_getHiPlayDeviceIDByMac, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token and needFlag as 1 or 0.
             */
            @Override
            public void setRequestFlag(boolean needFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(needFlag ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setRequestFlag, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, deviceId, connectMode, DeviceInfo behind a presence marker, then
             * the callback binder.
             */
            @Override
            public void connectDevice(String deviceId, int connectMode, DeviceInfo deviceInfo, IConnectCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(connectMode);
                    _data.writeTypedObject(deviceInfo, 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_connectDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectDevices(String nodeId, int connectType, List<DeviceInfoST> connectAddrs, IConnectCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeInt(connectType);
                    // writeTypedList sends the element count (-1 for null), then each DeviceInfoST
                    // behind its own presence marker. For example, a two-element list goes out as
                    // 2, then a marker and the data for each element.
                    _data.writeTypedList(connectAddrs);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_connectDevices, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, then ConnectInfo behind a presence marker.
             */
            @Override
            public void disconnectDevice(String nodeId, ConnectInfo connectInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(connectInfo, 0);
                    this.mRemote.transact(TRANSACTION_disconnectDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId and a DeviceInfoST typed list, with no callback, unlike
             * connectDevices.
             */
            @Override
            public void disconnectDevices(String nodeId, List<DeviceInfoST> connectAddrs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedList(connectAddrs);
                    this.mRemote.transact(TRANSACTION_disconnectDevices, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, then isToBeDeleting as 1 or 0.
             */
            @Override
            public void setDeviceDeleting(String nodeId, boolean isToBeDeleting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeInt(isToBeDeleting ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setDeviceDeleting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, pkgName, then isOn as 1 or 0.
             */
            @Override
            public void setDistributedAbilityStatus(String pkgName, boolean isOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeInt(isOn ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setDistributedAbilityStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token and pkgName. The int in the reply becomes the boolean.
             */
            @Override
            public boolean isDistributedAbilityEnabled(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    this.mRemote.transact(TRANSACTION_isDistributedAbilityEnabled, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token, mode as an int, then duration as a long.
             */
            @Override
            public void setDiscoveryMode(int mode, long duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeLong(duration);
                    this.mRemote.transact(TRANSACTION_setDiscoveryMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same shape as setDiscoveryMode: the int policy, then the long delay.
             */
            @Override
            public void setDnPolicy(int policy, long delay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(policy);
                    _data.writeLong(delay);
                    this.mRemote.transact(TRANSACTION_setDnPolicy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token and the pin string, sent as given, null included.
             */
            @Override
            public void setAuthPin(String pin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pin);
                    this.mRemote.transact(TRANSACTION_setAuthPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request: the token, nodeId, then mandatoryFlush as 1 or 0. The int in the reply is
             * returned as is.
             */
            @Override
            public int flushDevice(String nodeId, boolean mandatoryFlush) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeInt(mandatoryFlush ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_flushDevice, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token and DeviceInfo behind a presence marker.
             */
            @Override
            public void updateIotDeviceDeviceRepo(DeviceInfo deviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(deviceInfo, 0);
                    this.mRemote.transact(TRANSACTION_updateIotDeviceDeviceRepo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setBroadcastListener(String pkgName, ISuperBroadcastListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    // A null listener goes out as a null binder. The returned int is read only
                    // after readException succeeds.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_setBroadcastListener, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token and pkgName. Reply: the header, then an int status.
             */
            @Override
            public int removeBroadcastListener(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    this.mRemote.transact(TRANSACTION_removeBroadcastListener, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Same exchange as removeBroadcastListener, under code 69.
             */
            @Override
            public int bindRemoteServiceByBroadcast(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    this.mRemote.transact(TRANSACTION_bindRemoteServiceByBroadcast, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int sendBroadcastMsg(String pkgName, byte[] msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    // writeByteArray sends the length (-1 for null), then the bytes; a 3-byte msg
                    // goes out as 3 followed by the data.
                    _data.writeByteArray(msg);
                    this.mRemote.transact(TRANSACTION_sendBroadcastMsg, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * Request: the token, pkgName, wakeUpType, a typed list of DeviceInfoForWakeUp, then
             * the callback binder.
             */
            @Override
            public void wakeUpDevices(String pkgName, int wakeUpType, List<DeviceInfoForWakeUp> wakeUpParams, IWakeUpCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeInt(wakeUpType);
                    _data.writeTypedList(wakeUpParams);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_wakeUpDevices, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> requestNewestDevUdidList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_requestNewestDevUdidList, _data, _reply, 0);
                    _reply.readException();
                    // createStringArrayList returns null when the Stub wrote a null list, and
                    // otherwise a new ArrayList of the strings.
                    result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
