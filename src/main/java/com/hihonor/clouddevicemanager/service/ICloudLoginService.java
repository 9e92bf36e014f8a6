/*
 * Defines a Binder interface of 33 calls, together with the code that carries each call between
 * processes. A client turns the service's IBinder into this interface with Stub.asInterface.
 * Across processes it gets a Proxy, which packs the arguments into a Parcel in parameter order and
 * makes a blocking transact with the method's own code. The service extends Stub, whose onTransact
 * matches the code, reads the values back in the same order, runs the implementation and writes
 * the reply. Callback objects travel as binders, and the Stub of their own interface rebuilds them
 * on the service side.
 */
package com.hihonor.clouddevicemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface of the cloud login service: device registration, configuration and cloud device lists
 */
public interface ICloudLoginService extends IInterface {
    /**
     * Every Proxy call writes this as its interface token, and every Stub branch enforces it. A
     * caller that uses a different string is therefore rejected before any argument is read.
     */
    String DESCRIPTOR = "com.hihonor.clouddevicemanager.service.ICloudLoginService";

    /**
     * Only the callback's binder is sent. A null callback reaches the service as null after
     * RequestCallback.Stub.asInterface.
     */
    void addRefreshAccountCallback(RequestCallback callback) throws RemoteException;

    /**
     * Four strings and no callback. The caller learns of a failure only through an exception that
     * the service records in the reply.
     */
    void bindCloudDevice(String devId, String devTag, String bindToken, String devPara) throws RemoteException;

    /**
     * The two strings are written before the callback binder, and the Stub reads them back in that
     * same order.
     */
    void bindThirdCloud(String devId, String devPara, RequestCallback callback) throws RemoteException;

    /**
     * One string, then the callback. The call returns void, so any outcome beyond an exception has
     * to come through the callback.
     */
    void clearThirdDevs(String condition, RequestCallback callback) throws RemoteException;

    /**
     * Four strings, then a RequestCallback. customData is opaque text to the Binder layer and
     * crosses with writeString and readString as it is.
     */
    void configDevice(String deviceId, String deviceType, String productType, String customData, RequestCallback callback) throws RemoteException;

    /**
     * Takes an OperationCallback rather than a RequestCallback, so the service side rebuilds its
     * binder through OperationCallback.Stub.
     */
    void configDeviceCommon(String deviceId, String deviceType, String productType, OperationCallback operationCallback) throws RemoteException;

    /**
     * Has the same layout as configDeviceCommon plus one int, which crosses as a plain 32-bit
     * value between productType and the callback.
     */
    void configDeviceSplit(String deviceId, String deviceType, String productType, int type, OperationCallback operationCallback) throws RemoteException;

    /**
     * Both strings are sent even when null, because writeString encodes null and readString
     * returns it as null.
     */
    void deleteDevice(String deviceId, String deviceType, RequestCallback callback) throws RemoteException;

    /**
     * Across processes the service receives a new ArrayList built from the parcel. In the same
     * process, asInterface skips the Proxy, so the caller's own list object is passed through.
     */
    void deleteDeviceList(List<String> deviceIds, RequestCallback callBack) throws RemoteException;

    /**
     * Id and tag, then the callback. Either string may be null on the wire.
     */
    void deleteProxyDevice(String deviceId, String deviceTag, RequestCallback callback) throws RemoteException;

    /**
     * endpointId is the only int and is written second, between the node id and the cluster id. If
     * the parameter order changes here without the same change in both the Proxy and the Stub,
     * every later field is misread.
     */
    void executeClusterCmd(String deviceNodeId, int endpointId, String clusterId, String actionId, String arguments, RequestCallback callback) throws RemoteException;

    /**
     * One of three calls that return a list directly. The Stub writes the list after the
     * no-exception marker, and it may come back as null.
     */
    List<String> getActionParams(String nodeId, String clusterId, String actionId) throws RemoteException;

    /**
     * Returns a string list synchronously, so the caller stays blocked until the service's
     * implementation returns.
     */
    List<String> getAllAction(String deviceId, String clusterId) throws RemoteException;

    /**
     * One string in, one string list out. A null result from the service reaches the caller as
     * null.
     */
    List<String> getAllCluster(String deviceId) throws RemoteException;

    /**
     * requestType crosses as an int ahead of the request text and the callback.
     */
    void getConfigInfo(int requestType, String requestData, RequestCallback requestCallback) throws RemoteException;

