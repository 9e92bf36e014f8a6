/*
 * Defines the Binder contract through which eight BLE device-management calls travel between
 * processes: register, unregister, filtered query, watch, unwatch, cloud sync, cache clear and
 * availability check. On the service side, Stub.onTransact checks the interface token, unpacks
 * arguments by transaction code, calls the concrete method and writes the result back. On the
 * client side, each Proxy method writes the token and arguments, calls transact with the matching
 * code, then reads any exception and the result. Both sides depend on the same transaction numbers
 * and the null-flag encoding in _Parcel, so a change on one side must be mirrored on the other.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.DeviceFilter;
import com.hihonor.devicemanager.ErrorCode;

import java.util.List;

/**
 * 蓝牙设备管理者
 */
public interface IBleDeviceManager extends IInterface {
    /**
     * Every Proxy call writes this interface token and onTransact checks it. It is also the key
     * under which the Stub attaches itself, which is how asInterface finds a same-process
     * implementation.
     */
    String DESCRIPTOR = "com.hihonor.devicemanager.device.IBleDeviceManager";

    /**
     * The local-side IPC interface implementation stub class.
     */
    abstract class Stub extends Binder implements IBleDeviceManager {
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, from 0 for registerBleDevice
         * to 7 for checkServiceUsable. Client and service must use the same numbers, or a call
         * reaches the wrong method.
         */
        static final int TRANSACTION_checkServiceUsable = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_clearAllLocalBleDevices = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getBleDevices = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerBleDevice = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_syncWithCloud = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_unregisterBleDevice = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unwatchDevice = FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_watchDevice = FIRST_CALL_TRANSACTION + 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on the same
            // binder returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将IBinder转换为接口对象，同一进程时返回本地对象，否则返回一个代理Proxy对象
         *
         * @param obj 远程接口代码
         * @return I接口的代理对象
         */
        public static IBleDeviceManager asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the Stub itself
            // and calls skip parceling. Otherwise a Proxy marshals each call through transact.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBleDeviceManager))) {
                return ((IBleDeviceManager) iin);
            }
            return new Proxy(obj);
        }

        /**
         * 返回远程Binder
         *
         * @return IBinder接口的具体实现对象
         */
        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder the service hands out, so asBinder returns this; the
            // Proxy instead returns the remote binder it wraps.
            return this;
        }

        /**
         * 接收到客户端的请求，再调用服务的具体实现方法把结果返回给客户端
         *
         * @param code        请求码
         * @param data        客户端传递的数据
         * @param reply       服务端返回的数据
         * @param flags       Either 0 or FLAG_ONEWAY;
         *                    currently oneway means the operation happens asynchronously
         * @return 返回true表示调用成功
         * @throws RemoteException 远程调用可能抛出远程异常
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the call range carry the interface token; framework codes such as
            // INTERFACE_TRANSACTION are sent without one. enforceInterface throws when the token
            // differs, so applying it to those codes would reject them.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the framework's descriptor query with DESCRIPTOR and stops there without
            // dispatching.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                // 注册一个BLE设备
                case TRANSACTION_registerBleDevice: {
                    // readTypedObject first reads the presence flag the Proxy wrote, so a null
                    // argument arrives as null and is passed on to the implementation as null.
                    BleDevice bleDevice = _Parcel.readTypedObject(data, BleDevice.CREATOR);
                    ErrorCode _result = this.registerBleDevice(bleDevice);
                    reply.writeNoException();
                    // writeNoException must come first because the Proxy calls readException
                    // before reading the result. PARCELABLE_WRITE_RETURN_VALUE marks the object as
                    // a return value.
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // 某个BLE设备被删除
                case TRANSACTION_unregisterBleDevice: {
                    String nodeId = data.readString();
                    ErrorCode _result = this.unregisterBleDevice(nodeId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // 获取蓝牙设备信息
                case TRANSACTION_getBleDevices: {
                    // A null filter is passed through as null; a non-null one is rebuilt by
                    // DeviceFilter.CREATOR.
                    DeviceFilter deviceFilter = _Parcel.readTypedObject(data, DeviceFilter.CREATOR);
                    List<BleDevice> _result = this.getBleDevices(deviceFilter);
                    reply.writeNoException();
                    // The list is sent as a count, or -1 for a null list, followed by each element
                    // with its own presence flag. This is the layout the Proxy's
                    // createTypedArrayList reads.
                    _Parcel.writeTypedList(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // 开始观察某个BLE设备(注册/同步回调)
                case TRANSACTION_watchDevice: {
                    // The watch request, including its callback binder, is rebuilt through
                    // DeviceWatchRequest.CREATOR in the field order that class writes.
                    DeviceWatchRequest watchRequest = _Parcel.readTypedObject(data, DeviceWatchRequest.CREATOR);
                    ErrorCode _result = this.watchDevice(watchRequest);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // 取消观察某个BLE设备(注销掉注册/同步回调)
                case TRANSACTION_unwatchDevice: {
                    DeviceUnwatchRequest unwatchRequest = _Parcel.readTypedObject(data, DeviceUnwatchRequest.CREATOR);
                    ErrorCode _result = this.unwatchDevice(unwatchRequest);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // Request data synchronization from the cloud
                case TRANSACTION_syncWithCloud: {
                    // No arguments are read; the reply holds only the exception header and the
                    // ErrorCode.
                    ErrorCode _result = this.syncWithCloud();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                // 清除所有本地数据库缓存的设备数据
                case TRANSACTION_clearAllLocalBleDevices: {
                    // The Proxy sends this code one-way with no reply parcel, so nothing is
                    // written back and the caller does not wait for the clear to finish.
                    this.clearAllLocalBleDevices();
                    break;
                }
                // Check if the IBleDeviceManager service is available
                case TRANSACTION_checkServiceUsable: {
                    boolean result = this.checkServiceUsable();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; the Proxy treats
                    // any nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                default: {
                    // Any other code falls through to Binder's own handling of framework-defined
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells the transacting side that the code was recognised and the reply
            // is complete.
            return true;
        }

        /**
         * 客户端代理类，通过远程Binder转发请求
         */
        public static class Proxy implements IBleDeviceManager {
            /**
             * Every call is sent through this remote service binder. transact on it blocks until
             * the reply arrives, except for the one-way clear call.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * 重写返回客户端远程访问的服务
             *
             * @return IBinder类型的Remote对象
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * 返回客户端远程访问的接口的全量名称
             *
             * @return 字符串类型的全量名称
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 注册BLE设备
             *
             * @param bleDevice 被注册的设备
             * @return 注册结果
             */
            @Override
            public ErrorCode registerBleDevice(BleDevice bleDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ErrorCode _result;
                try {
                    // 写入远程访问的接口名
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, bleDevice, 0);
                    // TRANSACTION_registerBleDevice表示请求的业务类型
                    mRemote.transact(TRANSACTION_registerBleDevice, _data, _reply, 0);
                    // readException rethrows an exception the service wrote in place of
                    // writeNoException, so the result is read only after a normal reply.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ErrorCode.CREATOR);
                } finally {
                    // Both parcels come from a pool and are returned in finally, so they go back
                    // even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 删除某个BLE设备
             *
             * @param nodeId 被删除的设备ID
             * @return 删除结果
             */
            @Override
            public ErrorCode unregisterBleDevice(String nodeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ErrorCode _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    mRemote.transact(TRANSACTION_unregisterBleDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ErrorCode.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取蓝牙设备信息
             *
             * @param condition 蓝牙设备信息过滤条件
             * @return List<BleDevice>蓝牙设备信息列表
             */
            @Override
            public List<BleDevice> getBleDevices(DeviceFilter condition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<BleDevice> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, condition, 0);
                    mRemote.transact(TRANSACTION_getBleDevices, _data, _reply, 0);
                    _reply.readException();
                    // Reads the count written by writeTypedList: -1 gives null, 0 gives an empty
                    // list, and otherwise that many elements are read, each with its presence
                    // flag.
                    _result = _reply.createTypedArrayList(BleDevice.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 观察蓝牙设备（注册同步回调）
             *
             * @param watchRequest 观察请求对象
             * @return 观察结果
             */
            @Override
            public ErrorCode watchDevice(DeviceWatchRequest watchRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ErrorCode _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, watchRequest, 0);
                    mRemote.transact(TRANSACTION_watchDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ErrorCode.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 取消观察蓝牙设备
             *
             * @param unwatchRequest 取消观察请求对象
             * @return 取消观察结果
             */
            @Override
            public ErrorCode unwatchDevice(DeviceUnwatchRequest unwatchRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ErrorCode _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, unwatchRequest, 0);
                    mRemote.transact(TRANSACTION_unwatchDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ErrorCode.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the interface token. The result is the ErrorCode the service returns, or
             * null if it wrote a zero presence flag.
             */
            @Override
            public ErrorCode syncWithCloud() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ErrorCode _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_syncWithCloud, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ErrorCode.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Clean all the device data of the local database cache
             */
            @Override
            public void clearAllLocalBleDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply makes this return as soon as the data is sent;
                    // service-side exceptions and results are not reported back.
                    mRemote.transact(TRANSACTION_clearAllLocalBleDevices, _data, null, Binder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Check if the IBleDeviceManager service is available
             * 
             * @return true if the service is available
             */
            @Override
            public boolean checkServiceUsable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_checkServiceUsable, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is true (the service writes 1 or 0). The finally block
                    // recycles both parcels after this value has been read.
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 清除所有本地数据库缓存的设备数据
     */
    void clearAllLocalBleDevices() throws RemoteException;

    /**
     * 获取蓝牙设备信息
     *
     * @param condition 蓝牙设备信息过滤条件
     * @return List<BleDevice>蓝牙设备信息列表
     */
    List<BleDevice> getBleDevices(DeviceFilter condition) throws RemoteException;

    /**
     * 注册BLE设备
     *
     * @param bleDevice 被注册的设备
     * @return 注册结果
     */
    ErrorCode registerBleDevice(BleDevice bleDevice) throws RemoteException;

    /**
     * 向云端请求数据同步
     *
     * @return 同步结果
     */
    ErrorCode syncWithCloud() throws RemoteException;

    /**
     * 删除某个BLE设备
     *
     * @param nodeId 被删除的设备ID
     * @return 删除结果
     */
    ErrorCode unregisterBleDevice(String nodeId) throws RemoteException;

    /**
     * 取消观察蓝牙设备
     *
     * @param unwatchRequest 取消观察请求对象
     * @return 取消观察结果
     */
    ErrorCode unwatchDevice(DeviceUnwatchRequest unwatchRequest) throws RemoteException;

    /**
     * 观察蓝牙设备（注册同步回调）
     *
     * @param watchRequest 观察请求对象
     * @return 观察结果
     */
    ErrorCode watchDevice(DeviceWatchRequest watchRequest) throws RemoteException;

    /**
     * Check if the IBleDeviceManager service is available
     * 
     * @return true if the service is available
     */
    boolean checkServiceUsable() throws RemoteException;

    /**
     * Default implementation for IBleDeviceManager.
     */
    public static class Default implements IBleDeviceManager {
        /**
         * Every method in Default returns a constant: null for ErrorCode and list results, false
         * for checkServiceUsable, nothing for the clear call, and null from asBinder. This gives
         * callers an implementation that never contacts a service.
         */
        @Override
        public ErrorCode registerBleDevice(BleDevice bleDevice) throws RemoteException {
            return null;
        }

        @Override
        public ErrorCode unregisterBleDevice(String nodeId) throws RemoteException {
            return null;
        }

        @Override
        public List<BleDevice> getBleDevices(DeviceFilter condition) throws RemoteException {
            return null;
        }

        @Override
        public ErrorCode watchDevice(DeviceWatchRequest watchRequest) throws RemoteException {
            return null;
        }

        @Override
        public ErrorCode unwatchDevice(DeviceUnwatchRequest unwatchRequest) throws RemoteException {
            return null;
        }

        @Override
        public ErrorCode syncWithCloud() throws RemoteException {
            return null;
        }

        @Override
        public void clearAllLocalBleDevices() throws RemoteException {
        }

        @Override
        public boolean checkServiceUsable() throws RemoteException {
            return false;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Utility class to serialize and deserialize parcelables.
     */
    class _Parcel {

        /**
         * Prefixes the object with 1 followed by its contents, or writes a lone 0 for null, so
         * readTypedObject can tell the two apart before calling a creator.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel _aidl_parcel, T _aidl_value,
                int _aidl_flag) {
            if (_aidl_value != null) {
                _aidl_parcel.writeInt(1);
                _aidl_value.writeToParcel(_aidl_parcel, _aidl_flag);
            } else {
                _aidl_parcel.writeInt(0);
            }
        }

        /**
         * Reads the presence flag: nonzero means contents follow and the creator builds them; 0
         * means null and nothing more is consumed.
         */
        private static <T> T readTypedObject(Parcel _aidl_parcel, Parcelable.Creator<T> _aidl_creator) {
            if ((0 != _aidl_parcel.readInt())) {
                return _aidl_creator.createFromParcel(_aidl_parcel);
            } else {
                return null;
            }
        }

        /**
         * Writes -1 for a null list, otherwise the size followed by each element through
         * writeTypedObject. For example, a list of two devices becomes 2, then 1 and the first
         * device, then 1 and the second device.
         */
        private static <T extends Parcelable> void writeTypedList(Parcel _aidl_parcel, List<T> _aidl_value,
                int _aidl_flag) {
            if (_aidl_value == null) {
                _aidl_parcel.writeInt(-1);
            } else {
                final int _aidl_N = _aidl_value.size();
                _aidl_parcel.writeInt(_aidl_N);
                for (int i = 0; i < _aidl_N; i++) {
                    writeTypedObject(_aidl_parcel, _aidl_value.get(i), _aidl_flag);
                }
            }
        }
    }
}
