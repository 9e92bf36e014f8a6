/*
 * Carries discovery results from the discovery service back to the client, the reverse direction
 * of IDiscoverService. The client subclasses Stub and passes it to startDiscovery; in the service
 * process the binder arrives wrapped in a Proxy. The Proxy marshals a device, a failure code and
 * reason, or a subscribe id under fixed transaction codes. Stub.onTransact unmarshals them in the
 * same order and calls the client's implementation. Default supplies empty methods for local use.
 */
package com.hihonor.hwddmp.discover;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a device discovery: found devices and whether the discovery started
 */
public interface IDiscoveryCallback extends IInterface {
    /**
     * Token written by each Proxy call and verified in onTransact; the client's Stub and the
     * service's Proxy must agree on it.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.discover.IDiscoveryCallback";

    void onDeviceFound(DeviceInfo deviceInfo) throws RemoteException;

    void onDiscoverFailed(int failCode, String failReason) throws RemoteException;

    void onDiscoverySuccess(int subscribeId) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDiscoveryCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) throws RemoteException {
        }

        @Override
        public void onDiscoverFailed(int failCode, String failReason) throws RemoteException {
        }

        @Override
        public void onDiscoverySuccess(int subscribeId) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDiscoveryCallback {
        /**
         * Codes shared by Proxy and onTransact; each one selects one callback method.
         */
        static final int TRANSACTION_onDeviceFound = 1;

        static final int TRANSACTION_onDiscoverFailed = 2;

        static final int TRANSACTION_onDiscoverySuccess = 3;

        public Stub() {
            // Lets asInterface hand back this object itself when the callback is used within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder, and the local callback when it implements this
         * interface. Any other binder is wrapped in a Proxy.
         */
        public static IDiscoveryCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDiscoveryCallback) {
                return (IDiscoveryCallback) localInterface;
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
                case TRANSACTION_onDeviceFound: {
                    data.enforceInterface(DESCRIPTOR);
                    // A DeviceInfo sent as null arrives as null, so onDeviceFound implementations
                    // may receive null.
                    DeviceInfo arg0 = data.readTypedObject(DeviceInfo.CREATOR);
                    onDeviceFound(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDiscoverFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Code first, then reason, matching the write order in Proxy.onDiscoverFailed.
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    onDiscoverFailed(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDiscoverySuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    onDiscoverySuccess(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Created by asInterface for a remote binder, as IDiscoverService.Stub does for the
         * callback passed to startDiscovery.
         */
        public static class Proxy implements IDiscoveryCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) throws RemoteException {
                // Parcels are pooled and recycled in finally, whether or not the transaction
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(deviceInfo, 0);
                    // Flags 0 waits for the client's onDeviceFound to return, so a slow callback
                    // holds up the calling thread in the service.
                    this.mRemote.transact(TRANSACTION_onDeviceFound, _data, _reply, 0);
                    // Rethrows any exception the client-side Stub wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDiscoverFailed(int failCode, String failReason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(failCode);
                    _data.writeString(failReason);
                    this.mRemote.transact(TRANSACTION_onDiscoverFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDiscoverySuccess(int subscribeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(subscribeId);
                    this.mRemote.transact(TRANSACTION_onDiscoverySuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
