/*
 * Defines the binder contract for driving health devices from another process: 17 operations that
 * each take device and user identifiers and return an int synchronously, and all but
 * unregisterDeviceStateListener also pass a callback binder for later results. Stub.asInterface
 * gives callers either the local implementation or a Proxy. The Proxy writes the interface token
 * and arguments into a Parcel and transacts a numbered code. Stub.onTransact checks the token,
 * reads the same arguments in the same order, calls the implementation and writes back a
 * no-exception header followed by the int. Both sides must agree on every code and argument order.
 */
package com.hihonor.hwddmp.health;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.health.callback.HealthClearCallback;
import com.hihonor.hwddmp.health.callback.HealthConnectCallback;
import com.hihonor.hwddmp.health.callback.HealthControlCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthDataCallback;
import com.hihonor.hwddmp.health.callback.HealthDeviceCapacityCallback;
import com.hihonor.hwddmp.health.callback.HealthDeviceStateListener;
import com.hihonor.hwddmp.health.callback.HealthEquipmentInfoCallback;
import com.hihonor.hwddmp.health.callback.HealthExtendCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthHistoryDataCallback;
import com.hihonor.hwddmp.health.callback.HealthInfoManageCallback;
import com.hihonor.hwddmp.health.callback.HealthUserManageCallback;
import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.ExtUserInfo;
import com.hihonor.hwddmp.health.data.UserInfo;
import java.util.List;

/**
 * The health device service: connection, commands, measuring, history, users and state of health devices.
 */
public interface IHealthService extends IInterface {
    /**
     * The int comes straight back from the implementation, while later outcomes go through the
     * callback; nothing in this layer interprets the int.
     */
    int connect(String uuid, String userId, HealthConnectCallback connectCallback) throws RemoteException;

    /**
     * Same argument shape as connect, so its Stub case and Proxy method differ from connect's only
     * in the transaction code and the method called.
     */
    int disConnect(String uuid, String userId, HealthConnectCallback connectCallback) throws RemoteException;

    /**
     * cmd and param are plain strings carried across the binder as given; this layer gives them no
     * structure.
     */
    int controlCmd(String uuid, String userId, String cmd, String param, HealthControlCmdCallback controlCmdCallback) throws RemoteException;

    /**
     * Unlike the other methods, the command comes first and the uuid second; Stub and Proxy both
     * keep this order, so reordering parameters in only one place would scramble the strings.
     */
    int extendCmd(String cmd, String uuid, String dataIn, String userId, HealthExtendCmdCallback extendCmdCallback) throws RemoteException;

    int clearHistoryData(String uuid, String userId, HealthClearCallback clearCallback) throws RemoteException;

    /**
     * On the wire the condition follows the callback rather than the identifiers;
     * getHistoryDataWithCondition uses the same layout.
     */
    int clearHistoryDataWithCondition(String uuid, String userId, HealthClearCallback clearCallback, String condition) throws RemoteException;

    int startMeasure(String uuid, String userId, HealthDataCallback dataCallback) throws RemoteException;

    int stopMeasure(String uuid, String userId, HealthDataCallback dataCallback) throws RemoteException;

    int getDeviceCapacity(String deviceId, String userId, HealthDeviceCapacityCallback capacityCallback) throws RemoteException;

    int getEquipmentInfo(String deviceId, String userId, HealthEquipmentInfoCallback equipmentInfoCallback) throws RemoteException;

    /**
     * manageParameter and manageUser send one nullable Parcelable, marshalled as a presence int
     * followed by its fields, while manageUserList sends a typed list.
     */
    int manageParameter(String deviceId, String userId, String cmd, DeviceParameter parameter, HealthInfoManageCallback infoManageCallback) throws RemoteException;

    int manageUser(String deviceId, String userId, String cmd, UserInfo userInfo, HealthInfoManageCallback infoManageCallback) throws RemoteException;

    int manageUserList(String deviceId, String userId, String cmd, List<ExtUserInfo> params, HealthUserManageCallback userManageCallback) throws RemoteException;

    int getHistoryDataWithCondition(String uuid, String userId, HealthHistoryDataCallback historyDataCallback, String condition) throws RemoteException;

    int getHistoryData(String uuid, String userId, HealthHistoryDataCallback historyDataCallback) throws RemoteException;

    int registerDeviceStateListener(String uuid, String userId, HealthDeviceStateListener deviceStateListener) throws RemoteException;

    /**
     * The only call without a callback, so its transaction carries just two strings.
     */
    int unregisterDeviceStateListener(String deviceId, String userId) throws RemoteException;