    /**
     * Id plus RequestCallback. The reply carries nothing beyond the exception marker.
     */
    void getRegisterInfo(String deviceId, RequestCallback callback) throws RemoteException;

    /**
     * Its only argument is a GetListCallback. If the service calls onGetListSuccess or
     * onGetListFail on it, those calls run in the caller's process through that callback's Stub.
     */
    void magicDevListInit(GetListCallback callback) throws RemoteException;

    /**
     * On the wire the order is boolean, callback, string, as in the signature, rather than the
     * callback last as in most calls here.
     */
    void magicDevSelfRegister(boolean isWifi, RequestCallback callback, String code) throws RemoteException;

    /**
     * Each of the two flags crosses as an int, 1 for true and 0 for false, ahead of the callback.
     */
    void magicDevSelfUnregister(boolean isEraseAll, boolean isBatch, RequestCallback callback) throws RemoteException;

    /**
     * Tag and new name as strings, then the callback. The Binder layer applies no length or
     * content check to either string.
     */
    void modifyDeviceCloudName(String deviceTag, String targetDeviceName, RequestCallback callback) throws RemoteException;

    /**
     * Three strings and an OperationCallback, which the Stub reads back in exactly this order.
     */
    void proxyRegisterDevice(String thirdPlatId, String thirdPlatToken, String qrCodeInfo, OperationCallback operationCallback) throws RemoteException;

    /**
     * Has the same wire layout as getRegisterInfo, one string and then a RequestCallback, but its
     * own transaction code.
     */
    void queryRegisterStatus(String deviceId, RequestCallback callback) throws RemoteException;

    /**
     * The id, the flag as an int, then a GetListCallback binder.
     */
    void refreshCloudDeviceInfo(String deviceId, boolean isBatch, GetListCallback callback) throws RemoteException;

    /**
     * Only a GetListCallback binder is sent.
     */
    void refreshCloudDeviceStatus(GetListCallback callback) throws RemoteException;

    /**
     * pageNo is a String rather than an int, so any paging value crosses as text.
     */
    void refreshThirdDevs(String pageNo, String condition, String status, RequestCallback callback) throws RemoteException;

    /**
     * Both values are plain strings written ahead of the callback.
     */
    void sendNetCfgInfo(String method, String result, RequestCallback callback) throws RemoteException;

    /**
     * Takes no callback, so the call is complete once the blocking transact returns.
     */
    void setAccountInfo(String deviceId, String accountId) throws RemoteException;

    /**
     * The cert list sits between two strings on the wire. A null list crosses as null.
     */
    void setHomeMatterCert(String scene, List<String> certs, String deviceTag, RequestCallback callback) throws RemoteException;

    /**
     * The callback comes first and the string second.
     */
    void stDevSelfRegister(RequestCallback callback, String code) throws RemoteException;

    /**
     * The flag is written as an int, then the callback. The Stub treats any non-zero int as true.
     */
    void stDevSelfUnregister(boolean isBatch, RequestCallback callback) throws RemoteException;

    /**
     * There is no callback and no result, so completion is known only when the blocking call
     * returns.
     */
    void stopCloudConfig(String stopType, String devicePara) throws RemoteException;

    /**
     * Sends only an OperationCallback binder.
     */
    void stopProxyRegisterDevice(OperationCallback operationCallback) throws RemoteException;

    /**
     * The only call that returns a primitive. The boolean comes back as an int in the reply, and
     * any non-zero value means true.
     */
    boolean updateProtocolConfig() throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements ICloudLoginService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void addRefreshAccountCallback(RequestCallback callback) throws RemoteException {
        }

        @Override
        public void bindCloudDevice(String devId, String devTag, String bindToken, String devPara) throws RemoteException {
        }

