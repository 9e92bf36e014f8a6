/*
 * Defines a Binder IPC contract for managing devices. Callers pass parcelable request objects,
 * Bundles or plain strings, and get back device lists, product models, properties, or int and
 * string results. Stub.asInterface gives an in-process caller the Stub object itself and gives any
 * other caller a Proxy around the remote IBinder. Each Proxy method writes the interface token and
 * its arguments into a Parcel, sends them under a numeric transaction code, then reads an
 * exception marker and any result; Stub.onTransact reads the same fields in the same order, calls
 * the implementation, and writes the reply. The transaction codes and the per-call field order are
 * the state both sides must share; _Parcel supplies the null-flag encoding they both use, and
 * Default answers each call with nothing, null or 0.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.ota.OtaControlRequest;

import java.util.List;

/**
 * 设备管理接口，统一管理设备。 用户可以使用该接口验证并管理设备，发送属性读取/写入以获取/设置设备属性，并获取设备事件及其内容。
 **/
public interface IDeviceManager extends IInterface {
    /**
     * Interface fields are implicitly public static final, and these String literals are
     * compile-time constants, so code compiled against them copies the literal text into its own
     * class files. Changing a value here therefore reaches a caller only after that caller is
     * recompiled.
     */
    String ACCESSMODE_VALUE_KEY = "accessMode";
    String CHECK_CLOUD_LINK_STATUS_KEY = "checkCloudLinkStatusKey";
    String CHECK_SERVICE_USABLE_KEY = "checkServiceUsableKey";
    String CHECK_ST_AVAILABLE_KEY = "checkSTAvailableKey";
    String CHECK_ST_AVAILABLE_VALUE = "checkSTAvailableValue";
    String CLIENT_ID = "clientId";
    String CLOSE_BLE_CONNECTION = "closeBleConnection";
    String CLOSE_BLE_CONNECTION_RESULT = "closeBleConnectionResult";
    String CLOUD_ID_DATA_KEY = "cloudIdDataKey";
    String CLOUD_LINK_STATUS_KEY = "cloudLinkStatusKey";
    String CREATE_BLE_CONNECTION = "createBleConnection";
    String CREATE_BLE_CONNECTION_RESULT = "createBleConnectionResult";
    String DELETE_DEVICE_BY_DEVICE_PRODUCT_TYPE_KEY = "deleteDeviceByDeviceProductType";

    /**
     * IDeviceManager接口的描述符，用于校验调用中的接口token。
     */
    String DESCRIPTOR = "com.hihonor.devicemanager.device.IDeviceManager";

    String GET_ACCESSMODE_KEY = "getAccessMode";
    String GET_ACCOUNT_HASH_KEY = "getAccountHashKey";
    String GET_ACCOUNT_HASH_VALUE = "getAccountHashValue";
    String GET_ACTIVE_STATE = "getActiveState";
    String GET_ACTIVE_STATE_KEY = "getActiveStateKey";
    String GET_DEVICE_BY_CLOUDID_KEY = "getDeviceByCloudidKey";
    String GET_DEVICE_BY_CLOUDID_VALUE = "getDeviceByCloudidValue";
    String GET_DEVICE_BY_UDID_KEY = "getDeviceByUdidKey";
    String GET_DEVICE_BY_UDID_VALUE = "getDeviceByUdidValue";
    String GET_DEVICE_FEATURE_KEY = "getDeviceFeatureKey";
    String GET_DEVICE_FEATURE_VALUE = "getDeviceFeatureValue";
    String GET_DEVICE_ONLINE_ACCOUNT_STATUS_KEY = "getDeviceOnlineAccountStatusKey";
    String GET_DEVICE_ONLINE_ACCOUNT_STATUS_VALUE = "getDeviceOnlineAccountStatusValue";
    String GET_DEV_NAME_BY_CLOUDID_KEY = "getDevNameByCloudIdKey";
    String GET_DEV_NAME_BY_CLOUDID_VALUE = "getDevNameByCloudIdValue";
    String GET_DEV_PRODUCT_INFO_KEY = "getDeviceProductInfoKey";
    String GET_DEV_PRODUCT_INFO_VALUE = "getDeviceProductInfoValue";
    String GET_EARPHONE_CONFIG_KEY = "getEarphoneCfgKey";
    String GET_EARPHONE_CONFIG_VALUE = "getEarphoneCfgValue";
    String GET_ENCODE_TYPE_VALUE = "getEncodeTypeValue";
    String GET_ENCODE_TYPE_VALUE_RESULT = "getEncodeTypeValueResult";
    String GET_LOCAL_DEVICE_KEY = "getLocalDeviceKey";
    String GET_MAC_KEY = "getMac";
    String GET_PRODUCT_SUB_TYPE_KEY = "getProductSubTypeKey";
    String GET_PUSH_TOKEN_KEY = "getPushTokenKey";
    String GET_SCREEN_STATUS_KEY = "getScreenStatusKey";
    String GET_SERVICE_VERSION_KEY = "serviceVersionKey";
    String GET_SHAPE_FEATURE_KEY = "getShapeFeatureKey";
    String GET_SHAPE_FEATURE_VALUE = "getShapeFeatureValue";
    String GET_UDID_KEY = "getUdid";
    String MAC_VALUE_KEY = "mac";
    String MASTER_DEV_SELF_REGISTER_UNREGISTER = "masterDevSelfRegisterUnregister";
    String NODE_ID_DATA_KEY = "nodeId";
    String PRODUCT_SUB_TYPE_VALUE = "productSubTypeValue";
    String SCREEN_STATUS_KEY = "screenStatus";
    String SDK_VERSION_VALUE = "sdkVersionValue";
    String SERVICE_VERSION_VALUE = "serviceVersionValue";
    String SET_ACCOUNT_CALLBACK = "setAccountCallback";
    String SET_ACCOUNT_INFO_KEY = "setAccountInfoKey";
    String SET_DEV_TYPE_FILTER_KEY = "setDevTypeFilterKey";
    String SET_DEV_TYPE_FILTER_VALUE = "setDevTypeFilterValue";
    String SET_HA_STATUS_KEY = "setHAStatusKey";
    String SET_HA_URL_KEY = "setHAURLKey";
    String START_AUTO_DISCOVERY = "startAutoDiscovery";
    String START_AUTO_DISCOVERY_RESULT = "startAutoDiscoveryResult";
    String STOP_AUTO_DISCOVERY = "stopAutoDiscovery";
    String STOP_AUTO_DISCOVERY_RESULT = "stopAutoDiscoveryResult";
    String UDID_DATA_KEY = "udid";
    String UPDATE_NEAR_FIELD_SYNC_STATE = "UpdateNearFieldSyncState";
    String UPDATE_ST_APP_LICATIONSTATE = "updateSTApplicationstate";
    String UPDATE_ST_APP_LICATIONSTATE_RESULT = "updateSTApplicationstateResult";
    String VERSION_INFO_KEY = "versionInfoKey";

    /**
     * 根据产品Id和产品子类型获取产品模型。
     *
     * @param productId      产品类型。
     * @param productSubType 产品子类型。
     * @return 返回该产品对应的产品模型。
     */
    ProductModel getDeviceProductModel(String productId, String productSubType) throws RemoteException;

