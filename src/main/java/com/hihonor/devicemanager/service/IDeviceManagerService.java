/*
 * Defines the Binder contract for a device-manager service and the code that carries its calls
 * between processes. A client turns an IBinder into this interface through Stub.asInterface. That
 * returns the local object when the binder belongs to this process, and otherwise wraps the binder
 * in a Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, sends
 * them under a fixed transaction code and reads the reply. On the service side, Stub.onTransact
 * reads the same fields in the same order, calls the concrete method and writes the result back.
 * The _Parcel helpers frame nullable objects and lists so both sides agree on the layout, and
 * Default gives empty answers.
 */
package com.hihonor.devicemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.devicemanager.client.DeviceManagerStatus;
import com.hihonor.devicemanager.profileinfo.DeviceInfo;

import java.util.List;

public interface IDeviceManagerService extends IInterface {
    /**
     * Interface token that every Proxy method writes and that onTransact checks. The same text is
     * repeated as string literals throughout Stub and Proxy, so changing it here alone would leave
     * those literals out of step.
     */
    String DESCRIPTOR = "com.hihonor.devicemanager.service.IDeviceManagerService";

    DeviceManagerStatus addLocalDeviceInfo(DeviceInfo deviceInfo) throws RemoteException;

    DeviceManagerStatus addTrustDeviceInfo(String dmInfo1, String dmInfo2) throws RemoteException;

    void appExit(String stringExtra) throws RemoteException;

    DeviceManagerStatus checkServiceUsable() throws RemoteException;

    DeviceInfo getLocalDeviceInfo(String dmInfo1) throws RemoteException;

    List<DeviceInfo> getLocalDeviceInfoList() throws RemoteException;

    String getServiceVersion() throws RemoteException;

    String getServiceVersionCode() throws RemoteException;

    boolean isLocalTrustDevice(String dmInfo1) throws RemoteException;

    /**
     * The binder is written with writeStrongBinder, so the service receives a handle to the
     * caller's own object.
     */
    int registerClientDeathObserver(String clientName, IBinder mRemote) throws RemoteException;

    DeviceManagerStatus removeLocalDeviceInfo(String dmInfo1) throws RemoteException;

    DeviceManagerStatus removeTrustDeviceInfo(String dmInfo1) throws RemoteException;

    DeviceManagerStatus subscribeDeviceListChangeEx(String dmInfo1, String dmInfo2) throws RemoteException;

    DeviceManagerStatus unsubscribeDeviceListChangeEx(String dmInfo1, String dmInfo2) throws RemoteException;

    /**
     * Framing helpers shared by Stub and Proxy; the writing side and the reading side must use the
     * same markers or every field after an object is misread.
     */
    class _Parcel {
        /**
         * Writes -1 for a null list, otherwise the size followed by each element framed by
         * writeTypedObject. For example, two items with the second null give 2, 1, the first
         * item's fields, 0. Proxy.getLocalDeviceInfoList reads this with
         * Parcel.createTypedArrayList, which expects the same count and per-element markers and
         * returns null for -1.
         */
        private static <T extends Parcelable> void writeTypedList(Parcel reply, List<T> parcelables, int flags) {
            if (parcelables == null) {
                reply.writeInt(-1);
                return;
            }

            int listSize = parcelables.size();
            reply.writeInt(listSize);

            for (int index = 0; index < listSize; index++) {
                writeTypedObject(reply, parcelables.get(index), flags);
            }
        }

        /**
         * Prefixes a 1 before the object's own fields, or writes a lone 0 for null, so the reader
         * can tell an absent object from one whose fields happen to be empty.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel reply, T parcelable, int flags) {
            if (parcelable != null) {
                reply.writeInt(1);
                parcelable.writeToParcel(reply, flags);
            } else {
                reply.writeInt(0);
            }
        }

        /**
         * Reverse of writeTypedObject: a 0 marker yields null without consuming anything more,
         * while any other value lets the creator read the object's fields from the current
         * position.
         */
        private static <T> T readTypedObject(Parcel data, Parcelable.Creator<T> creator) {
            if (data.readInt() != 0) {
                return creator.createFromParcel(data);
            }
            return null;
        }

    }