        @Override
        public void bindThirdCloud(String devId, String devPara, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void clearThirdDevs(String condition, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void configDevice(String deviceId, String deviceType, String productType, String customData, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void configDeviceCommon(String deviceId, String deviceType, String productType, OperationCallback operationCallback) throws RemoteException {
        }

        @Override
        public void configDeviceSplit(String deviceId, String deviceType, String productType, int type, OperationCallback operationCallback) throws RemoteException {
        }

        @Override
        public void deleteDevice(String deviceId, String deviceType, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void deleteDeviceList(List<String> deviceIds, RequestCallback callBack) throws RemoteException {
        }

        @Override
        public void deleteProxyDevice(String deviceId, String deviceTag, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void executeClusterCmd(String deviceNodeId, int endpointId, String clusterId, String actionId, String arguments, RequestCallback callback) throws RemoteException {
        }

        @Override
        public List<String> getActionParams(String nodeId, String clusterId, String actionId) throws RemoteException {
            // Returns null rather than an empty list, so a caller handed a Default must expect
            // null from all three list calls.
            return null;
        }

        @Override
        public List<String> getAllAction(String deviceId, String clusterId) throws RemoteException {
            return null;
        }

        @Override
        public List<String> getAllCluster(String deviceId) throws RemoteException {
            return null;
        }

        @Override
        public void getConfigInfo(int requestType, String requestData, RequestCallback requestCallback) throws RemoteException {
        }

        @Override
        public void getRegisterInfo(String deviceId, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void magicDevListInit(GetListCallback callback) throws RemoteException {
        }

        @Override
        public void magicDevSelfRegister(boolean isWifi, RequestCallback callback, String code) throws RemoteException {
        }

        @Override
        public void magicDevSelfUnregister(boolean isEraseAll, boolean isBatch, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void modifyDeviceCloudName(String deviceTag, String targetDeviceName, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void proxyRegisterDevice(String thirdPlatId, String thirdPlatToken, String qrCodeInfo, OperationCallback operationCallback) throws RemoteException {
        }

        @Override
        public void queryRegisterStatus(String deviceId, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void refreshCloudDeviceInfo(String deviceId, boolean isBatch, GetListCallback callback) throws RemoteException {
        }

        @Override
        public void refreshCloudDeviceStatus(GetListCallback callback) throws RemoteException {
        }

        @Override
        public void refreshThirdDevs(String pageNo, String condition, String status, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void sendNetCfgInfo(String method, String result, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void setAccountInfo(String deviceId, String accountId) throws RemoteException {
        }

        @Override
        public void setHomeMatterCert(String scene, List<String> certs, String deviceTag, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void stDevSelfRegister(RequestCallback callback, String code) throws RemoteException {
        }

        @Override
        public void stDevSelfUnregister(boolean isBatch, RequestCallback callback) throws RemoteException {
        }

        @Override
        public void stopCloudConfig(String stopType, String devicePara) throws RemoteException {
        }

        @Override
        public void stopProxyRegisterDevice(OperationCallback operationCallback) throws RemoteException {
        }

        @Override
        public boolean updateProtocolConfig() throws RemoteException {
            // Matches what a Proxy would read from a reply int of 0.
            return false;
        }
    }

    /**
     * Base class for the service side. An implementation extends it and is handed out as an
     * IBinder, and onTransact turns each incoming transaction into one call on that
     * implementation.
     */
    abstract class Stub extends Binder implements ICloudLoginService {
        /**
         * The codes run from 1 to 33 in the character order of the method names, starting at
         * IBinder.FIRST_CALL_TRANSACTION. Client and service must be built with the same
         * numbering, so inserting a method in the middle shifts every later code.
         */
        static final int TRANSACTION_addRefreshAccountCallback = 1;

        static final int TRANSACTION_bindCloudDevice = 2;

        static final int TRANSACTION_bindThirdCloud = 3;

        static final int TRANSACTION_clearThirdDevs = 4;

        static final int TRANSACTION_configDevice = 5;

        static final int TRANSACTION_configDeviceCommon = 6;

        static final int TRANSACTION_configDeviceSplit = 7;

        static final int TRANSACTION_deleteDevice = 8;

        static final int TRANSACTION_deleteDeviceList = 9;

        static final int TRANSACTION_deleteProxyDevice = 10;

        static final int TRANSACTION_executeClusterCmd = 11;

        /**
         * Codes 12 to 14 and 33 are the only ones whose Stub branch writes a result after the
         * exception marker.
         */
        static final int TRANSACTION_getActionParams = 12;

        static final int TRANSACTION_getAllAction = 13;

        static final int TRANSACTION_getAllCluster = 14;

        static final int TRANSACTION_getConfigInfo = 15;

        static final int TRANSACTION_getRegisterInfo = 16;

        static final int TRANSACTION_magicDevListInit = 17;

        static final int TRANSACTION_magicDevSelfRegister = 18;

        static final int TRANSACTION_magicDevSelfUnregister = 19;

        static final int TRANSACTION_modifyDeviceCloudName = 20;

        static final int TRANSACTION_proxyRegisterDevice = 21;

        static final int TRANSACTION_queryRegisterStatus = 22;

        static final int TRANSACTION_refreshCloudDeviceInfo = 23;

        static final int TRANSACTION_refreshCloudDeviceStatus = 24;

        static final int TRANSACTION_refreshThirdDevs = 25;

        static final int TRANSACTION_sendNetCfgInfo = 26;

        static final int TRANSACTION_setAccountInfo = 27;

        static final int TRANSACTION_setHomeMatterCert = 28;

        static final int TRANSACTION_stDevSelfRegister = 29;

        static final int TRANSACTION_stDevSelfUnregister = 30;

        static final int TRANSACTION_stopCloudConfig = 31;

        static final int TRANSACTION_stopProxyRegisterDevice = 32;

        /**
         * 33 is the highest code. Anything above it falls through to Binder.onTransact.
         */
        static final int TRANSACTION_updateProtocolConfig = 33;

        /**
         * attachInterface records this object under the descriptor, which lets queryLocalInterface
         * in asInterface return it directly inside the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the object handed to clients is this instance.
            return this;
        }

        /**
         * Null in, null out. In the service's own process the attached implementation is returned,
         * and calls become plain Java calls with no parceling. From another process, a new Proxy
         * wraps the binder on each call.
         */
        public static ICloudLoginService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof ICloudLoginService) {
                return (ICloudLoginService) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before the switch, with no enforceInterface
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_addRefreshAccountCallback: {
                    // Each branch enforces the token first, then reads the arguments in exactly
                    // the order the matching Proxy wrote them, then writes the no-exception marker
                    // that the Proxy's readException expects.
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder gives null when the caller sent no callback, and
                    // asInterface then returns null, so the implementation can receive a null
                    // callback.
                    RequestCallback arg0 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    addRefreshAccountCallback(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindCloudDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four reads for four strings. One read too few would shift later values into
                    // the wrong parameters.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    bindCloudDevice(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindThirdCloud: {
                    // Two strings, then the callback binder, mirroring bindThirdCloud's Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    bindThirdCloud(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearThirdDevs: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // The callback is read with readStrongBinder, not readString, to match
                    // writeStrongBinder on the Proxy side.
                    RequestCallback arg1 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    clearThirdDevs(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    // The callback is the fifth value, read only after all four strings are
                    // consumed.
                    RequestCallback arg4 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    configDevice(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configDeviceCommon: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    // Rebuilt through OperationCallback.Stub rather than RequestCallback.Stub, to
                    // match this method's parameter type.
                    OperationCallback arg3 = OperationCallback.Stub.asInterface(data.readStrongBinder());
                    configDeviceCommon(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configDeviceSplit: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    // The int is read fourth, after three strings, as configDeviceSplit's Proxy
                    // writes it.
                    int arg3 = data.readInt();
                    OperationCallback arg4 = OperationCallback.Stub.asInterface(data.readStrongBinder());
                    configDeviceSplit(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    // Across processes this runs on one of the service's Binder threads, and the
                    // client stays blocked until it returns and the reply is written.
                    deleteDevice(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList builds a new list from the parcel, or null when the
                    // Proxy wrote a null list.
                    List<String> arg0 = data.createStringArrayList();
                    RequestCallback arg1 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    deleteDeviceList(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteProxyDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // Id and tag are read as two separate strings, then the callback.
                    String arg1 = data.readString();
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    deleteProxyDevice(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_executeClusterCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // This readInt pairs with the writeInt that the Proxy issues for endpointId
                    // right after the node id.
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    RequestCallback arg5 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    executeClusterCmd(arg0, arg1, arg2, arg3, arg4, arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getActionParams: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    List<String> result = getActionParams(arg0, arg1, arg2);
                    // The implementation has already run. The marker goes first and the result
                    // second, because the Proxy calls readException before it reads the list.
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getAllAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    List<String> result = getAllAction(arg0, arg1);
                    reply.writeNoException();
                    // writeStringList writes a length of -1 for a null result, and
                    // createStringArrayList on the other side turns that back into null.
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getAllCluster: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    List<String> result = getAllCluster(arg0);
                    reply.writeNoException();
                    // Same reply layout as the other list calls: marker, then list.
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getConfigInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // requestType is read first, as an int, as getConfigInfo's Proxy writes it.
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    getConfigInfo(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRegisterInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // One string and a RequestCallback. The layout is identical to
                    // queryRegisterStatus, so only the code tells them apart.
                    String arg0 = data.readString();
                    RequestCallback arg1 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    getRegisterInfo(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_magicDevListInit: {
                    data.enforceInterface(DESCRIPTOR);
                    // GetListCallback.Stub.asInterface wraps the caller's callback binder, so
                    // calls the service makes on it become transactions back into the caller's
                    // process.
                    GetListCallback arg0 = GetListCallback.Stub.asInterface(data.readStrongBinder());
                    magicDevListInit(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_magicDevSelfRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints. The Proxy writes 1 or 0, and any non-zero value
                    // read here counts as true.
                    boolean arg0 = data.readInt() != 0;
                    RequestCallback arg1 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    // The string is read after the callback because the Proxy writes it last,
                    // following the parameter order.
                    String arg2 = data.readString();
                    magicDevSelfRegister(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_magicDevSelfUnregister: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean arg0 = data.readInt() != 0;
                    // Two ints in a row, isEraseAll then isBatch. Swapping these reads would
                    // silently swap the flags.
                    boolean arg1 = data.readInt() != 0;
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    magicDevSelfUnregister(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_modifyDeviceCloudName: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // Tag, then target name, then the callback.
                    String arg1 = data.readString();
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    modifyDeviceCloudName(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_proxyRegisterDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // qrCodeInfo is the third string, and all three strings come before the
                    // OperationCallback binder.
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    OperationCallback arg3 = OperationCallback.Stub.asInterface(data.readStrongBinder());
                    proxyRegisterDevice(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryRegisterStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the id and then the callback, the same as getRegisterInfo.
                    String arg0 = data.readString();
                    RequestCallback arg1 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    queryRegisterStatus(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshCloudDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // The flag is read between the id and the callback, matching
                    // refreshCloudDeviceInfo's Proxy.
                    boolean arg1 = data.readInt() != 0;
                    GetListCallback arg2 = GetListCallback.Stub.asInterface(data.readStrongBinder());
                    refreshCloudDeviceInfo(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshCloudDeviceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only a GetListCallback binder is in the parcel after the token.
                    GetListCallback arg0 = GetListCallback.Stub.asInterface(data.readStrongBinder());
                    refreshCloudDeviceStatus(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshThirdDevs: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // pageNo, condition and status are read positionally, so their order must
                    // match the Proxy's writes.
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    RequestCallback arg3 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    refreshThirdDevs(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendNetCfgInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The method string, then the result string, then the callback.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    RequestCallback arg2 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    sendNetCfgInfo(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    // setAccountInfo has no callback, so once the method returns the reply carries
                    // only the no-exception marker.
                    setAccountInfo(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setHomeMatterCert: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // The cert list is read between two plain strings, and its element count comes
                    // from the parcel.
                    List<String> arg1 = data.createStringArrayList();
                    String arg2 = data.readString();
                    RequestCallback arg3 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    setHomeMatterCert(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stDevSelfRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback is read before the string because stDevSelfRegister takes the
                    // callback as its first parameter.
                    RequestCallback arg0 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    String arg1 = data.readString();
                    stDevSelfRegister(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stDevSelfUnregister: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the flag as an int before the callback binder.
                    boolean arg0 = data.readInt() != 0;
                    RequestCallback arg1 = RequestCallback.Stub.asInterface(data.readStrongBinder());
                    stDevSelfUnregister(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopCloudConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    // stopCloudConfig takes no callback, so its reply holds nothing but the
                    // marker.
                    stopCloudConfig(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopProxyRegisterDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only an OperationCallback binder is read, and a null one gives a null
                    // argument.
                    OperationCallback arg0 = OperationCallback.Stub.asInterface(data.readStrongBinder());
                    stopProxyRegisterDevice(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateProtocolConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = updateProtocolConfig();
                    reply.writeNoException();
                    // The boolean is written as int 1 or 0 after the marker, for the Proxy's
                    // readInt.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unmatched codes go to Binder.onTransact, which returns false for codes it
                    // does not handle itself.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ICloudLoginService {
            /**
             * The service's binder is set once and is the only state a Proxy holds.
             */
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so passing this interface through
                // writeStrongBinder sends the service's own binder.
                return this.mRemote;
            }

            @Override
            public void addRefreshAccountCallback(RequestCallback callback) throws RemoteException {
                // Parcels come from a shared pool and go back in the finally block, whether
                // transact and readException succeed or throw.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder rather than failing here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Each Proxy method passes flags 0, which makes every call two-way: the thread
                    // waits for the service's reply.
                    this.mRemote.transact(TRANSACTION_addRefreshAccountCallback, _data, _reply, 0);
                    // Rethrows an exception that the service side recorded in the reply. On
                    // success it only consumes the no-exception marker that comes before any
                    // result.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindCloudDevice(String devId, String devTag, String bindToken, String devPara) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The four strings are written in parameter order. The Stub reads them back by
                    // position, so parameter names play no part on the wire.
                    _data.writeString(devId);
                    _data.writeString(devTag);
                    _data.writeString(bindToken);
                    _data.writeString(devPara);
                    this.mRemote.transact(TRANSACTION_bindCloudDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindThirdCloud(String devId, String devPara, RequestCallback callback) throws RemoteException {
                // Obtained before try so that finally can recycle both parcels on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(devId);
                    _data.writeString(devPara);
                    // The callback binder goes after both strings, where the bindThirdCloud branch
                    // reads it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_bindThirdCloud, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearThirdDevs(String condition, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // condition is the only string, followed by the callback.
                    _data.writeString(condition);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_clearThirdDevs, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configDevice(String deviceId, String deviceType, String productType, String customData, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(deviceType);
                    _data.writeString(productType);
                    // customData is the fourth string, written just before the callback binder.
                    _data.writeString(customData);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_configDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configDeviceCommon(String deviceId, String deviceType, String productType, OperationCallback operationCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(deviceType);
                    _data.writeString(productType);
                    // The OperationCallback's binder goes last, after the three strings.
                    _data.writeStrongBinder(operationCallback != null ? operationCallback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_configDeviceCommon, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configDeviceSplit(String deviceId, String deviceType, String productType, int type, OperationCallback operationCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(deviceType);
                    _data.writeString(productType);
                    // The int is written between productType and the callback, the order the
                    // configDeviceSplit branch reads.
                    _data.writeInt(type);
                    _data.writeStrongBinder(operationCallback != null ? operationCallback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_configDeviceSplit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteDevice(String deviceId, String deviceType, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(deviceType);
                    // The callback goes after the id and the type.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_deleteDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteDeviceList(List<String> deviceIds, RequestCallback callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringList copies the current elements into the parcel, so later
                    // changes to deviceIds do not reach a service in another process.
                    _data.writeStringList(deviceIds);
                    _data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_deleteDeviceList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteProxyDevice(String deviceId, String deviceTag, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(deviceTag);
                    // Id, then tag, then the callback, the order the deleteProxyDevice branch
                    // reads.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_deleteProxyDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void executeClusterCmd(String deviceNodeId, int endpointId, String clusterId, String actionId, String arguments, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceNodeId);
                    // endpointId goes second as a raw int, as the executeClusterCmd branch
                    // expects.
                    _data.writeInt(endpointId);
                    _data.writeString(clusterId);
                    _data.writeString(actionId);
                    _data.writeString(arguments);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_executeClusterCmd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> getActionParams(String nodeId, String clusterId, String actionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside try so it can be returned after the finally block has recycled
                // the reply.
                List<String> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeString(clusterId);
                    _data.writeString(actionId);
                    this.mRemote.transact(TRANSACTION_getActionParams, _data, _reply, 0);
                    _reply.readException();
                    // Read before finally recycles the reply, since a recycled parcel can no
                    // longer be read.
                    result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<String> getAllAction(String deviceId, String clusterId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(clusterId);
                    this.mRemote.transact(TRANSACTION_getAllAction, _data, _reply, 0);
                    _reply.readException();
                    // The list is rebuilt on this side, so the caller gets a new ArrayList it
                    // owns, or null.
                    result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<String> getAllCluster(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    this.mRemote.transact(TRANSACTION_getAllCluster, _data, _reply, 0);
                    _reply.readException();
                    // Same read order as the other list calls: exception first, then the list.
                    result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public void getConfigInfo(int requestType, String requestData, RequestCallback requestCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // requestType is written first as an int, ahead of the text and the callback.
                    _data.writeInt(requestType);
                    _data.writeString(requestData);
                    _data.writeStrongBinder(requestCallback != null ? requestCallback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_getConfigInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getRegisterInfo(String deviceId, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // One string, then the callback binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_getRegisterInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void magicDevListInit(GetListCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For a GetListCallback.Stub, asBinder returns the Stub itself, so the service
                    // receives a binder that routes back into this process. A
                    // GetListCallback.Default has a null binder and arrives as null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_magicDevListInit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void magicDevSelfRegister(boolean isWifi, RequestCallback callback, String code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // isWifi becomes 1 or 0, and the callback and the code string follow in
                    // parameter order.
                    _data.writeInt(isWifi ? 1 : 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(code);
                    this.mRemote.transact(TRANSACTION_magicDevSelfRegister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void magicDevSelfUnregister(boolean isEraseAll, boolean isBatch, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The two flags are written as ints in parameter order, isEraseAll first.
                    _data.writeInt(isEraseAll ? 1 : 0);
                    _data.writeInt(isBatch ? 1 : 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_magicDevSelfUnregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void modifyDeviceCloudName(String deviceTag, String targetDeviceName, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceTag);
                    // The new name follows the tag, and then the callback follows.
                    _data.writeString(targetDeviceName);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_modifyDeviceCloudName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void proxyRegisterDevice(String thirdPlatId, String thirdPlatToken, String qrCodeInfo, OperationCallback operationCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(thirdPlatId);
                    _data.writeString(thirdPlatToken);
                    // Three strings, then the OperationCallback binder.
                    _data.writeString(qrCodeInfo);
                    _data.writeStrongBinder(operationCallback != null ? operationCallback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_proxyRegisterDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryRegisterStatus(String deviceId, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // Same layout as getRegisterInfo, sent under a different transaction code.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_queryRegisterStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshCloudDeviceInfo(String deviceId, boolean isBatch, GetListCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // isBatch is written as 1 or 0 between the id and the callback.
                    _data.writeInt(isBatch ? 1 : 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_refreshCloudDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshCloudDeviceStatus(GetListCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token and a single binder are the whole request.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_refreshCloudDeviceStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshThirdDevs(String pageNo, String condition, String status, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Three strings in the order pageNo, condition, status, which the Stub assigns
                    // by position.
                    _data.writeString(pageNo);
                    _data.writeString(condition);
                    _data.writeString(status);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_refreshThirdDevs, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendNetCfgInfo(String method, String result, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(method);
                    // The result string is sent as data of the request; nothing comes back in the
                    // reply but the marker.
                    _data.writeString(result);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_sendNetCfgInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAccountInfo(String deviceId, String accountId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(accountId);
                    // No callback is written, so the parcel holds only the token and two strings.
                    this.mRemote.transact(TRANSACTION_setAccountInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHomeMatterCert(String scene, List<String> certs, String deviceTag, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(scene);
                    // certs goes between scene and deviceTag, with its element count written ahead
                    // of its strings so the Stub knows how many to read.
                    _data.writeStringList(certs);
                    _data.writeString(deviceTag);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_setHomeMatterCert, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stDevSelfRegister(RequestCallback callback, String code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback first, then the code string, the order the stDevSelfRegister
                    // branch reads.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(code);
                    this.mRemote.transact(TRANSACTION_stDevSelfRegister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stDevSelfUnregister(boolean isBatch, RequestCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is written as 1 or 0 before the callback.
                    _data.writeInt(isBatch ? 1 : 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_stDevSelfUnregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopCloudConfig(String stopType, String devicePara) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(stopType);
                    _data.writeString(devicePara);
                    // The caller still waits for the reply, so it blocks until the service method
                    // finishes.
                    this.mRemote.transact(TRANSACTION_stopCloudConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopProxyRegisterDevice(OperationCallback operationCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the OperationCallback binder follows the token.
                    _data.writeStrongBinder(operationCallback != null ? operationCallback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_stopProxyRegisterDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateProtocolConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Set from the reply's int after readException. If the service threw, the
                // exception leaves the method before this is set.
                boolean result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_updateProtocolConfig, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, matching the Stub's writeInt(result ? 1 :
                    // 0).
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned only after both parcels are recycled.
                return result;
            }
        }
    }
}
