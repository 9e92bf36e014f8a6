/*
 * Carries device online, offline, type-change and name-change events from one process to another.
 * The sender gets a Stub.Proxy from Stub.asInterface. The Proxy writes the interface token and
 * then the call's arguments into a Parcel and sends them under a fixed transaction code. The
 * receiving process subclasses Stub, whose onTransact checks the token, reads the arguments back
 * in the same order and calls the matching method. Every call is two-way, so the sender waits
 * until the receiver's method has returned.
 */
package com.hihonor.hwddmp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;

/**
 * Binder listener of devices going online or offline and of their info and name changes
 */
public interface IDeviceChangeListener extends IInterface {
    /**
     * Interface token written first in every request and checked before any argument is read. The
     * Stub also registers itself under it, so both ends must use this exact string.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.service.IDeviceChangeListener";

    /**
     * The device object may be null on the wire: the typed-object encoding writes a null marker,
     * and the Stub reads it back as null.
     */
    void onDeviceOnline(DeviceInfoExternal device) throws RemoteException;

    void onDeviceOffline(DeviceInfoExternal device) throws RemoteException;

    void onDeviceInfoChanged(String deviceId, int newDeviceType) throws RemoteException;

    void onDeviceNameChanged(String devId, String newDeviceName) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceChangeListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDeviceOnline(DeviceInfoExternal device) throws RemoteException {
        }

        @Override
        public void onDeviceOffline(DeviceInfoExternal device) throws RemoteException {
        }

        @Override
        public void onDeviceInfoChanged(String deviceId, int newDeviceType) throws RemoteException {
        }

        @Override
        public void onDeviceNameChanged(String devId, String newDeviceName) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeviceChangeListener {
        /**
         * Codes start at 1, the first number open to interface calls. The Proxy sends them and
         * onTransact switches on them, so each method must map to the same number on both sides.
         */
        static final int TRANSACTION_onDeviceOnline = 1;

        static final int TRANSACTION_onDeviceOffline = 2;

        static final int TRANSACTION_onDeviceInfoChanged = 3;

        static final int TRANSACTION_onDeviceNameChanged = 4;

        /**
         * attachInterface stores this object under DESCRIPTOR. That is what lets asInterface in
         * the same process return this object itself rather than a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder. Returns the local object when queryLocalInterface finds
         * one registered under DESCRIPTOR in this process. Otherwise it wraps the binder in a new
         * Proxy, so every call is parcelled and sent.
         */
        public static IDeviceChangeListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceChangeListener) {
                return (IDeviceChangeListener) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's query for a binder's descriptor. It is
            // answered before the switch and needs no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onDeviceOnline: {
                    // Reads the token the Proxy wrote first and rejects the request if it differs,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfoExternal arg0 = data.readTypedObject(DeviceInfoExternal.CREATOR);
                    onDeviceOnline(arg0);
                    // The success marker heads the reply. The Proxy's readException consumes it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceOffline: {
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfoExternal arg0 = data.readTypedObject(DeviceInfoExternal.CREATOR);
                    onDeviceOffline(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceInfoChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must equal the Proxy's write order: the id string first, then the
                    // int. Any int value, negatives included, arrives unchanged.
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    onDeviceInfoChanged(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceNameChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    onDeviceNameChanged(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                // Any other code goes to Binder's own handling, which covers the framework's
                // built-in transactions and reports the rest as not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeviceChangeListener {
            /**
             * Binder of the receiving listener; every call is sent through it.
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
            public void onDeviceOnline(DeviceInfoExternal device) throws RemoteException {
                // Both parcels come from a pool and are returned in finally, even when transact
                // throws a RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(device, 0);
                    // Flags 0 makes this a two-way call: the calling thread blocks until the
                    // listener's method returns.
                    this.mRemote.transact(TRANSACTION_onDeviceOnline, _data, _reply, 0);
                    // Rethrows an exception the receiver recorded in the reply. On success it only
                    // consumes the marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceOffline(DeviceInfoExternal device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(device, 0);
                    this.mRemote.transact(TRANSACTION_onDeviceOffline, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceInfoChanged(String deviceId, int newDeviceType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(newDeviceType);
                    this.mRemote.transact(TRANSACTION_onDeviceInfoChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceNameChanged(String devId, String newDeviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(devId);
                    _data.writeString(newDeviceName);
                    this.mRemote.transact(TRANSACTION_onDeviceNameChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