    /**
     * 根据请求对象获取对应的设备列表。
     *
     * @param request Get设备请求
     * @return 设备数组。
     * @see DeviceGetRequest
     */
    List<Device> getDevice(DeviceGetRequest request) throws RemoteException;

    /**
     * 创建设备，根据配置的信息进行设备创建。
     *
     * @param request Create设备请求
     * @see DeviceCreateRequest
     */
    void createDevice(DeviceCreateRequest request) throws RemoteException;

    /**
     * 删除一个设备，根据配置的信息进行删除动作。
     *
     * @param request 删除设备请求
     * @see DeviceDeleteRequest
     */
    void deleteDevice(DeviceDeleteRequest request) throws RemoteException;

    /**
     * 更新设备，根据配置的信息更新设备。
     *
     * @param request Update设备请求
     * @see DeviceUpdateRequest
     */
    void updateDevice(DeviceUpdateRequest request) throws RemoteException;

    /**
     * 控制设备，根据配置的信息进行设备控制动作。
     *
     * @param request Control设备请求
     * @see DeviceControlRequest
     */
    void controlDevice(DeviceControlRequest request) throws RemoteException;

    /**
     * 监听设备消息，根据配置的信息监听设备消息。
     *
     * @param request Watch设备请求
     * @see DeviceWatchRequest
     */
    void watchDevice(DeviceWatchRequest request) throws RemoteException;

    /**
     * 取消监听设备消息，根据配置的信息取消监听设备消息。
     *
     * @param request unwatchDevice请求
     * @see DeviceUnwatchRequest
     */
    void unwatchDevice(DeviceUnwatchRequest request) throws RemoteException;

    /**
     * 唤醒设备，根据配置的信息进行动作执行。
     *
     * @param request  Wakeup设备请求
     * @see DeviceWakeUpRequest
     */
    void wakeUpDevice(DeviceWakeUpRequest request) throws RemoteException;

    /**
     * 刷新设备，根据配置的信息进行动作执行。
     *
     * @param request Refresh设备请求
     * @see DeviceRefreshRequest
     */
    void refreshDevice(DeviceRefreshRequest request) throws RemoteException;

    /**
     * 获取设备属性。
     *
     * @param request Get设备属性请求
     * @see PropertyGetRequest
     */
    void getProperties(PropertyGetRequest request) throws RemoteException;

    /**
     * 获取设备上报事件。
     *
     * @param request Get设备事件请求
     * @see EventGetRequest
     */
    void getEvents(EventGetRequest request) throws RemoteException;

    /**
     * 获取实际操作设备的Device。
     *
     * @return Device 获取到操作的Device
     */
    Device getLocalDevice() throws RemoteException;

    /**
     * 获取简单数据，结果写回传入的Bundle。
     *
     * @param parameter 传入的参数
     */
    void getSimpleData(Bundle parameter) throws RemoteException;

    /**
     * 设置简单数据。
     *
     * @param parameter 传入的参数
     */
    void setSimpleData(Bundle parameter) throws RemoteException;

    /**
     * 执行OTA控制。
     *
     * @param request OTA控制请求
     * @see OtaControlRequest
     */
    void doOtaControl(OtaControlRequest request) throws RemoteException;

    /**
     * 对某一个特征进行读操作。
     *
     * @param request Characteristic读请求
     * @see CharacteristicReadRequest
     */
    void readCharacteristic(CharacteristicReadRequest request) throws RemoteException;

    /**
     * 对某一个特征进行写操作。
     *
     * @param request Characteristic写请求
     * @see CharacteristicWriteRequest
     */
    void writeCharacteristic(CharacteristicWriteRequest request) throws RemoteException;

    /**
     * 主账号登出。
     *
     * @param request .
     * @see AccountLogoutRequest
     */
    void accountLogout(AccountLogoutRequest request) throws RemoteException;

    /**
     * 设备验证。
     *
     * @param request .
     * @see VerifyDeviceRequest
     */
    void verifyDevice(VerifyDeviceRequest request) throws RemoteException;

    /**
     *
     * 代理注册设备。
     *
     * @param request .
     * @see ProxyRegisterRequest
     */
    void proxyRegisterDevice(ProxyRegisterRequest request) throws RemoteException;

    /**
     *
     * 代理反注册设备。
     *
     * @param request .
     * @see ProxyRegisterRequest
     */
    void proxyUnregisterDevice(ProxyRegisterRequest request) throws RemoteException;

    /**
     *
     * 获取连接状态。
     *
     * @param deviceUdid .
     */
    int getLinkState(String deviceUdid) throws RemoteException;

    /**
     *
     * 上报子设备类型信息。
     *
     * @param request .
     * @see ReportSubDevTypeRequest
     */
    void reportSubDevType(ReportSubDevTypeRequest request) throws RemoteException;

    /**
     *
     * 获取子设备类型信息。
     *
     * @param prodId    产品Id
     * @param category  产品类型
     * @param modelName 产品模型
     */
    Property getSubDevType(String prodId, String category, String modelName) throws RemoteException;

    /**
     * 订阅属性消息。
     *
     * @param request .
     * @see PropertySubRequest
     */
    void subscriblePropertyMsgHandle(PropertySubRequest request) throws RemoteException;

    /**
     * 取消订阅属性消息。
     *
     * @param request .
     * @see PropertyUnsubRequest
     */
    void unsubscriblePropertyMsgHandle(PropertyUnsubRequest request) throws RemoteException;

    /**
     * 指定过滤条件，或设置无过滤条件，获取当前登录打开的所有云端设备的详细信息。
     *
     * @param request .
     * @see DeviceGetRequest
     */
    List<Device> getCloudDevice(DeviceGetRequest request) throws RemoteException;

    /**
     * 设置耳机配置。
     * @param nodeId 设备nodeId
     * @param requestJsonStr 请求Json串
     */
    void setEarphoneCfg(String nodeId, String requestJsonStr) throws RemoteException;

    /**
     * 设置设备昵称。
     * @param request 设备请求
     * @see DeviceNameUpdateRequest
     */
    void setDeviceNickName(DeviceNameUpdateRequest request) throws RemoteException;

    /**
     * 设置离线延时时间。
     * @param nodeId 设备nodeId
     * @param offlineDelayTime 离线延时时间
     */
    void setOfflineDelayTime(String nodeId, long offlineDelayTime) throws RemoteException;

    /**
     * Over Binder the node id travels as one string, and the answer comes back through
     * writeStringList on the stub and createStringArrayList on the Proxy. Both encode a null list
     * as a count of -1, so a null list from the service reaches a remote caller as null rather
     * than as an empty list.
     */
    List<String> getEarPhoneDeviceNodeIds(String nodeId) throws RemoteException;

    /**
     * 获取产品动态属性模型
     * @param request 请求获取产品完整属性模型。
     */

    void getDynamicalProdModel(GetDynProdModelRequest request) throws RemoteException;