    /**
     * Base class for the service implementation: it is itself the Binder that receives
     * transactions and dispatches them to the abstract interface methods a subclass supplies.
     */
    abstract class Stub extends Binder implements IDeviceManagerService {
        /**
         * Codes shared by Stub and Proxy, listed here out of numeric order. The number is what
         * crosses the process boundary, so renumbering one breaks any peer built with the old
         * value.
         */
        static final int TRANSACTION_addLocalDeviceInfo = 1;
        static final int TRANSACTION_addTrustDeviceInfo = 6;
        static final int TRANSACTION_appExit = 12;
        static final int TRANSACTION_checkServiceUsable = 10;
        static final int TRANSACTION_getLocalDeviceInfo = 3;
        static final int TRANSACTION_getLocalDeviceInfoList = 4;
        static final int TRANSACTION_getServiceVersion = 13;
        static final int TRANSACTION_getServiceVersionCode = 14;
        static final int TRANSACTION_isLocalTrustDevice = 5;
        static final int TRANSACTION_registerClientDeathObserver = 11;
        static final int TRANSACTION_removeLocalDeviceInfo = 2;
        static final int TRANSACTION_removeTrustDeviceInfo = 7;
        static final int TRANSACTION_subscribeDeviceListChangeEx = 8;
        static final int TRANSACTION_unsubscribeDeviceListChangeEx = 9;

        public Stub() {
            // Registering this object under the descriptor makes queryLocalInterface on the same
            // binder return it, which is how asInterface skips the Proxy for same-process callers.
            this.attachInterface(this, "com.hihonor.devicemanager.service.IDeviceManagerService");
        }

        public static IDeviceManagerService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a Proxy around nothing.
            if (iBinder == null) {
                return null;
            }

            IInterface localInterface = iBinder.queryLocalInterface("com.hihonor.devicemanager.service.IDeviceManagerService");
            // A remote binder, or a local one that does not implement this interface, is wrapped
            // in a Proxy that marshals each call.
            if (localInterface == null || !(localInterface instanceof IDeviceManagerService)) {
                return new Proxy(iBinder);
            } else {
                return (IDeviceManagerService) localInterface;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes from 1 to 16777215 must carry the interface token. enforceInterface throws
            // SecurityException when it differs, so a caller using another descriptor is refused
            // before any argument is read. The descriptor query code lies outside this range and
            // is answered without a token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.hihonor.devicemanager.service.IDeviceManagerService");
            }