    /**
     * Service-side base: it extends Binder to receive transactions and implements IHealthService,
     * so a concrete subclass only has to supply the 17 methods.
     */
    abstract class Stub extends Binder implements IHealthService {
        /**
         * Written as the interface token by every Proxy call, checked by enforceInterface in each
         * Stub case, and used as the key for attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.IHealthService";

        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, 0 for connect up to 16 for
         * unregisterDeviceStateListener; a peer built with different numbering would run the wrong
         * method, so inserting or reordering entries changes the protocol.
         */
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disConnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_controlCmd = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_extendCmd = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_clearHistoryData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_clearHistoryDataWithCondition = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startMeasure = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_stopMeasure = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getDeviceCapacity = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getEquipmentInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_manageParameter = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_manageUser = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_manageUserList = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getHistoryDataWithCondition = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getHistoryData = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_registerDeviceStateListener = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_unregisterDeviceStateListener = IBinder.FIRST_CALL_TRANSACTION + 16;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns
            // this, which lets asInterface skip the Proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a received binder into the interface: null gives null, a local implementation is
         * returned as is so calls stay direct without parceling, and any other binder is wrapped
         * in a new Proxy on each call.
         */
        public static IHealthService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check also rejects a local interface registered under this descriptor
            // that does not implement IHealthService; such a binder falls through to a Proxy.
            if (iin instanceof IHealthService) {
                return (IHealthService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder handed to clients.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads arguments in exactly the order the matching Proxy method wrote them;
            // a mismatch would hand strings to the wrong parameters or fail when reading the
            // binder.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query without reading any arguments.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_connect: {
                    // Throws SecurityException when the token is not DESCRIPTOR, so a transaction
                    // meant for another interface never reaches connect.
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    // The callback arrives as a raw binder and is converted by
                    // HealthConnectCallback.Stub.asInterface before connect sees it; a null binder
                    // here is what the Proxy writes when no callback was given.
                    HealthConnectCallback connectCallback = HealthConnectCallback.Stub.asInterface(data.readStrongBinder());
                    int result = connect(uuid, userId, connectCallback);
                    // The no-exception header must precede the result, because the Proxy calls
                    // readException before readInt; without it the client would take the result as
                    // an exception header.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_disConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    // Same layout as connect; only the dispatched method differs.
                    HealthConnectCallback connectCallback = HealthConnectCallback.Stub.asInterface(data.readStrongBinder());
                    int result = disConnect(uuid, userId, connectCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_controlCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    // cmd and param are read after the two identifiers and before the callback,
                    // matching Proxy.controlCmd.
                    String cmd = data.readString();
                    String param = data.readString();
                    HealthControlCmdCallback controlCmdCallback = HealthControlCmdCallback.Stub.asInterface(data.readStrongBinder());
                    int result = controlCmd(uuid, userId, cmd, param, controlCmdCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_extendCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads cmd, uuid, dataIn and userId in that order, following the extendCmd
                    // parameter order rather than the uuid-first order of the other cases.
                    String cmd = data.readString();
                    String uuid = data.readString();
                    String dataIn = data.readString();
                    String userId = data.readString();
                    HealthExtendCmdCallback extendCmdCallback = HealthExtendCmdCallback.Stub.asInterface(data.readStrongBinder());
                    int result = extendCmd(cmd, uuid, dataIn, userId, extendCmdCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_clearHistoryData: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    // The callback is read right after the identifiers here and in the conditional
                    // clear, so the two clear cases match up to the condition.
                    HealthClearCallback clearCallback = HealthClearCallback.Stub.asInterface(data.readStrongBinder());
                    int result = clearHistoryData(uuid, userId, clearCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_clearHistoryDataWithCondition: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    HealthClearCallback clearCallback = HealthClearCallback.Stub.asInterface(data.readStrongBinder());
                    // The condition comes after the callback binder, which is where
                    // Proxy.clearHistoryDataWithCondition writes it.
                    String condition = data.readString();
                    int result = clearHistoryDataWithCondition(uuid, userId, clearCallback, condition);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startMeasure: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    HealthDataCallback dataCallback = HealthDataCallback.Stub.asInterface(data.readStrongBinder());
                    int result = startMeasure(uuid, userId, dataCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopMeasure: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    // Identical layout to startMeasure; only the dispatched method differs.
                    HealthDataCallback dataCallback = HealthDataCallback.Stub.asInterface(data.readStrongBinder());
                    int result = stopMeasure(uuid, userId, dataCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDeviceCapacity: {
                    data.enforceInterface(DESCRIPTOR);
                    // Named deviceId here but read from the same position that holds uuid in the
                    // other cases.
                    String deviceId = data.readString();
                    String userId = data.readString();
                    HealthDeviceCapacityCallback capacityCallback = HealthDeviceCapacityCallback.Stub.asInterface(data.readStrongBinder());
                    int result = getDeviceCapacity(deviceId, userId, capacityCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getEquipmentInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String userId = data.readString();
                    HealthEquipmentInfoCallback equipmentInfoCallback = HealthEquipmentInfoCallback.Stub.asInterface(data.readStrongBinder());
                    int result = getEquipmentInfo(deviceId, userId, equipmentInfoCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_manageParameter: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String userId = data.readString();
                    String cmd = data.readString();
                    // A leading int tells whether a DeviceParameter follows: 0 yields null and no
                    // fields are read, while any other value makes CREATOR build one from the
                    // bytes that follow.
                    DeviceParameter parameter = (0 != data.readInt()) ? DeviceParameter.CREATOR.createFromParcel(data) : null;
                    HealthInfoManageCallback infoManageCallback = HealthInfoManageCallback.Stub.asInterface(data.readStrongBinder());
                    int result = manageParameter(deviceId, userId, cmd, parameter, infoManageCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_manageUser: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String userId = data.readString();
                    String cmd = data.readString();
                    // Same presence-flag scheme as manageParameter, using UserInfo.CREATOR.
                    UserInfo userInfo = (0 != data.readInt()) ? UserInfo.CREATOR.createFromParcel(data) : null;
                    HealthInfoManageCallback infoManageCallback = HealthInfoManageCallback.Stub.asInterface(data.readStrongBinder());
                    int result = manageUser(deviceId, userId, cmd, userInfo, infoManageCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_manageUserList: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String userId = data.readString();
                    String cmd = data.readString();
                    // Rebuilds the list from the count and entries written by writeTypedList; a
                    // null list on the client side arrives as null, not as an empty list.
                    List<ExtUserInfo> params = data.createTypedArrayList(ExtUserInfo.CREATOR);
                    HealthUserManageCallback userManageCallback = HealthUserManageCallback.Stub.asInterface(data.readStrongBinder());
                    int result = manageUserList(deviceId, userId, cmd, params, userManageCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getHistoryDataWithCondition: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    HealthHistoryDataCallback historyDataCallback = HealthHistoryDataCallback.Stub.asInterface(data.readStrongBinder());
                    // As in the conditional clear, the condition is read after the callback.
                    String condition = data.readString();
                    int result = getHistoryDataWithCondition(uuid, userId, historyDataCallback, condition);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getHistoryData: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    HealthHistoryDataCallback historyDataCallback = HealthHistoryDataCallback.Stub.asInterface(data.readStrongBinder());
                    int result = getHistoryData(uuid, userId, historyDataCallback);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_registerDeviceStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String uuid = data.readString();
                    String userId = data.readString();
                    // unregisterDeviceStateListener takes no listener, so removal is keyed only by
                    // the two identifiers.
                    HealthDeviceStateListener deviceStateListener = HealthDeviceStateListener.Stub.asInterface(data.readStrongBinder());
                    int result = registerDeviceStateListener(uuid, userId, deviceStateListener);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterDeviceStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String userId = data.readString();
                    // No callback is read, so this case consumes exactly two strings.
                    int result = unregisterDeviceStateListener(deviceId, userId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles other system
                    // transactions and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that forwards each call to the remote binder; every method
         * blocks in transact until the remote side has replied.
         */
        private static class Proxy implements IHealthService {
            /**
             * The binder that every call transacts on; the Proxy keeps no other state.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this Proxy on hands over the
                // remote object itself.
                return mRemote;
            }

            @Override
            public int connect(String uuid, String userId, HealthConnectCallback connectCallback) throws RemoteException {
                // Both parcels come from the Parcel pool and are returned in finally, including
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because enforceInterface in the Stub reads
                    // it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    // A null callback is written as a null binder rather than skipped, which keeps
                    // the slot the Stub reads.
                    data.writeStrongBinder(connectCallback != null ? connectCallback.asBinder() : null);
                    // Flag 0 makes this a two-way call that blocks until the remote onTransact
                    // returns and fills reply.
                    mRemote.transact(TRANSACTION_connect, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; on success it
                    // consumes the no-exception header so that readInt lands on the result.
                    reply.readException();
                    // The int is read before finally recycles reply, so the returned value
                    // survives recycling.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int disConnect(String uuid, String userId, HealthConnectCallback connectCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(connectCallback != null ? connectCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_disConnect, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int controlCmd(String uuid, String userId, String cmd, String param, HealthControlCmdCallback controlCmdCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeString(cmd);
                    data.writeString(param);
                    // Arguments go in the order uuid, userId, cmd, param and then the callback,
                    // matching the Stub case read for read.
                    data.writeStrongBinder(controlCmdCallback != null ? controlCmdCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_controlCmd, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int extendCmd(String cmd, String uuid, String dataIn, String userId, HealthExtendCmdCallback extendCmdCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // cmd is written first, following the extendCmd signature and the Stub's read
                    // order.
                    data.writeString(cmd);
                    data.writeString(uuid);
                    data.writeString(dataIn);
                    data.writeString(userId);
                    data.writeStrongBinder(extendCmdCallback != null ? extendCmdCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_extendCmd, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int clearHistoryData(String uuid, String userId, HealthClearCallback clearCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(clearCallback != null ? clearCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_clearHistoryData, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int clearHistoryDataWithCondition(String uuid, String userId, HealthClearCallback clearCallback, String condition) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(clearCallback != null ? clearCallback.asBinder() : null);
                    // The condition is written after the callback binder, the position the Stub
                    // reads it from.
                    data.writeString(condition);
                    mRemote.transact(TRANSACTION_clearHistoryDataWithCondition, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startMeasure(String uuid, String userId, HealthDataCallback dataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    // startMeasure and stopMeasure write the same layout; only the transaction
                    // code sent tells the remote side which one to run.
                    data.writeStrongBinder(dataCallback != null ? dataCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_startMeasure, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int stopMeasure(String uuid, String userId, HealthDataCallback dataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(dataCallback != null ? dataCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_stopMeasure, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDeviceCapacity(String deviceId, String userId, HealthDeviceCapacityCallback capacityCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(userId);
                    data.writeStrongBinder(capacityCallback != null ? capacityCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getDeviceCapacity, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getEquipmentInfo(String deviceId, String userId, HealthEquipmentInfoCallback equipmentInfoCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(userId);
                    data.writeStrongBinder(equipmentInfoCallback != null ? equipmentInfoCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getEquipmentInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int manageParameter(String deviceId, String userId, String cmd, DeviceParameter parameter, HealthInfoManageCallback infoManageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(userId);
                    data.writeString(cmd);
                    // Writes 1 followed by the object's own writeToParcel output, or 0 alone when
                    // parameter is null; the Stub uses that int to decide whether to call CREATOR.
                    if (parameter != null) { data.writeInt(1); parameter.writeToParcel(data, 0); } else { data.writeInt(0); }
                    data.writeStrongBinder(infoManageCallback != null ? infoManageCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_manageParameter, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int manageUser(String deviceId, String userId, String cmd, UserInfo userInfo, HealthInfoManageCallback infoManageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(userId);
                    data.writeString(cmd);
                    // Same scheme for UserInfo; the 0 passed to writeToParcel means no special
                    // write flags.
                    if (userInfo != null) { data.writeInt(1); userInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
                    data.writeStrongBinder(infoManageCallback != null ? infoManageCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_manageUser, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int manageUserList(String deviceId, String userId, String cmd, List<ExtUserInfo> params, HealthUserManageCallback userManageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(userId);
                    data.writeString(cmd);
                    // writeTypedList writes the size and then each element, or -1 for a null list,
                    // which createTypedArrayList on the Stub side turns back into null.
                    data.writeTypedList(params);
                    data.writeStrongBinder(userManageCallback != null ? userManageCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_manageUserList, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getHistoryDataWithCondition(String uuid, String userId, HealthHistoryDataCallback historyDataCallback, String condition) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(historyDataCallback != null ? historyDataCallback.asBinder() : null);
                    // The condition goes after the callback, matching the Stub's read order for
                    // this code.
                    data.writeString(condition);
                    mRemote.transact(TRANSACTION_getHistoryDataWithCondition, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getHistoryData(String uuid, String userId, HealthHistoryDataCallback historyDataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(historyDataCallback != null ? historyDataCallback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getHistoryData, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerDeviceStateListener(String uuid, String userId, HealthDeviceStateListener deviceStateListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uuid);
                    data.writeString(userId);
                    data.writeStrongBinder(deviceStateListener != null ? deviceStateListener.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerDeviceStateListener, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterDeviceStateListener(String deviceId, String userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(userId);
                    // Only the two strings are sent, matching the Stub case that reads no binder.
                    mRemote.transact(TRANSACTION_unregisterDeviceStateListener, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    // data is recycled after reply in every method, and both only after the result
                    // has been read.
                    data.recycle();
                }
            }
        }
    }
}