    /**
     * 获取设备列表按照设备产品类型
     * @param requestJsonStr 设备查询请求
     * @return 设备信息列表
     */
    List<Device> getDevicesByDeviceProductType(DeviceGetRequest requestJsonStr) throws RemoteException;

    /**
     * Takes a DeviceGetRequest whatever the parameter name says. The stub decodes it with
     * DeviceGetRequest.CREATOR and returns the devices in the same counted, per-element flagged
     * list encoding that getDevice uses, so a null list and an empty list stay distinguishable.
     */
    List<Device> getDevicesByAccessMode(DeviceGetRequest requestJsonStr) throws RemoteException;

    /**
     * One string goes in and one string comes out, both carried with writeString and readString
     * with no presence flag, because the Parcel string encoding itself represents null. A null key
     * or a null answer therefore passes through unchanged in either direction.
     */
    String checkBindInfo(String key) throws RemoteException;

    /**
     * The int result travels unchanged after the no-exception marker. Unlike the in-out calls, the
     * request object is not written back into the reply, so changes the service makes to it are
     * not copied into the caller's object when the call crosses processes.
     */
    int bindPeerDevice(BindPeerDeviceRequest request) throws RemoteException;

    /**
     * The two node ids are written and read in the order requester first, then responder. Both are
     * plain strings, so swapping them on either side would exchange their roles without any error
     * at the Binder level.
     */
    int cancelBindPeerDevice(String requesterNodeId, String responserNodeId) throws RemoteException;

    /**
     * 本地端实现的内部Stub。
     * 为了免除IPC费用，允许同步调用进程中的本地方法调用。
     * 在Java上，IPC是使用Binder技术完成的，它将它的调用转换为字节，
     * 然后将它们传递给服务器进行处理。如果通过Binder技术访问IPC进程，则返回此类的Proxy实例。
     **/
    abstract class Stub extends Binder implements IDeviceManager {
        /**
         * Transaction code with which the stub calls getDeviceProductModel() of the implementation.
         **/
        static final int TRANSACTION_getDeviceProductModel = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Transaction code with which the stub calls getDevice() of the implementation.
         **/
        static final int TRANSACTION_getDevice = (IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * Transaction code with which the stub calls createDevice() of the implementation.
         **/
        static final int TRANSACTION_createDevice = (IBinder.FIRST_CALL_TRANSACTION + 2);
        /**
         * Transaction code with which the stub calls deleteDevice() of the implementation.
         **/
        static final int TRANSACTION_deleteDevice = (IBinder.FIRST_CALL_TRANSACTION + 3);
        /**
         * Transaction code with which the stub calls updateDevice() of the implementation.
         **/
        static final int TRANSACTION_updateDevice = (IBinder.FIRST_CALL_TRANSACTION + 4);
        /**
         * Transaction code with which the stub calls controlDevice() of the implementation.
         **/
        static final int TRANSACTION_controlDevice = (IBinder.FIRST_CALL_TRANSACTION + 5);
        /**
         * Transaction code with which the stub calls watchDevice() of the implementation.
         **/
        static final int TRANSACTION_watchDevice = (IBinder.FIRST_CALL_TRANSACTION + 6);
        /**
         * Transaction code with which the stub calls unwatchDevice() of the implementation.
         **/
        static final int TRANSACTION_unwatchDevice = (IBinder.FIRST_CALL_TRANSACTION + 7);
        /**
         * Transaction code with which the stub calls wakeUpDevice() of the implementation.
         **/
        static final int TRANSACTION_wakeUpDevice = (IBinder.FIRST_CALL_TRANSACTION + 8);
        /**
         * Transaction code with which the stub calls refreshDevice() of the implementation.
         **/
        static final int TRANSACTION_refreshDevice = (IBinder.FIRST_CALL_TRANSACTION + 9);
        /**
         * Transaction code with which the stub calls getProperties() of the implementation.
         **/
        static final int TRANSACTION_getProperties = (IBinder.FIRST_CALL_TRANSACTION + 10);
        /**
         * Transaction code with which the stub calls getEvents() of the implementation.
         **/
        static final int TRANSACTION_getEvents = (IBinder.FIRST_CALL_TRANSACTION + 11);
        /**
         * Transaction code with which the stub calls getLocalDevice() of the implementation.
         **/
        static final int TRANSACTION_getLocalDevice = (IBinder.FIRST_CALL_TRANSACTION + 12);
        /**
         * Transaction code with which the stub calls getSimpleData() of the implementation.
         **/
        static final int TRANSACTION_getSimpleData = (IBinder.FIRST_CALL_TRANSACTION + 13);
        /**
         * Transaction code with which the stub calls setSimpleData() of the implementation.
         **/
        static final int TRANSACTION_setSimpleData = (IBinder.FIRST_CALL_TRANSACTION + 14);
        /**
         * Transaction code with which the stub calls doOtaControl() of the implementation.
         **/
        static final int TRANSACTION_doOtaControl = (IBinder.FIRST_CALL_TRANSACTION + 15);
        /**
         * Transaction code with which the stub calls writeCharacteristic() of the implementation.
         **/
        static final int TRANSACTION_writeCharacteristic = (IBinder.FIRST_CALL_TRANSACTION + 16);
        /**
         * Transaction code with which the stub calls readCharacteristic() of the implementation.
         **/
        static final int TRANSACTION_readCharacteristic = (IBinder.FIRST_CALL_TRANSACTION + 17);
        /**
         * Transaction code with which the stub calls accountLogout() of the implementation.
         **/
        static final int TRANSACTION_accountLogout = (IBinder.FIRST_CALL_TRANSACTION + 18);
        /**
         * Transaction code with which the stub calls verifyDevice() of the implementation.
         **/
        static final int TRANSACTION_verifyDevice = (IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * Transaction code with which the stub calls proxyRegisterDevice() of the implementation.
         **/
        static final int TRANSACTION_proxyRegisterDevice = (IBinder.FIRST_CALL_TRANSACTION + 20);
        /**
         * Transaction code with which the stub calls proxyUnregisterDevice() of the implementation.
         **/
        static final int TRANSACTION_proxyUnregisterDevice = (IBinder.FIRST_CALL_TRANSACTION + 21);
        /**
         * Transaction code with which the stub calls getLinkState() of the implementation.
         **/
        static final int TRANSACTION_getLinkState = (IBinder.FIRST_CALL_TRANSACTION + 22);
        /**
         * Transaction code with which the stub calls reportSubDevType() of the implementation.
         **/
        static final int TRANSACTION_reportSubDevType = (IBinder.FIRST_CALL_TRANSACTION + 23);
        /**
         * Transaction code with which the stub calls getSubDevType() of the implementation.
         **/
        static final int TRANSACTION_getSubDevType = (IBinder.FIRST_CALL_TRANSACTION + 24);
        /**
         * Transaction code with which the stub calls subscriblePropertyMsgHandle() of the implementation.
         **/
        static final int TRANSACTION_subscriblePropertyMsgHandle = (IBinder.FIRST_CALL_TRANSACTION + 25);
        /**
         * Transaction code with which the stub calls unsubscriblePropertyMsgHandle() of the implementation.
         **/
        static final int TRANSACTION_unsubscriblePropertyMsgHandle = (IBinder.FIRST_CALL_TRANSACTION + 26);
        /**
         * Transaction code with which the stub calls getCloudDevice() of the implementation.
         **/
        static final int TRANSACTION_getCloudDevice = (IBinder.FIRST_CALL_TRANSACTION + 27);
        /**
         * Transaction code with which the stub calls setEarphoneCfg() of the implementation.
         **/
        static final int TRANSACTION_setEarphoneCfg = (IBinder.FIRST_CALL_TRANSACTION + 28);

        /**
         * Code FIRST_CALL_TRANSACTION + 29. The Proxy sends this number and the stub's switch maps
         * it back to setDeviceNickName, so both sides must be built from the same numbering or the
         * call reaches the wrong method.
         */
        static final int TRANSACTION_setDeviceNickName = (IBinder.FIRST_CALL_TRANSACTION + 29);

        /**
         * Transaction code with which the stub calls setOfflineDelayTime() of the implementation.
         **/
        static final int TRANSACTION_setOfflineDelayTime = (IBinder.FIRST_CALL_TRANSACTION + 30);

        /**
         * Code 31 selects getEarPhoneDeviceNodeIds. It is the only call whose reply is a list of
         * strings rather than a typed parcelable list.
         */
        static final int TRANSACTION_getEarPhoneDeviceNodeIds = (IBinder.FIRST_CALL_TRANSACTION + 31);

        /**
         * Code 32 selects getDynamicalProdModel. That call returns void, so its request is written
         * back in the reply and copied into the caller's request object.
         */
        static final int TRANSACTION_getDynamicalProdModel = (IBinder.FIRST_CALL_TRANSACTION + 32);

        /**
         * Codes 33 and 34 carry a DeviceGetRequest just as getDevice and getCloudDevice do. Only
         * the code decides which implementation method runs, because the payloads are encoded
         * identically.
         */
        static final int TRANSACTION_getDevicesByDeviceProductType = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_getDevicesByAccessMode = (IBinder.FIRST_CALL_TRANSACTION + 34);

        /**
         * Code 35 is checkBindInfo, a call that takes one string and returns one string.
         */
        static final int TRANSACTION_checkBindInfo = (IBinder.FIRST_CALL_TRANSACTION + 35);

        /**
         * Code 36 is bindPeerDevice. Its reply carries a bare int after the no-exception marker.
         */
        static final int TRANSACTION_bindPeerDevice = (IBinder.FIRST_CALL_TRANSACTION + 36);

        /**
         * Code 37 is the highest offset in use. A new method would take the next free offset from
         * FIRST_CALL_TRANSACTION and needs three matching pieces: a case in onTransact, a Proxy
         * method and a Default method.
         */
        static final int TRANSACTION_cancelBindPeerDevice = (IBinder.FIRST_CALL_TRANSACTION + 37);

        /**
         * Constructs a Stub object with the IDeviceManager descriptor attached.
         * The Stub object associates the interface with the Binder object.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface return it
            // inside the same process. Without this step, asInterface would wrap even a local stub
            // in a Proxy, and every call would be marshalled through parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a Binder object into an IDeviceManager object (the standard binder object of @IDeviceManager).
         *
         * @param iBinder IDentity of the Binder service to be converted.
         * @return Returns an IDeviceManager instance, or a Proxy if no local one is found.
         * The client can use this interface to process the Server service.
         */
        public static IDeviceManager asInterface(IBinder iBinder) {
            // A null binder yields a null interface rather than a Proxy wrapping null, so callers
            // must check the result before making calls.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the Stub constructor only when
            // that stub lives in this process. The instanceof test then allows a direct cast.
            // Calls on the returned object go straight to the implementation with no parcels, so
            // request objects are shared with the service rather than copied.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof IDeviceManager)) {
                return (IDeviceManager) iInterface;
            }
            // A binder with no local IDeviceManager attached is wrapped in a Proxy. Every call on
            // it is then encoded into a Parcel and sent through transact.
            return new Stub.Proxy(iBinder);
        }

        /**
         * Returns a Stub object.
         *
         * @return stub object.
         */
        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself. Proxy.asBinder instead returns
            // the remote handle it wraps.
            return this;
        }