            // 1598968902 is INTERFACE_TRANSACTION: answer with the descriptor
            if (code != 1598968902) {
                // Each case reads arguments in the exact order its Proxy method wrote them, calls
                // the implementation, then writes the no-exception header before the result. Proxy
                // calls readException before reading the result, so these two steps must stay
                // paired and in this order.
                switch (code) {
                    case TRANSACTION_addLocalDeviceInfo: {
                        DeviceInfo dmInfo1 = _Parcel.readTypedObject(data, DeviceInfo.CREATOR);

                        DeviceManagerStatus addLocalDeviceInfo = this.addLocalDeviceInfo(dmInfo1);
                        reply.writeNoException();

                        // Replies pass write flag 1 to the object's writeToParcel, while Proxy
                        // passes 0 for arguments. A null status goes out as the 0 marker and
                        // reaches the caller as null.
                        _Parcel.writeTypedObject(reply, addLocalDeviceInfo, 1);
                    }
                    break;

                    case TRANSACTION_removeLocalDeviceInfo: {
                        // A null id written by the Proxy reads back here as null and is passed on
                        // unchanged.
                        String devId = data.readString();

                        DeviceManagerStatus status = this.removeLocalDeviceInfo(devId);
                        reply.writeNoException();

                        _Parcel.writeTypedObject(reply, status, 1);
                    }
                    break;

                    case TRANSACTION_getLocalDeviceInfo: {
                        String devId = data.readString();

                        DeviceInfo localDeviceInfo = this.getLocalDeviceInfo(devId);
                        reply.writeNoException();

                        _Parcel.writeTypedObject(reply, localDeviceInfo, 1);
                    }
                    break;

                    case TRANSACTION_getLocalDeviceInfoList: {
                        // This code carries no arguments. The list goes out as -1 when null, or as
                        // a count followed by that many marked entries.
                        List<DeviceInfo> localDeviceInfoList = this.getLocalDeviceInfoList();
                        reply.writeNoException();

                        _Parcel.writeTypedList(reply, localDeviceInfoList, 1);
                    }
                    break;

                    case TRANSACTION_isLocalTrustDevice: {
                        String devId = data.readString();
                        boolean localTrustDevice = this.isLocalTrustDevice(devId);
                        reply.writeNoException();
                        // Booleans travel as an int; Proxy.isLocalTrustDevice treats any non-zero
                        // value as true.
                        reply.writeInt(localTrustDevice ? 1 : 0);
                    }
                    break;

                    case TRANSACTION_addTrustDeviceInfo: {
                        String devId = data.readString();
                        // Read after devId, matching Proxy.addTrustDeviceInfo, which writes devId
                        // first and the second string after it.
                        String udkCode = data.readString();
                        DeviceManagerStatus status = this.addTrustDeviceInfo(devId, udkCode);
                        reply.writeNoException();
                        _Parcel.writeTypedObject(reply, status, 1);
                    }
                    break;
                    case TRANSACTION_removeTrustDeviceInfo: {
                        String devId = data.readString();
                        DeviceManagerStatus status = this.removeTrustDeviceInfo(devId);
                        reply.writeNoException();
                        _Parcel.writeTypedObject(reply, status, 1);
                    }
                    break;

                    case TRANSACTION_subscribeDeviceListChangeEx: {
                        // appId is read before callerPkgName. Both are plain strings, so swapping
                        // the order on either side would silently exchange the two arguments
                        // rather than fail.
                        String appId = data.readString();
                        String callerPkgName = data.readString();

                        DeviceManagerStatus subscribeDeviceListChangeEx = this.subscribeDeviceListChangeEx(appId, callerPkgName);
                        reply.writeNoException();
                        _Parcel.writeTypedObject(reply, subscribeDeviceListChangeEx, 1);
                    }
                    break;

                    case TRANSACTION_unsubscribeDeviceListChangeEx: {
                        String appId = data.readString();
                        String callerPkgName = data.readString();

                        DeviceManagerStatus unsubscribeDeviceListChangeEx = this.unsubscribeDeviceListChangeEx(appId, callerPkgName);
                        reply.writeNoException();
                        _Parcel.writeTypedObject(reply, unsubscribeDeviceListChangeEx, 1);
                    }
                    break;

                    case TRANSACTION_checkServiceUsable: {
                        // No arguments are read; the implementation's status is the whole reply
                        // body.
                        DeviceManagerStatus checkServiceUsable = this.checkServiceUsable();
                        reply.writeNoException();
                        _Parcel.writeTypedObject(reply, checkServiceUsable, 1);
                    }
                    break;

                    case TRANSACTION_registerClientDeathObserver: {
                        String callerPkgName = data.readString();
                        // Reads the binder the Proxy wrote with writeStrongBinder; a null callback
                        // reads back as null.
                        IBinder callback = data.readStrongBinder();
                        int result = this.registerClientDeathObserver(callerPkgName, callback);
                        reply.writeNoException();
                        reply.writeInt(result);
                    }
                    break;

                    case TRANSACTION_appExit: {
                        String appId = data.readString();
                        this.appExit(appId);
                        // appExit returns nothing, so the reply holds only the no-exception
                        // header, which Proxy.appExit still reads.
                        reply.writeNoException();
                    }
                    break;

                    case TRANSACTION_getServiceVersion: {
                        String serviceVersion = this.getServiceVersion();
                        reply.writeNoException();
                        // A null version string is written as null and reaches the caller as null.
                        reply.writeString(serviceVersion);
                    }
                    break;

                    case TRANSACTION_getServiceVersionCode: {
                        String serviceVersionCode = this.getServiceVersionCode();
                        reply.writeNoException();
                        reply.writeString(serviceVersionCode);
                    }
                    break;

                    default: {
                        // Codes not listed go to Binder.onTransact, which handles the framework's
                        // own codes and returns false for anything it does not recognise.
                        return super.onTransact(code, data, reply, flags);
                    }
                }

                // Returning true tells the calling transact that the code was handled and the
                // reply is filled in.
                return true;
            }

            reply.writeString("com.hihonor.devicemanager.service.IDeviceManagerService");
            return true;
        }

        /**
         * Client-side implementation that holds the remote binder and turns each interface call
         * into one synchronous transaction.
         */
        public static class Proxy implements IDeviceManagerService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public DeviceManagerStatus addLocalDeviceInfo(DeviceInfo info) throws RemoteException {
                // Both parcels come from the pool and are handed back in the finally block even
                // when transact or readException throws. Every method below follows the same
                // pattern.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    // Arguments use write flag 0. A null info is sent as the 0 marker and arrives
                    // at the service as null.
                    _Parcel.writeTypedObject(data, info, 0);

