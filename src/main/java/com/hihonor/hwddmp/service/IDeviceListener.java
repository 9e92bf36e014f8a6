/*
 * Carries node events from one process to another: a node, as NodeBasicInfo, coming online or
 * going offline, and a node's info changing. The caller's Stub.Proxy writes the interface token,
 * then each argument in a fixed order, and sends it under one of three codes. The receiver's Stub
 * subclass checks the token in onTransact, reads the arguments back in that order and calls the
 * method. Calls block the caller until the receiver returns. Default gives a listener that ignores
 * every event.
 */
package com.hihonor.hwddmp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;

/**
 * Binder listener of nodes going online or offline and of their info changes
 */
public interface IDeviceListener extends IInterface {
    /**
     * Token that opens every request and under which the Stub registers itself. The Proxy and
     * onTransact both compare against this exact string.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.service.IDeviceListener";

    void onDeviceOnline(NodeBasicInfo nodeBasicInfo) throws RemoteException;

    void onDeviceOffline(NodeBasicInfo nodeBasicInfo) throws RemoteException;

    /**
     * Unlike the online and offline calls, a change is described by a string node id plus a
     * DeviceInfoType object, and either may arrive as null.
     */
    void onDeviceInfoChanged(String nodeId, DeviceInfoType deviceInfoType) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) throws RemoteException {
        }

        @Override
        public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) throws RemoteException {
        }

        @Override
        public void onDeviceInfoChanged(String nodeId, DeviceInfoType deviceInfoType) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeviceListener {
        /**
         * Codes 1 to 3 select the method on arrival. The Proxy and onTransact must use the same
         * mapping.
         */
        static final int TRANSACTION_onDeviceOnline = 1;

        static final int TRANSACTION_onDeviceOffline = 2;

        static final int TRANSACTION_onDeviceInfoChanged = 3;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null. A binder living in this process yields its own
         * IDeviceListener. Any other binder is wrapped in a fresh Proxy.
         */
        public static IDeviceListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceListener) {
                return (IDeviceListener) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onDeviceOnline: {
                    // Rejects the request before reading arguments if the leading token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    NodeBasicInfo arg0 = data.readTypedObject(NodeBasicInfo.CREATOR);
                    onDeviceOnline(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceOffline: {
                    data.enforceInterface(DESCRIPTOR);
                    NodeBasicInfo arg0 = data.readTypedObject(NodeBasicInfo.CREATOR);
                    onDeviceOffline(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceInfoChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // The node id was written first, so it is read first. The typed object follows
                    // and comes back null if the sender passed null.
                    DeviceInfoType arg1 = data.readTypedObject(DeviceInfoType.CREATOR);
                    onDeviceInfoChanged(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeviceListener {
            /**
             * Binder of the remote listener, used for every transact.
             */
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject puts a presence marker before the object, so a null
                    // nodeBasicInfo still makes a request the Stub can read.
                    _data.writeTypedObject(nodeBasicInfo, 0);
                    // Flags 0 makes this synchronous: the caller's thread waits for the listener
                    // to finish.
                    this.mRemote.transact(TRANSACTION_onDeviceOnline, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling both parcels in finally returns them to the pool whether or not
                    // transact or readException threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(nodeBasicInfo, 0);
                    this.mRemote.transact(TRANSACTION_onDeviceOffline, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceInfoChanged(String nodeId, DeviceInfoType deviceInfoType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    _data.writeTypedObject(deviceInfoType, 0);
                    this.mRemote.transact(TRANSACTION_onDeviceInfoChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