        /**
         * 在调用Binder通信的transact()方法时调用onTransact()方法，以便响应用户进程。
         * The code parameter indicates the request transferred by the user process.
         * Based on the request code, the onTransact() method reads the data to be processed
         * from data, processes the data, and writes the processing result to reply.
         * If false is returned, the user process fails the request.
         *
         * @param code  Request type method. The IDeviceManager descriptor is defined during the
         *              transaction call.
         * @param data  Object used to read the input data.
         * @param parameter Data variable used to write the result.
         * @param flags Additional operation indicator. 0 is used to generally execute the operation,
         *              and FLAG_ONEWAY is used to execute the operation asynchronously.
         * @return Returns the boolean result of the invocation.
         * If false is returned, the user process fails the request.
         * @throws RemoteException Throws an exception when calling parent class methods.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel parameter, int flags)
            throws RemoteException {
            // Only codes in the user call range must begin with the token written by the Proxy's
            // writeInterfaceToken. enforceInterface consumes that token and throws if it does not
            // equal DESCRIPTOR. System codes such as INTERFACE_TRANSACTION are skipped because
            // they carry no token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // reval holds true for every code handled below; only the default branch takes its
            // value from Binder.onTransact.
            boolean reval = true;
            switch (code) {
                // Answers the system descriptor query by writing DESCRIPTOR straight into the
                // reply, with no exception marker, and returns before the switch can fall through.
                case INTERFACE_TRANSACTION:
                    parameter.writeString(DESCRIPTOR);
                    return reval;
                case TRANSACTION_getDeviceProductModel:
                    reval = true;
                    // Arguments are read in the order the Proxy wrote them, productId then
                    // productSubType. Reading them in a different order would pass each value to
                    // the wrong parameter, with no error raised.
                    String productId = data.readString();
                    String productSubType = data.readString();
                    ProductModel productModel = getDeviceProductModel(productId, productSubType);
                    // writeNoException must come before any result, because the Proxy calls
                    // readException first and only then reads the payload. Writing the result
                    // first would make readException consume the result's leading int and misalign
                    // every later read.
                    parameter.writeNoException();
                    // The model goes through _Parcel.writeTypedObject. The reply holds the int 1
                    // followed by the model's own fields, or just 0 when the implementation
                    // returned null. The Proxy's readTypedObject turns that 0 back into null. The
                    // flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    _Parcel.writeTypedObject(parameter, productModel, 1);
                    break;
                case TRANSACTION_getDevice:
                    reval = true;
                    // readTypedObject returns null when the caller sent a null request, and that
                    // null reaches the implementation as it is, so implementations must handle a
                    // null request.
                    List<Device> retData = getDevice(_Parcel.readTypedObject(data, DeviceGetRequest.CREATOR));
                    parameter.writeNoException();
                    // The list is written as a count followed by one flagged entry per device. For
                    // example, a list of two devices whose second entry is null becomes 2, 1, the
                    // first device's fields, then 0. A null list becomes the single int -1.
                    _Parcel.writeTypedList(parameter, retData, 1);
                    break;
                case TRANSACTION_createDevice:
                    reval = true;
                    // createDevice is one-directional. Only the no-exception marker is written
                    // back, so changes the implementation makes to the request object stay on the
                    // service side.
                    createDevice(_Parcel.readTypedObject(data, DeviceCreateRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_deleteDevice:
                    reval = true;
                    deleteDevice(_Parcel.readTypedObject(data, DeviceDeleteRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_updateDevice:
                    reval = true;
                    // updateDevice is an in-out call. The request is decoded, handed to the
                    // implementation, and then written back after the marker, so the Proxy can
                    // copy the service's changes into the object the caller passed.
                    DeviceUpdateRequest request =
                        _Parcel.readTypedObject(data, DeviceUpdateRequest.CREATOR);
                    updateDevice(request);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, request, 1);
                    break;
                case TRANSACTION_controlDevice:
                    reval = true;
                    DeviceControlRequest controlRequest =
                        _Parcel.readTypedObject(data, DeviceControlRequest.CREATOR);
                    // Uses the same write-back pattern as updateDevice. If the decoded request was
                    // null, the write-back emits flag 0, and the Proxy then skips readFromParcel.
                    controlDevice(controlRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, controlRequest, 1);
                    break;
                case TRANSACTION_watchDevice:
                    reval = true;
                    watchDevice(_Parcel.readTypedObject(data, DeviceWatchRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_unwatchDevice:
                    reval = true;
                    unwatchDevice(_Parcel.readTypedObject(data, DeviceUnwatchRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_wakeUpDevice:
                    reval = true;
                    wakeUpDevice(_Parcel.readTypedObject(data, DeviceWakeUpRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_refreshDevice:
                    reval = true;
                    refreshDevice(_Parcel.readTypedObject(data, DeviceRefreshRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_getProperties:
                    reval = true;
                    PropertyGetRequest propertyGetRequest = _Parcel.readTypedObject(data,
                        PropertyGetRequest.CREATOR);
                    // getProperties returns void, so any result reaches a remote caller only
                    // through this request object, which is written back below after the marker.
                    getProperties(propertyGetRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, propertyGetRequest, 1);
                    break;
                case TRANSACTION_getEvents:
                    reval = true;
                    EventGetRequest eventGetRequest = _Parcel.readTypedObject(data,
                        EventGetRequest.CREATOR);
                    // getEvents returns void as well, and it also relies on writing its request
                    // back to deliver data to the caller.
                    getEvents(eventGetRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, eventGetRequest, 1);
                    break;
                case TRANSACTION_getLocalDevice:
                    reval = true;
                    // No input follows the interface token. The local device is written with the
                    // same 1/0 presence flag as the other single objects, so a null device comes
                    // back as null.
                    Device localDevice = getLocalDevice();
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, localDevice, 1);
                    break;
                case TRANSACTION_getSimpleData:
                    reval = true;
                    // The Bundle is both input and output. getSimpleData is declared to put its
                    // result into the passed Bundle, and the whole Bundle, including the keys the
                    // caller supplied, is written back for the Proxy to read into the caller's
                    // Bundle.
                    Bundle bundle = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    getSimpleData(bundle);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, bundle, 1);
                    break;
                case TRANSACTION_setSimpleData:
                    reval = true;
                    // setSimpleData also writes its Bundle back after the marker. Anything the
                    // implementation adds to the Bundle while handling the set therefore reaches a
                    // remote caller too.
                    Bundle binder = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    setSimpleData(binder);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, binder, 1);
                    break;
                case TRANSACTION_doOtaControl:
                    reval = true;
                    OtaControlRequest controlTypedRequest = _Parcel.readTypedObject(data, OtaControlRequest.CREATOR);
                    doOtaControl(controlTypedRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, controlTypedRequest, 1);
                    break;
                case TRANSACTION_writeCharacteristic:
                    reval = true;
                    CharacteristicWriteRequest writeRequest = _Parcel.readTypedObject(data,
                        CharacteristicWriteRequest.CREATOR);
                    // writeCharacteristic has code 16 and readCharacteristic has code 17, the
                    // reverse of their declaration order in the interface. The switch matches on
                    // the constants, so only their values matter, not where the methods are
                    // declared.
                    writeCharacteristic(writeRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, writeRequest, 1);
                    break;
                case TRANSACTION_readCharacteristic:
                    reval = true;
                    CharacteristicReadRequest read = _Parcel.readTypedObject(data,
                        CharacteristicReadRequest.CREATOR);
                    // A characteristic read returns void, so the read result reaches a remote
                    // caller only through the request object written back here.
                    readCharacteristic(read);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, read, 1);
                    break;
                case TRANSACTION_accountLogout:
                    reval = true;
                    // accountLogout, verifyDevice and the two proxy registration calls write
                    // nothing after the marker. The Proxy for each of them reads only the
                    // exception marker.
                    accountLogout(_Parcel.readTypedObject(data, AccountLogoutRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_verifyDevice:
                    reval = true;
                    verifyDevice(_Parcel.readTypedObject(data, VerifyDeviceRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_proxyRegisterDevice:
                    reval = true;
                    proxyRegisterDevice(_Parcel.readTypedObject(data, ProxyRegisterRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_proxyUnregisterDevice:
                    reval = true;
                    // proxyUnregisterDevice decodes the same ProxyRegisterRequest type as
                    // proxyRegisterDevice. Only the transaction code tells the two calls apart.
                    proxyUnregisterDevice(_Parcel.readTypedObject(data, ProxyRegisterRequest.CREATOR));
                    parameter.writeNoException();
                    break;
                case TRANSACTION_getLinkState:
                    reval = true;
                    // The udid is read as a plain string, and the int state is written after the
                    // marker without any presence flag, because an int has no null case.
                    String deviceDynamicUdid = data.readString();
                    int linkState = getLinkState(deviceDynamicUdid);
                    parameter.writeNoException();
                    parameter.writeInt(linkState);
                    break;
                case TRANSACTION_reportSubDevType:
                    reval = true;
                    ReportSubDevTypeRequest reportSubDevTypeRequest =
                        _Parcel.readTypedObject(data, ReportSubDevTypeRequest.CREATOR);
                    // reportSubDevType is another in-out call. The request is written back so the
                    // Proxy can refresh the caller's copy.
                    reportSubDevType(reportSubDevTypeRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, reportSubDevTypeRequest, 1);
                    break;
                case TRANSACTION_getSubDevType:
                    reval = true;
                    // Java evaluates method arguments from left to right, so the three readString
                    // calls consume prodId, category and modelName in the order the Proxy wrote
                    // them. Splitting this call into separate statements would have to keep that
                    // order.
                    Property prod = getSubDevType(data.readString(), data.readString(), data.readString());
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, prod, 1);
                    break;
                case TRANSACTION_subscriblePropertyMsgHandle:
                    reval = true;
                    PropertySubRequest subRequest = _Parcel.readTypedObject(data, PropertySubRequest.CREATOR);
                    subscriblePropertyMsgHandle(subRequest);
                    parameter.writeNoException();
                    // Subscribe and unsubscribe both write their requests back, so the Proxy
                    // copies the returned state into the caller's request after each call.
                    _Parcel.writeTypedObject(parameter, subRequest, 1);
                    break;
                case TRANSACTION_unsubscriblePropertyMsgHandle:
                    reval = true;
                    PropertyUnsubRequest unsubRequest = _Parcel.readTypedObject(data,
                        PropertyUnsubRequest.CREATOR);
                    unsubscriblePropertyMsgHandle(unsubRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, unsubRequest, 1);
                    break;
                case TRANSACTION_getCloudDevice:
                    reval = true;
                    // getCloudDevice uses the same decoding and the same list encoding as
                    // getDevice. Only the implementation method differs.
                    List<Device> cloudRetData =
                        getCloudDevice(_Parcel.readTypedObject(data, DeviceGetRequest.CREATOR));
                    parameter.writeNoException();
                    _Parcel.writeTypedList(parameter, cloudRetData, 1);
                    break;
                case TRANSACTION_setEarphoneCfg:
                    reval = true;
                    // Two strings are read through left-to-right argument evaluation: node id
                    // first, then the JSON text. Nothing is written after the marker.
                    setEarphoneCfg(data.readString(), data.readString());
                    parameter.writeNoException();
                    break;
                case TRANSACTION_setDeviceNickName:
                    reval = true;
                    DeviceNameUpdateRequest nameUpdateRequest =
                            _Parcel.readTypedObject(data, DeviceNameUpdateRequest.CREATOR);
                    // The nickname request is written back like the other in-out requests, with
                    // flag 0 standing for null.
                    setDeviceNickName(nameUpdateRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, nameUpdateRequest, 1);
                    break;
                case TRANSACTION_setOfflineDelayTime:
                    reval = true;
                    // A string followed by a 64-bit value. readString and readLong mirror the
                    // Proxy's writeString and writeLong in both type and order.
                    setOfflineDelayTime(data.readString(), data.readLong());
                    parameter.writeNoException();
                    break;
                case TRANSACTION_getEarPhoneDeviceNodeIds:
                    reval = true;
                    List<String> nodeIds = getEarPhoneDeviceNodeIds(data.readString());
                    parameter.writeNoException();
                    // writeStringList writes -1 for a null list, and otherwise the count followed
                    // by each string. This matches createStringArrayList on the Proxy side.
                    parameter.writeStringList(nodeIds);
                    break;
                case TRANSACTION_getDynamicalProdModel:
                    reval = true;
                    GetDynProdModelRequest dynamicalProdModelRequest =
                        _Parcel.readTypedObject(data, GetDynProdModelRequest.CREATOR);
                    // getDynamicalProdModel returns void, so the dynamic model data can reach a
                    // remote caller only through the request written back here.
                    getDynamicalProdModel(dynamicalProdModelRequest);
                    parameter.writeNoException();
                    _Parcel.writeTypedObject(parameter, dynamicalProdModelRequest, 1);
                    break;

                case TRANSACTION_getDevicesByDeviceProductType:
                    reval = true;
                    List<Device> devListByProdType =
                            getDevicesByDeviceProductType(_Parcel.readTypedObject(data, DeviceGetRequest.CREATOR));
                    parameter.writeNoException();
                    _Parcel.writeTypedList(parameter, devListByProdType, 1);
                    break;
                case TRANSACTION_getDevicesByAccessMode:
                    reval = true;
                    List<Device> deviceList =
                            getDevicesByAccessMode(_Parcel.readTypedObject(data, DeviceGetRequest.CREATOR));
                    parameter.writeNoException();
                    _Parcel.writeTypedList(parameter, deviceList, 1);
                    break;
                case TRANSACTION_checkBindInfo:
                    reval = true;
                    // checkBindInfo's string result is written directly after the marker. A null
                    // result survives the trip because the string encoding represents null itself.
                    String retInfo = checkBindInfo(data.readString());
                    parameter.writeNoException();
                    parameter.writeString(retInfo);
                    break;
                case TRANSACTION_bindPeerDevice:
                    reval = true;
                    // The bind request is decoded but not written back. Only the int result
                    // follows the marker.
                    int bindRet = bindPeerDevice(_Parcel.readTypedObject(data, BindPeerDeviceRequest.CREATOR));
                    parameter.writeNoException();
                    parameter.writeInt(bindRet);
                    break;
                case TRANSACTION_cancelBindPeerDevice:
                    reval = true;
                    // Left-to-right evaluation reads requesterNodeId before responserNodeId,
                    // matching the Proxy's write order.
                    int cancelRet = cancelBindPeerDevice(data.readString(), data.readString());
                    parameter.writeNoException();
                    parameter.writeInt(cancelRet);
                    break;
                // Codes not handled above go to Binder.onTransact. It handles the remaining system
                // transactions and returns false for codes it does not recognise, which tells the
                // sender the transaction failed.
                default:
                    reval = super.onTransact(code, data, parameter, flags);
            }
            return reval;
        }

        /**
         * Gets the Proxy object for invocation if the standard binder object of IDeviceManager
         * is not obtained locally.
         */
        public static class Proxy implements IDeviceManager {
            /**
             * The Binder handle of the service. Every Proxy call sends its parcel through it, and
             * asBinder exposes it.
             */
            private IBinder mRemote;