                    // Flag 0 makes a two-way call that blocks until the service replies. If the
                    // remote process has died, transact throws a RemoteException.
                    mRemote.transact(TRANSACTION_addLocalDeviceInfo, data, reply, 0);
                    // Rethrows any exception the service recorded in the reply header, before the
                    // status object is read.
                    reply.readException();
                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DeviceManagerStatus addTrustDeviceInfo(String devId, String devKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(devId);
                    // devId is written before devKey; Stub reads them back in that order.
                    data.writeString(devKey);

                    mRemote.transact(TRANSACTION_addTrustDeviceInfo, data, reply, 0);

                    reply.readException();
                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void appExit(String appName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(appName);

                    mRemote.transact(TRANSACTION_appExit, data, reply, 0);

                    // Still called so that a failure on the service side surfaces here instead of
                    // being dropped.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so callers get the object they can
                // link to or pass on.
                return mRemote;
            }

            public DeviceManagerStatus checkServiceUsable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");

                    mRemote.transact(TRANSACTION_checkServiceUsable, data, reply, 0);
                    reply.readException();
                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The same descriptor the service sends back when queried for its interface.
             */
            public String getInterfaceDescriptor() {
                return "com.hihonor.devicemanager.service.IDeviceManagerService";
            }

            public DeviceInfo getLocalDeviceInfo(String devId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(devId);

                    mRemote.transact(TRANSACTION_getLocalDeviceInfo, data, reply, 0);

                    reply.readException();
                    // A 0 marker in the reply, sent when the service returned null, comes back as
                    // null.
                    return _Parcel.readTypedObject(reply, DeviceInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public List<DeviceInfo> getLocalDeviceInfoList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    mRemote.transact(TRANSACTION_getLocalDeviceInfoList, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList reads the count and per-element markers that
                    // writeTypedList produced; a -1 count gives null, and a 0-marked entry gives a
                    // null element.
                    return reply.createTypedArrayList(DeviceInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getServiceVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    mRemote.transact(TRANSACTION_getServiceVersion, data, reply, 0);
                    reply.readException();
                    // Reads the single string the service wrote after the no-exception header; a
                    // null version comes back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getServiceVersionCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    mRemote.transact(TRANSACTION_getServiceVersionCode, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isLocalTrustDevice(String devId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(devId);

                    mRemote.transact(TRANSACTION_isLocalTrustDevice, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int registerClientDeathObserver(String callerPkgName, IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(callerPkgName);
                    // A null callback is written as a null binder and the service reads null.
                    data.writeStrongBinder(callback);
                    mRemote.transact(TRANSACTION_registerClientDeathObserver, data, reply, 0);

                    reply.readException();
                    // The int from the service is returned unchanged; this code gives it no
                    // meaning of its own.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DeviceManagerStatus removeLocalDeviceInfo(String devId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(devId);
                    mRemote.transact(TRANSACTION_removeLocalDeviceInfo, data, reply, 0);

                    reply.readException();
                    // A null status from the service comes back as null, so callers must check
                    // before use.
                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DeviceManagerStatus removeTrustDeviceInfo(String devId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(devId);

                    mRemote.transact(TRANSACTION_removeTrustDeviceInfo, data, reply, 0);
                    reply.readException();
                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DeviceManagerStatus subscribeDeviceListChangeEx(String appId, String callerPkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");
                    data.writeString(appId);
                    data.writeString(callerPkgName);
                    mRemote.transact(TRANSACTION_subscribeDeviceListChangeEx, data, reply, 0);

                    reply.readException();
                    // Same framing as the other status replies: marker first, then fields, or a
                    // lone 0 for null.
                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public DeviceManagerStatus unsubscribeDeviceListChangeEx(String appId, String callerPkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.hihonor.devicemanager.service.IDeviceManagerService");

                    data.writeString(appId);
                    data.writeString(callerPkgName);

                    mRemote.transact(TRANSACTION_unsubscribeDeviceListChangeEx, data, reply, 0);
                    reply.readException();

                    return _Parcel.readTypedObject(reply, DeviceManagerStatus.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

    /**
     * Implementation whose every method does nothing: each returns null, false or 0, appExit is
     * empty and asBinder is null.
     */
    class Default implements IDeviceManagerService {
        @Override
        public DeviceManagerStatus addLocalDeviceInfo(DeviceInfo deviceInfo) throws RemoteException {
            return null;
        }

        @Override
        public DeviceManagerStatus removeLocalDeviceInfo(String devId) throws RemoteException {
            return null;
        }

        @Override
        public DeviceInfo getLocalDeviceInfo(String devId) throws RemoteException {
            return null;
        }

        @Override
        public List<DeviceInfo> getLocalDeviceInfoList() throws RemoteException {
            return null;
        }

        @Override
        public boolean isLocalTrustDevice(String devId) throws RemoteException {
            return false;
        }

        @Override
        public DeviceManagerStatus addTrustDeviceInfo(String devId, String udkCode) throws RemoteException {
            return null;
        }

        @Override
        public DeviceManagerStatus removeTrustDeviceInfo(String devId) throws RemoteException {
            return null;
        }

        @Override
        public DeviceManagerStatus subscribeDeviceListChangeEx(String appId, String callerPkgName) throws RemoteException {
            return null;
        }

        @Override
        public DeviceManagerStatus unsubscribeDeviceListChangeEx(String appId, String callerPkgName) throws RemoteException {
            return null;
        }

        @Override
        public DeviceManagerStatus checkServiceUsable() throws RemoteException {
            return null;
        }

        @Override
        public int registerClientDeathObserver(String callerPkgName, IBinder callback) throws RemoteException {
            return 0;
        }

        @Override
        public void appExit(String appId) throws RemoteException {

        }

        @Override
        public String getServiceVersion() throws RemoteException {
            return null;
        }

        @Override
        public String getServiceVersionCode() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