            /**
             * Stores the handle as given. asInterface never passes null here, because it returns
             * null for a null binder before constructing a Proxy.
             */
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote handle rather than this, so code that passes the interface on
             * hands over the real Binder.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same DESCRIPTOR the stub checks with enforceInterface, answered locally
             * without any transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Every Proxy method follows one template. It obtains a request parcel and a reply
             * parcel, writes the interface token first and then the arguments in the order
             * onTransact reads them, and transacts synchronously. It then calls readException,
             * reads any result, and recycles both parcels in finally so they return to the pool
             * even when transact or readException throws.
             */
            public ProductModel getDeviceProductModel(String productId, String productSubType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                ProductModel productModel;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productId);
                    data.writeString(productSubType);
                    // Flags 0 make the call blocking. transact returns only after the stub has
                    // filled the reply, and the reads that follow depend on that.
                    mRemote.transact(TRANSACTION_getDeviceProductModel, data, parameter, 0);
                    // readException consumes the marker written by writeNoException. If the
                    // service side wrote an exception in its place, readException rethrows it
                    // here, before any result is read.
                    parameter.readException();
                    // A flag of 0 in the reply yields null, so callers must be ready for a null
                    // product model.
                    productModel = _Parcel.readTypedObject(parameter, ProductModel.CREATOR);
                } finally {
                    // Recycling the reply here is only correct because productModel has already
                    // been fully built from it. A result must never be read lazily after the
                    // finally block runs.
                    parameter.recycle();
                    data.recycle();
                }
                return productModel;
            }

            @Override
            public List<Device> getDevice(DeviceGetRequest deviceGetRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                List<Device> deviceList;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceGetRequest, 0);
                    mRemote.transact(TRANSACTION_getDevice, data, parameter, 0);
                    parameter.readException();
                    deviceList = parameter.createTypedArrayList(Device.CREATOR);
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return deviceList;
            }

            @Override
            public void createDevice(DeviceCreateRequest deviceCreateRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceCreateRequest, 0);
                    mRemote.transact(TRANSACTION_createDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteDevice(DeviceDeleteRequest deviceDeleteRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceDeleteRequest, 0);
                    mRemote.transact(TRANSACTION_deleteDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateDevice(DeviceUpdateRequest deviceUpdateRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceUpdateRequest, 0);
                    mRemote.transact(TRANSACTION_updateDevice, data, parameter, 0);
                    parameter.readException();
                    // A flag of 0 means the stub held a null request, which happens only when the
                    // caller passed null. Skipping readFromParcel in that case keeps a null
                    // argument from being dereferenced.
                    if (0 != parameter.readInt()) {
                        deviceUpdateRequest.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void controlDevice(DeviceControlRequest controlRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, controlRequest, 0);
                    mRemote.transact(TRANSACTION_controlDevice, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        controlRequest.readFromParcel(parameter);
                    }

                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void watchDevice(DeviceWatchRequest deviceWatchRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceWatchRequest, 0);
                    mRemote.transact(TRANSACTION_watchDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unwatchDevice(DeviceUnwatchRequest deviceUnwatchRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceUnwatchRequest, 0);
                    mRemote.transact(TRANSACTION_unwatchDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }

            }

            @Override
            public void wakeUpDevice(DeviceWakeUpRequest wakeUpRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, wakeUpRequest, 0);
                    mRemote.transact(TRANSACTION_wakeUpDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refreshDevice(DeviceRefreshRequest refreshRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, refreshRequest, 0);
                    mRemote.transact(TRANSACTION_refreshDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getProperties(PropertyGetRequest propertyGetRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, propertyGetRequest, 0);
                    mRemote.transact(TRANSACTION_getProperties, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        propertyGetRequest.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getEvents(EventGetRequest eventGetRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, eventGetRequest, 0);
                    mRemote.transact(TRANSACTION_getEvents, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        eventGetRequest.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();

                }
            }

            @Override
            public Device getLocalDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                Device device;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLocalDevice, data, parameter, 0);
                    parameter.readException();
                    device = _Parcel.readTypedObject(parameter, Device.CREATOR);
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return device;
            }

            @Override
            public void getSimpleData(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, bundle, 0);
                    mRemote.transact(TRANSACTION_getSimpleData, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        bundle.readFromParcel(parameter);
                    }

                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSimpleData(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, bundle, 0);
                    mRemote.transact(TRANSACTION_setSimpleData, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        bundle.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void doOtaControl(OtaControlRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_doOtaControl, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        request.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void writeCharacteristic(CharacteristicWriteRequest writeRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, writeRequest, 0);
                    mRemote.transact(TRANSACTION_writeCharacteristic, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        writeRequest.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }

            }

            @Override
            public void readCharacteristic(CharacteristicReadRequest readRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, readRequest, 0);
                    mRemote.transact(TRANSACTION_readCharacteristic, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        readRequest.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void accountLogout(AccountLogoutRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_accountLogout, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void verifyDevice(VerifyDeviceRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_verifyDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void proxyRegisterDevice(ProxyRegisterRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_proxyRegisterDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void proxyUnregisterDevice(ProxyRegisterRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_proxyUnregisterDevice, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLinkState(String deviceUdid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                int retState;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceUdid);
                    mRemote.transact(TRANSACTION_getLinkState, data, parameter, 0);
                    parameter.readException();
                    retState = parameter.readInt();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return retState;
            }

            @Override
            public void reportSubDevType(ReportSubDevTypeRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_reportSubDevType, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        request.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }

            }

            @Override
            public Property getSubDevType(String prodId, String category, String modelName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                Property prod;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(prodId);
                    data.writeString(category);
                    data.writeString(modelName);
                    mRemote.transact(TRANSACTION_getSubDevType, data, parameter, 0);
                    parameter.readException();
                    prod = _Parcel.readTypedObject(parameter, Property.CREATOR);
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return prod;
            }

            @Override
            public void subscriblePropertyMsgHandle(PropertySubRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_subscriblePropertyMsgHandle, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        request.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unsubscriblePropertyMsgHandle(PropertyUnsubRequest request)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_unsubscriblePropertyMsgHandle, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        request.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<Device> getCloudDevice(DeviceGetRequest deviceGetRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                List<Device> deviceList;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, deviceGetRequest, 0);
                    mRemote.transact(TRANSACTION_getCloudDevice, data, parameter, 0);
                    parameter.readException();
                    deviceList = parameter.createTypedArrayList(Device.CREATOR);
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return deviceList;
            }

            @Override
            public void setEarphoneCfg(String nodeId, String requestJsonStr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(nodeId);
                    data.writeString(requestJsonStr);
                    mRemote.transact(TRANSACTION_setEarphoneCfg, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            /**
             * The nickname request is sent and, when the reply flag is non-zero, refilled in place
             * from the service's copy, following the in-out pattern.
             */
            public void setDeviceNickName(DeviceNameUpdateRequest nameUpdateRequest) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, nameUpdateRequest, 0);
                    mRemote.transact(TRANSACTION_setDeviceNickName, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        nameUpdateRequest.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            /**
             * The delay is sent with writeLong, so the full 64-bit value reaches the stub's
             * readLong. Nothing comes back except the marker.
             */
            public void setOfflineDelayTime(String nodeId, long offlineDelayTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(nodeId);
                    data.writeLong(offlineDelayTime);
                    mRemote.transact(TRANSACTION_setOfflineDelayTime, data, parameter, 0);
                    parameter.readException();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getEarPhoneDeviceNodeIds(String nodeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                List<String> nodeIds;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(nodeId);
                    mRemote.transact(TRANSACTION_getEarPhoneDeviceNodeIds, data, parameter, 0);
                    parameter.readException();
                    nodeIds = parameter.createStringArrayList();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }

                return nodeIds;
            }

            @Override
            public void getDynamicalProdModel(GetDynProdModelRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_getDynamicalProdModel, data, parameter, 0);
                    parameter.readException();
                    if (0 != parameter.readInt()) {
                        request.readFromParcel(parameter);
                    }
                } finally {
                    parameter.recycle();
                    data.recycle();
                }

            }

            @Override
            public List<Device> getDevicesByDeviceProductType(DeviceGetRequest requestJsonStr)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                List<Device> deviceList;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, requestJsonStr, 0);
                    mRemote.transact(TRANSACTION_getDevicesByDeviceProductType, data, parameter, 0);
                    parameter.readException();
                    deviceList = parameter.createTypedArrayList(Device.CREATOR);
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return deviceList;
            }

            @Override
            public List<Device> getDevicesByAccessMode(DeviceGetRequest requestJsonStr)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                List<Device> deviceList;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, requestJsonStr, 0);
                    mRemote.transact(TRANSACTION_getDevicesByAccessMode, data, parameter, 0);
                    parameter.readException();
                    deviceList = parameter.createTypedArrayList(Device.CREATOR);
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return deviceList;
            }

            @Override
            public String checkBindInfo(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                String info;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    mRemote.transact(TRANSACTION_checkBindInfo, data, parameter, 0);
                    parameter.readException();
                    info = parameter.readString();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return info;
            }

            @Override
            public int bindPeerDevice(BindPeerDeviceRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(TRANSACTION_bindPeerDevice, data, parameter, 0);
                    parameter.readException();
                    ret = parameter.readInt();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public int cancelBindPeerDevice(String requesterNodeId, String responserNodeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel parameter = Parcel.obtain();
                int ret;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requesterNodeId);
                    data.writeString(responserNodeId);
                    mRemote.transact(TRANSACTION_cancelBindPeerDevice, data, parameter, 0);
                    parameter.readException();
                    ret = parameter.readInt();
                } finally {
                    parameter.recycle();
                    data.recycle();
                }
                return ret;
            }
        }
    }

    /**
     * Helpers shared by Stub and Proxy that prefix each parcelable with an int: 1 followed by the
     * object's fields, or 0 for null. These private static methods can be called from Stub and
     * Proxy because private members are accessible anywhere inside the enclosing top-level
     * interface.
     */
    class _Parcel {
        /**
         * Reads the presence int first, and any non-zero value, not only 1, counts as present.
         * Each call must be paired with writeTypedObject or an equivalent writer. Otherwise the
         * object's first field would be taken as the flag and the rest of the parcel misread.
         */
        static private <T> T readTypedObject(Parcel data, Parcelable.Creator<T> creator) {
            if (data.readInt() != 0) {
                return creator.createFromParcel(data);
            } else {
                return null;
            }
        }

        /**
         * A null list is written as the single int -1, so the reader can tell it apart from an
         * empty list, which is written as just 0. createTypedArrayList on the Proxy side relies on
         * this layout.
         */
        private static <T extends Parcelable> void writeTypedList(
            Parcel data, List<T> list, int flags) {
            if (list == null) {
                data.writeInt(-1);
                return;
            }
            // The size is taken once and exactly that many elements are written, so the count
            // header always matches the entries that follow.
            int count = list.size();
            data.writeInt(count);
            for (int index = 0; index < count; index++) {
                T t = list.get(index);
                // Each element gets its own presence flag, so null entries in the list arrive as
                // null entries rather than shifting the data that follows.
                writeTypedObject(data, t, flags);
            }
        }

        /**
         * parcelableFlags is passed straight to writeToParcel. Requests sent by the Proxy use 0,
         * and replies written by the stub use 1.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel out, T value,
                                                                    int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }

    /**
     * Default implementation that does nothing and returns empty results.
     */
    class Default implements IDeviceManager {
        @Override
        public void accountLogout(AccountLogoutRequest request) throws RemoteException {}

        /**
         * No Binder backs this implementation, so asBinder returns null. Code that hands
         * asBinder() on to other components must allow for that.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Throughout this class, int results are 0 and object or list results are null, so a 0 or
         * a null obtained here carries no answer from any service.
         */
        @Override
        public int bindPeerDevice(BindPeerDeviceRequest request) throws RemoteException {
            return 0;
        }

        @Override
        public int cancelBindPeerDevice(String requesterNodeId, String responserNodeId) throws RemoteException {
            return 0;
        }

        @Override
        public String checkBindInfo(String key) throws RemoteException {
            return null;
        }

        @Override
        public void controlDevice(DeviceControlRequest request) throws RemoteException {}

        @Override
        public void createDevice(DeviceCreateRequest request) throws RemoteException {}

        @Override
        public void deleteDevice(DeviceDeleteRequest request) throws RemoteException {}

        @Override
        public void doOtaControl(OtaControlRequest request) throws RemoteException {}

        @Override
        public List<Device> getCloudDevice(DeviceGetRequest request) throws RemoteException {
            return null;
        }

        @Override
        public List<Device> getDevice(DeviceGetRequest request) throws RemoteException {
            return null;
        }

        @Override
        public ProductModel getDeviceProductModel(String productId, String productSubType) throws RemoteException {
            return null;
        }

        @Override
        public List<Device> getDevicesByAccessMode(DeviceGetRequest requestJsonStr) throws RemoteException {
            return null;
        }

        @Override
        public List<Device> getDevicesByDeviceProductType(DeviceGetRequest requestJsonStr) throws RemoteException {
            return null;
        }

        @Override
        public void getDynamicalProdModel(GetDynProdModelRequest request) throws RemoteException {}

        @Override
        public List<String> getEarPhoneDeviceNodeIds(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public void getEvents(EventGetRequest request) throws RemoteException {}

        /**
         * A link state of 0 here is not read from any device; it is simply the fixed return value
         * of this implementation.
         */
        @Override
        public int getLinkState(String deviceUdid) throws RemoteException {
            return 0;
        }

        @Override
        public Device getLocalDevice() throws RemoteException {
            return null;
        }

        @Override
        public void getProperties(PropertyGetRequest request) throws RemoteException {}

        /**
         * Leaves the Bundle untouched, so a caller that reads results from it finds only the keys
         * it put in itself.
         */
        @Override
        public void getSimpleData(Bundle parameter) throws RemoteException {}

        @Override
        public Property getSubDevType(String prodId, String category, String modelName) throws RemoteException {
            return null;
        }

        @Override
        public void proxyRegisterDevice(ProxyRegisterRequest request) throws RemoteException {}

        @Override
        public void proxyUnregisterDevice(ProxyRegisterRequest request) throws RemoteException {}

        @Override
        public void readCharacteristic(CharacteristicReadRequest request) throws RemoteException {}

        @Override
        public void refreshDevice(DeviceRefreshRequest request) throws RemoteException {}

        @Override
        public void reportSubDevType(ReportSubDevTypeRequest request) throws RemoteException {}

        @Override
        public void setDeviceNickName(DeviceNameUpdateRequest request) throws RemoteException {}

        @Override
        public void setEarphoneCfg(String nodeId, String requestJsonStr) throws RemoteException {}

        @Override
        public void setOfflineDelayTime(String nodeId, long offlineDelayTime) throws RemoteException {}

        @Override
        public void setSimpleData(Bundle parameter) throws RemoteException {}

        @Override
        public void subscriblePropertyMsgHandle(PropertySubRequest request) throws RemoteException {}

        @Override
        public void unsubscriblePropertyMsgHandle(PropertyUnsubRequest request) throws RemoteException {}

        @Override
        public void unwatchDevice(DeviceUnwatchRequest request) throws RemoteException {}

        /**
         * Does not modify the request, so the in-out calls return with the caller's objects
         * exactly as they were passed.
         */
        @Override
        public void updateDevice(DeviceUpdateRequest request) throws RemoteException {}

        @Override
        public void verifyDevice(VerifyDeviceRequest request) throws RemoteException {}

        @Override
        public void wakeUpDevice(DeviceWakeUpRequest request) throws RemoteException {}

        @Override
        public void watchDevice(DeviceWatchRequest request) throws RemoteException {}

        @Override
        public void writeCharacteristic(CharacteristicWriteRequest request) throws RemoteException {}
    }
}
